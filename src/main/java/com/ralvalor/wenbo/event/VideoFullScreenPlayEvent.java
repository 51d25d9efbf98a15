/*
 * Carries a single isFullScreen flag, false until a caller sets it.
 */
package com.ralvalor.wenbo.event;

public class VideoFullScreenPlayEvent {

    public boolean isFullScreen;

}
