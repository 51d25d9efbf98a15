/*
 * Holds an OSS client in a public field for other code to set and share.
 */
package storage;

import com.alibaba.sdk.android.oss.OSS;

public class StorageHolder {

    public OSS oss;

}
