/*
 * Holds no fields or methods, so only its type carries meaning.
 */
package com.ralvalor.wenbo.event;

public class ShareEvent {
}
