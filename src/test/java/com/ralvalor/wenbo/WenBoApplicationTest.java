package com.ralvalor.wenbo;

import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WenBoApplicationTest {
    @Test
    public void startsFromTheManifestAndInitialisesFresco() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WenBoApplication);
        assertTrue(Fresco.hasBeenInitialized());
    }
}
