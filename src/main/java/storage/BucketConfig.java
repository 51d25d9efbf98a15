package storage;

import com.ralvalor.framework.GlobalConfig;

/**
 * 存储桶属性类
 */
public class BucketConfig {

    /**
     * 存储桶名称
     */
    public static final String bucketName =  GlobalConfig.envMode == GlobalConfig.EnviMode.ONLINE? "video-bucket":"video-bucket-test";

}
