/*
 * Process-wide startup. attachBaseContext installs multidex; onCreate then sets up app globals, a
 * catch-all RxJava error handler, Fresco with sized disk and memory caches, the skin library, a
 * default pull-to-refresh header and footer, and Umeng analytics gated on a stored "policy" flag.
 * onLowMemory and onTrimMemory release Fresco's memory caches, so decoded images are dropped under
 * memory pressure.
 */
package com.ralvalor.wenbo;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;

import links.AppSingleton;
import app.login.ui.SkinFileResolver;
import app.text.HtmlBuilder;
import app.util.AppGlobals;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

import skin.support.SkinCompatManager;
import skin.support.app.SkinActivityLifecycle;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public class WenBoApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load once onCreate uses them.
        MultiDex.install(base);
    }

    /**
     * 应用启动初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because the Umeng branch at the end reads AppGlobals config prefs and the
        // channel.
        AppGlobals.init(this);

        // With a handler set, errors that RxJava cannot deliver are printed instead of being
        // rethrown and crashing the process.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);

        // 图片磁盘缓存配置
        DiskCacheConfig.Builder builder = DiskCacheConfig.newBuilder(this);
        // The disk cache lives at <cacheDir>/caches/rsSystemPicCache, inside app cache storage.
        builder.setBaseDirectoryPathSupplier(Suppliers.of(new File(getCacheDir().getPath() + "/caches")));
        builder.setBaseDirectoryName("rsSystemPicCache");
        // 100 MB normally, shrinking to 50 MB when free disk space is low and 30 MB when it is
        // very low.
        builder.setMaxCacheSize(1024 * 1024 * 100);
        builder.setMaxCacheSizeOnLowDiskSpace(1024 * 1024 * 50);
        builder.setMaxCacheSizeOnVeryLowDiskSpace(1024 * 1024 * 30);
        DiskCacheConfig config = builder.build();

        MemoryTrimmableRegistry trimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        trimmableRegistry.registerMemoryTrimmable(AppSingleton.INSTANCE);

        // Decoded bitmap cache: at most 30 MB in 256 entries, a 15 MB eviction queue with no entry
        // limit, and no per-entry size cap.
        final Supplier<MemoryCacheParams> bitmapCacheSupplier = () ->
                new MemoryCacheParams(
                        30 * 1024 * 1024,
                        256,
                        15 * 1024 * 1024,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);

        // Encoded image cache: 10 MB with no entry-count limit, a 10 MB eviction queue, and 8 MB
        // as the largest single entry.
        final Supplier<MemoryCacheParams> encodedCacheSupplier = () ->
                new MemoryCacheParams(
                        10 * 1024 * 1024,
                        Integer.MAX_VALUE,
                        10 * 1024 * 1024,
                        Integer.MAX_VALUE,
                        8 * 1024 * 1024);

        ImagePipelineConfig.Builder pipelineBuilder = ImagePipelineConfig.newBuilder(this);
        pipelineBuilder.setMainDiskCacheConfig(config);
        pipelineBuilder.setBitmapMemoryCacheParamsSupplier(bitmapCacheSupplier);
        pipelineBuilder.setEncodedMemoryCacheParamsSupplier(encodedCacheSupplier);
        // Lets Fresco shrink images while decoding rather than decoding at full size and resizing
        // afterwards.
        pipelineBuilder.setDownsampleEnabled(true);
        pipelineBuilder.setMemoryTrimmableRegistry(trimmableRegistry);
        pipelineBuilder.setResizeAndRotateEnabledForNetwork(true);
        // Encoded images in Java heap buffers: Fresco's native memory library is not needed to fetch them.
        pipelineBuilder.setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY);
        ImagePipelineConfig imageConfig = pipelineBuilder.build();

        // 初始化 Fresco
        Fresco.initialize(this, imageConfig);

        SkinCompatManager.init(this);
        SkinActivityLifecycle.init(this);
        SkinCompatManager router = SkinCompatManager.getInstance();
        router.addInflater(new SkinAppCompatViewInflater());
        router.addInflater(new SkinMaterialViewInflater());
        router.addInflater(new SkinConstraintViewInflater());
        // Window backgrounds are left out of skin switching.
        router.setSkinWindowBackgroundEnable(false);
        SkinCompatManager.SkinLoaderStrategy resolver = new SkinFileResolver();
        router.addStrategy(resolver);

        // Applies to every SmartRefreshLayout created later that sets no header of its own; a drag
        // can reach twice the header height.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
            layout.setHeaderMaxDragRate(2f);
            return new WaterDropHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context);
            // The footer's finish animation lasts 0 ms, so the footer goes away as soon as loading
            // completes.
            footer.setFinishDuration(0);
            return footer;
        });

        //友盟埋点
        if (AppGlobals.getConfigPrefs().preferences.getBoolean("policy", false)) {
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else {
            //Umenggeneral渠道
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", AppGlobals.getChannel(getApplicationContext(), "General"));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        HtmlBuilder.logValue("onTrimMemory :", level, "onTrimMemory");
        // TRIM_MEMORY_MODERATE is 60, so only MODERATE and COMPLETE (80) clear the caches; the
        // UI-hidden and background levels keep them.
        if (level >= TRIM_MEMORY_MODERATE) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }
}
