package com.ralvalor.wenbo;

import a.q.a_2;

import android.app.Application;
import android.content.Context;

import links.AppSingleton;
import app.login.ui.SkinFileResolver;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.commonsdk.UMConfigure;

import d.d.b.b.b_2;
import d.d.d.d.h_2;
import d.d.d.d.i_2;
import d.d.d.g.c_2;
import d.d.d.g.d_2;
import d.d.g.a.a.e_2;
import d.d.j.c.w;
import d.d.j.e.k_2;
import d.d.j.e.n_2;
import d.d.j.e.o;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class WenBoApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        // super must run first so the base context is attached before it is handed on in the next
        // call.
        super.attachBaseContext(base);
        a_2.b(base);
    }

    /**
     * 应用启动初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();

        e.b.o.a_2.a_5 = Throwable::printStackTrace;

        // 图片磁盘缓存配置
        b_2.b_3 builder = new b_2.b_3(this, null);
        // Cache files go under <cacheDir>/caches.
        builder.c = i_2.a(new File(getCacheDir().getPath() + "/caches"));
        builder.b = "rsSystemPicCache";
        // 1024 * 1024 * 100 is 104,857,600, i.e. 100 MiB. The next two values are 50 MiB and 30
        // MiB.
        builder.d = 1024 * 1024 * 100;
        builder.e = 1024 * 1024 * 50;
        builder.f = 1024 * 1024 * 30;
        b_2 config = new b_2(builder);

        c_2 trimmableRegistry = d_2.a();
        trimmableRegistry.a(AppSingleton.INSTANCE);

        final h_2 bitmapCacheSupplier = () ->
                new w(
                        30 * 1024 * 1024,
                        256,
                        15 * 1024 * 1024,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);

        final h_2 encodedCacheSupplier = () ->
                new w(
                        10 * 1024 * 1024,
                        Integer.MAX_VALUE,
                        10 * 1024 * 1024,
                        Integer.MAX_VALUE,
                        8 * 1024 * 1024);

        k_2.a_2 pipelineBuilder = k_2.a(this);
        pipelineBuilder.o = config;
        pipelineBuilder.b = bitmapCacheSupplier;
        pipelineBuilder.h = encodedCacheSupplier;
        pipelineBuilder.g = true;
        pipelineBuilder.p = trimmableRegistry;
        pipelineBuilder.w = true;
        k_2 imageConfig = new k_2(pipelineBuilder, null);

        // 初始化 Fresco
        d.d.j.r.b_2.b();
        // Only the first call sets the flag. A repeated initialization just logs the warning and
        // carries on.
        if (d.d.g.a.a.b_2.c) {
            d.d.d.e.a_2.c(d.d.g.a.a.b_2.a,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            d.d.g.a.a.b_2.c = true;
        }
        o.a = true;
        if (!d.d.l.m.a_2.a()) {
            d.d.j.r.b_2.b();
            try {
                // The native initializer is looked up by reflection. If the class or method is
                // missing, or the call throws, the catch block's fallback is used instead. The
                // finally step runs either way.
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                        .getMethod("init", Context.class).invoke(null, this);
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                d.d.l.m.a_2.b(new d.d.l.m.c_2());
            } finally {
                d.d.j.r.b_2.b();
            }
        }
        Context applicationContext = getApplicationContext();
        n_2.a(imageConfig);
        d.d.j.r.b_2.b();
        // The same instance is stored in both static fields, so both refer to one object.
        SimpleDraweeView.h = d.d.g.a.a.b_2.b = new e_2(applicationContext);
        d.d.j.r.b_2.b();
        d.d.j.r.b_2.b();

        n.a.a_2.a(this);
        n.a.c.a_2.a(this);
        n.a.a_2 router = n.a.a_2.k;
        router.a(new n.a.c.b_2());
        router.a(new n.a.f.a.a_2());
        router.a(new n.a.d.a.a_2());
        router.j = false;
        n.a.a_2.c_2 resolver = new SkinFileResolver();
        // The resolver is registered under the key it reports itself.
        router.h.put(resolver.a(), resolver);

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.a(R.color.colorPrimary, R.color.white);
            layout.a(2f);
            return new WaterDropHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context);
            footer.m = 0;
            return footer;
        });

        //友盟埋点
        if (a.u.a_2.c().a.getBoolean("policy", false)) {
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else {
            //Umenggeneral渠道
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", a.u.a_2.a(getApplicationContext(), "General"));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        n_2.l().f().a();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        d.a.a.a.a_2.b("onTrimMemory :", level, "onTrimMemory");
        // Levels from TRIM_MEMORY_MODERATE upward clear the same cache that onLowMemory clears.
        // Lower levels are only logged.
        if (level >= TRIM_MEMORY_MODERATE) {
            n_2.l().f().a();
        }
    }
}
