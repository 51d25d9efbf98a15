/*
 * Passes a tapped position through a single method, so callers can supply it as a lambda.
 */
package app.common.framework.base;

/**
 * Tells a list's owner which item was tapped, by its adapter or layout position.
 */
public interface ItemActionListener {
    void onItemClick(int position);
}
