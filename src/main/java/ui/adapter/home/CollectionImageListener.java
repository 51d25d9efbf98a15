/*
 * Fresco controller listener for collection images in which only the final-image callback has a
 * body; intermediate images and failures are ignored.
 */
package ui.adapter.home;

import android.graphics.drawable.Animatable;

import com.ralvalor.wenbo.adapter.viewbinder.CollectionViewBinder;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class CollectionImageListener extends BaseControllerListener {
    public CollectionImageListener(CollectionViewBinder binder) {
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The image info arrives typed as Object, so it is cast to ImageInfo before its height is
        // read.
        ImageInfo ref = (ImageInfo) imageInfo;
        // The cast above succeeds on null, so this check is the only thing guarding ref.getHeight().
        if(imageInfo != null) {
            ref.getHeight();
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }
}
