// Stand-in for the ksyun short-video SDK (not served): file helpers of the kits and the app: a file's path from a content Uri, MIME types
// (by name, or by the ContentResolver), the formats the editor takes (mp4, 3gpp, mov) and delete.
package com.ksyun.media.shortvideo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    public static final String MIME_TYPE_MP4 = "video/mp4";
    public static final String MIME_TYPE_EXT_MP4 = "video/ext-mp4";
    public static final String MIME_TYPE_3GPP = "video/3gpp";
    public static final String MIME_TYPE_MOV = "video/quicktime";
    public static final String MIME_TYPE_GIF = "image/gif";

    /** The file path behind a file: or content: Uri, null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = context.getContentResolver().getType(uri);
            if (type != null) {
                return type;
            }
        }
        String path = getPath(context, uri);
        return path == null ? "" : getMimeType(new File(path));
    }

    /** By the file's extension ("" when unknown). */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp4":
                return MIME_TYPE_MP4;
            case "3gp":
            case "3gpp":
                return MIME_TYPE_3GPP;
            case "mov":
                return MIME_TYPE_MOV;
            case "gif":
                return MIME_TYPE_GIF;
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return type == null ? "" : type;
        }
    }

    public static boolean isSupportedMimeType(String mimeType) {
        return MIME_TYPE_MP4.equals(mimeType) || MIME_TYPE_EXT_MP4.equals(mimeType)
                || MIME_TYPE_3GPP.equals(mimeType) || MIME_TYPE_MOV.equals(mimeType);
    }

    public static boolean isSupportedFile(String path) {
        return path != null && isSupportedMimeType(getMimeType(new File(path)));
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
