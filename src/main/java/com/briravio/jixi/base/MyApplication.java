/*
 * Sets up app-wide helpers once per process. onCreate initialises AppUtils and the Universal Image
 * Loader singleton with its default configuration. getProxy creates one shared video cache proxy
 * on its first call.
 */
package com.briravio.jixi.base;

import android.app.Application;
import android.content.Context;

import com.briravio.common.utils.AppUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 视频缓存代理
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // This cast works only when the manifest names MyApplication as the application class;
        // otherwise it throws ClassCastException.
        MyApplication app = (MyApplication) context.getApplicationContext();
        // The proxy is created on the first call and the same instance is returned on every later
        // one.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
