/*
 * On click, opens an image viewer dialog on the first image of the activity's collection. It wraps
 * that one source string in an Image, puts it in a single-item list and shows ImageViewerDialog at
 * index 0.
 */
package app.ui.callback;

import android.view.View;

import com.ralvalor.wenbo.news.information.Image;
import com.ralvalor.wenbo.ui.activity.PictureOrChinaDetailActivity;

import app.fragment.callback.ImageViewerDialog;

import java.util.ArrayList;

public class ImageClickListener implements View.OnClickListener {

    private final PictureOrChinaDetailActivity activity;

    public ImageClickListener(PictureOrChinaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Image> imageList = new ArrayList<>();
        // A null or empty image list makes the click do nothing, and only the first image is
        // passed on; for example, a collection of three images opens a viewer with one.
        if (activity.collection.getImages() == null || activity.collection.getImages().size() < 1) {
            return;
        }
        Image image = new Image();
        image.setSrc(activity.collection.getImages().get(0));
        imageList.add(image);

        ImageViewerDialog.newInstance(imageList, 0).show(activity.getSupportFragmentManager(), "ZQImageViewer");
    }

}
