/*
 * Carries one flag, isNeedLoaded, which stays false under the no-argument constructor.
 */
package com.ralvalor.wenbo.event;

public class UserInfoChangedEvent {
    public boolean isNeedLoaded;

    public UserInfoChangedEvent() {
    }

    public UserInfoChangedEvent(boolean isNeedLoaded) {
        this.isNeedLoaded = isNeedLoaded;
    }
}
