/*
 * Provides a single process-wide MemoryTrimmable that empties Fresco's memory caches when asked to
 * trim.
 */
package links;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;

public final class AppSingleton implements MemoryTrimmable {
    public static final AppSingleton INSTANCE = new AppSingleton();

    private AppSingleton() {}

    /** Memory pressure drops Fresco's memory caches, as WenBoApplication.onTrimMemory does. */
    @Override
    public void trim(MemoryTrimType trimType) {
        // A trim that arrives before Fresco is set up does nothing instead of touching an
        // uninitialised pipeline.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
