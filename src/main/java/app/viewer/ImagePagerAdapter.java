/*
 * Pages through a list of images, one inflated item per position. Each item view is built once and
 * kept in viewCache, so instantiateItem either reuses or builds a view, and destroyItem only
 * detaches it. A built item wires a tap detector to the shared click listener, then loads the
 * image file. GIFs play in the Fresco placeholder, while other images go into the zoomable view
 * with zoom limits derived from the image and screen sizes.
 */
package app.viewer;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.download.ImageFileCallback;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.media.MediaUtils;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.news.information.Image;

import app.util.AppGlobals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Never null after construction, because a null list is replaced by an empty one.
     */
    public List<Image> images;
    /**
     * Item views keyed by position. Entries are only ever added, so each page is inflated at most
     * once per adapter.
     */
    public SparseArray<View> viewCache = new SparseArray<>();
    public View.OnClickListener clickListener;

    public ImagePagerAdapter(List<Image> pics, View.OnClickListener clickListener) {
        this.images = null == pics ? new ArrayList<>() : pics;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in viewCache and is added again, without reloading,
        // when the page returns.
        container.removeView((View) object);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View cacheView = viewCache.get(position);
        if (cacheView == null) {
            // attachToRoot is false because the view is added explicitly at the end of this
            // method, for new and cached views alike.
            cacheView = LayoutInflater.from(container.getContext()).inflate(R.layout.image_viewer_item, container, false);
            viewCache.put(position, cacheView);

            final CustomImageView placeholder = cacheView.findViewById(R.id.iv_placeholder);
            SubsamplingScaleImageView imageView = cacheView.findViewById(R.id.iv_image);

            final View finalView = cacheView;
            GestureDetector detector = new GestureDetector(cacheView.getContext(), new GestureDetector.SimpleOnGestureListener() {

                // Fires only after the double-tap timeout passes with no second tap, so double
                // taps never count as clicks.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (clickListener != null) {
                        clickListener.onClick(finalView);
                    }
                    return true;
                }

                // The detector returns this value for the down event, so returning true lets the
                // item keep receiving the rest of the gesture and confirm a single tap.
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }
            });

            cacheView.setOnTouchListener(new GestureTouchListener(detector));
            placeholder.setAspectRatio(1.781f);

            imageView.setOnClickListener(clickListener);
            imageView.setDoubleTapZoomDuration(200);

            final Image image;
            // An out-of-range position gets no image, but the inflated item is still added.
            if (position >= 0 && position <= images.size() - 1) {
                image = images.get(position);
            } else {
                image = null;
            }

            if (image != null) {
                String src = image.getSrc();
                // Ask the image server for a copy in the known size
                if (image.getWidth() > 0 && image.getHeight() > 0 && !src.contains("width=")) {
                    // For an 800 by 600 image, this appends
                    // ?imageView2/1/w/800/h/600/ignore-error/1 to the source.
                    src += "?imageView2/1/w/" + image.getWidth() + "/h/" + image.getHeight() + "/ignore-error/1";
                }
                AppGlobals.loadImage(src, true, new ImageFileCallback(imageView.getContext()) {
                    @Override
                    public void onFileReady(File file) {
                        // The GIF check uses the original src, not the resized URL.
                        if ("image/gif".equalsIgnoreCase(MediaUtils.extractMime(image.getSrc()))) {
                            // GIFs animate in the placeholder through a Fresco controller, and the
                            // zoom view is given no image.
                            DraweeView placeholderView = placeholder;
                            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                            controllerBuilder.setUri(Uri.fromFile(file));
                            controllerBuilder.setAutoPlayAnimations(true);
                            placeholderView.setController(controllerBuilder.build());
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            int w;
                            int h;
                            // Sizes from the Image are preferred. Otherwise only the file's bounds
                            // are decoded, without allocating pixels.
                            if (image.getWidth() > 0 && image.getHeight() > 0) {
                                w = image.getWidth();
                                h = image.getHeight();
                            } else {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                w = options.outWidth;
                                h = options.outHeight;
                            }
                            ImageSource imageSource = ImageSource.uri(file.getAbsolutePath());
                            if (w > 0 && h > 0) {
                                imageSource.dimensions(w, h);
                                // The larger screen-to-image ratio is used. For example, a 1000 by
                                // 500 image on a 1080 by 1920 screen gives ratios of 1.08 and
                                // 3.84, so double tap zooms to 3.84 and the maximum scale is 7.68.
                                float scaleW = (float) AppGlobals.getScreenWidth() / w;
                                float scaleH = (float) AppGlobals.getScreenHeight() / h;
                                float scale = scaleW > scaleH ? scaleW : scaleH;
                                imageView.setDoubleTapZoomScale(scale);
                                imageView.setMaxScale(2 * scale);
                            } else {
                                // Without a usable size, fixed zoom levels are used, keeping the
                                // maximum at twice the double-tap scale as in the sized case.
                                imageView.setDoubleTapZoomScale(2);
                                imageView.setMaxScale(4);
                            }
                            // The color resource is passed as the preview shown while the file
                            // decodes.
                            imageView.setImage(imageSource, ImageSource.resource(R.color.default_cover_color));
                            placeholder.setVisibility(View.GONE);
                        }
                    }

                    // Load failures are ignored, which leaves the placeholder in place.
                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                    }
                });
            }
        }

        // Reached for both new and cached views, since destroyItem removed the view from the
        // container.
        container.addView(cacheView);
        return cacheView;
    }

}
