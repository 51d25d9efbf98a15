/*
 * Starts MediaPlayerService through its own static helper, checks that the intent the system
 * received names that class, then asks the package manager to resolve the service.
 */
package com.ralvalor.playkit.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    /** The service stands in the manifest, so starting it reaches the system with its class. */
    @Test
    public void startsThroughTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        MediaPlayerService.startPlayerService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
        // resolveService returns null for a service the manifest does not declare, so a missing
        // declaration fails here with a NullPointerException.
        assertEquals(MediaPlayerService.class.getName(),
                app.getPackageManager().resolveService(new Intent(app, MediaPlayerService.class), 0).serviceInfo.name);
    }
}
