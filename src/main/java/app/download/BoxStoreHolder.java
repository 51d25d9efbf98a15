/*
 * Opens an ObjectBox store named "basic" under an "objectbox" folder in the app's files directory,
 * once, when the class is first loaded.
 */
package app.download;

import com.ralvalor.wenbo.bean.MyObjectBox;

import app.util.AppGlobals;

import io.objectbox.BoxStore;

import java.io.File;

public class BoxStoreHolder {
    public final static BoxStore boxStore;

    static {
        // Runs in the static initializer, so AppGlobals.getAppContext() must already return a
        // context the first time this class is touched.
        boxStore = MyObjectBox.builder()
                .baseDirectory(new File(AppGlobals.getAppContext().getFilesDir(), "objectbox"))
                .name("basic")
                .build();
    }
}
