/*
 * Marker interface with no methods, so it declares no behavior.
 */
package app.login.ui;

public interface AuthCallback {
}
