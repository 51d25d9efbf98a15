/*
 * Skin loader that resolves skin files by name inside the app's external-files "skin" directory.
 */
package app.login.ui;

import android.content.Context;

import java.io.File;

import skin.support.load.SkinSDCardLoader;

public class SkinFileResolver extends SkinSDCardLoader {
    @Override
    public String getSkinPath(Context context, String fileName) {
        File resPath = context.getExternalFilesDir("skin");
        // For fileName "night.skin", the result is the external-files directory followed by
        // /skin/night.skin.
        File resFile = new File(resPath.getAbsolutePath(), fileName);
        return resFile.getAbsolutePath();
    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE - 1;
    }
}
