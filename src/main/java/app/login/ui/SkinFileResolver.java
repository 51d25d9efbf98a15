package app.login.ui;

import android.content.Context;

import java.io.File;

public class SkinFileResolver extends n.a.g.e_2 {
    @Override
    public String b(Context context, String fileName) {
        // Skin files are resolved by name inside the app's external files directory under "skin".
        File resPath = context.getExternalFilesDir("skin");
        File resFile = new File(resPath.getAbsolutePath(), fileName);
        return resFile.getAbsolutePath();
    }

    @Override
    public int a() {
        return Integer.MAX_VALUE - 1;
    }
}
