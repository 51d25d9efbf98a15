/*
 * Helps an activity get an image from the camera, crop it with UCrop and turn a returned Uri into
 * a file path. openCamera starts the camera with request code 2002 and keeps the output Uri in
 * imageUri. startCrop writes the crop to a fixed cache file. resolvePath hands a path to the
 * callback, which must be set beforehand.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.mobile.auth.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

public class ImagePicker {
    public Activity activity;
    public Context context;
    public Uri imageUri;
    public PathListener callback;
    /**
     * aspectX and aspectY are read by startCrop; 16 by 16 makes a square crop frame.
     */
    public boolean cropEnabled = true;
    public int aspectX = 16;
    public int aspectY = 16;

    public interface PathListener {
        void onPathResult(final String path);
    }

    public ImagePicker(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Content URIs are looked up through the DATA column, and other URIs use their path as is. A
     * null cursor, or one with no row or no data, returns without calling the callback.
     */
    public final void resolvePath(Uri uri) {
        String path = null;
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            // Asks the content resolver for just the DATA column, which holds the file path for
            // media images.
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (null == cursor) {
                return;
            }
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
            if (path == null) {
                return;
            }
        } else {
            path = uri.getPath();
        }
        if (callback != null) {
            callback.onPathResult(path);
        }
    }

    /**
     * 裁剪
     */
    public final void startCrop(Uri sourceUri) {
        //裁剪后保存到文件中
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "CropImage.jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);

        options.setHideBottomControls(true);

        // UCrop opens its own screen; the result comes back through the activity's
        // onActivityResult.
        UCrop crop = UCrop.of(sourceUri, destinationUri);
        crop.withAspectRatio(aspectX, aspectY);

        crop.withOptions(options);
        crop.start(activity);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File tempFile = new File(context.getFilesDir().getAbsolutePath() + "/anchor_cover.jpg");
            // The old file is deleted and an empty one created so the camera writes into a fresh
            // file; if this fails, the camera is not opened.
            try {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", tempFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, 2002);
        } else {
            // Older versions take a plain file Uri, and the photo goes to cover.jpg, not
            // anchor_cover.jpg.
            imageUri = Uri.fromFile(new File(context.getFilesDir().getAbsolutePath(), "cover.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, 2002);
        }
    }
}
