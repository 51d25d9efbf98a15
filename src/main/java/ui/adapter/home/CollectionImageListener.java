package ui.adapter.home;

import android.graphics.drawable.Animatable;

import com.ralvalor.wenbo.adapter.viewbinder.CollectionViewBinder;

import d.d.g.c.d_2;
import d.d.j.j.g_2;

/**
 * Image load callbacks for collection images. Only the callback with image info does any work.
 */
public class CollectionImageListener extends d_2 {
    public CollectionImageListener(CollectionViewBinder binder) {
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        g_2 ref = (g_2) imageInfo;
        // The cast above succeeds on null, so this check is the only thing guarding ref.c().
        if(imageInfo != null) {
            ref.c();
        }
    }

    @Override
    public void a(String id, Object imageInfo) {
    }

    @Override
    public void b(String id, Throwable throwable) {
    }
}
