/*
 * Full-screen image browser. newInstance stores the images and the start position in the arguments
 * under "imageList" and "position", and onCreateView reads them back under the same keys. A
 * ViewPager shows the images, and two text views show the current page number and the total count.
 * currentImageSrc always holds the source of the image on screen.
 */
package app.fragment.callback;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.news.information.Image;

import app.viewer.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 图片浏览Dialog
 */
public class ImageViewerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The position is saved unchecked. onCreateView corrects it if it is out of range.
     */
    public static ImageViewerDialog newInstance(ArrayList<Image> imageList, int position) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("imageList", imageList);
        args.putInt("position", position);
        ImageViewerDialog fragment = new ImageViewerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The source of the image currently shown. It is set when the view is created and updated on
     * every page change.
     */
    public String currentImageSrc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        // On API 28 and above, the window may extend past the system limits and into the
        // short-edge display cutout, so images can cover the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dialog.getWindow().setAttributes(attributes);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        ViewPager vpImage = view.findViewById(R.id.vp_image);
        TextView tvPage = view.findViewById(R.id.tv_page);
        TextView tvTotalPage = view.findViewById(R.id.tv_total_page);

        ArrayList<Image> imageList = getArguments().getParcelableArrayList("imageList");
        int currentPosition = getArguments().getInt("position", 0);
        // With no images the pager gets no adapter and the page labels are left unset.
        if (imageList != null && imageList.size() > 0) {
            // An out-of-range start falls back to the first image: with 5 images, a position of 7
            // or of -1 becomes 0.
            if (currentPosition < 0 || currentPosition > imageList.size() - 1) {
                currentPosition = 0;
            }
            currentImageSrc = imageList.get(currentPosition).getSrc();
            // The dialog itself is passed to the adapter together with the image list.
            vpImage.setAdapter(new ImagePagerAdapter(imageList, ImageViewerDialog.this));
            vpImage.setCurrentItem(currentPosition);
            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Page numbers are 1-based: pager position 2 shows as "3".
                    tvPage.setText(String.valueOf(position + 1));
                    currentImageSrc = imageList.get(position).getSrc();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tvPage.setText(String.valueOf(currentPosition + 1));
            tvTotalPage.setText(String.valueOf(imageList.size()));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view that has this dialog as its click listener closes the viewer.
        dismiss();
    }
}
