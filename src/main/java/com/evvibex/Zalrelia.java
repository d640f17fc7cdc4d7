/*
 * Application subclass that, in onCreate, publishes itself and its application context through
 * static fields, then starts xUtils, Fresco and push registration in that order. Static reads of
 * context, or calls to getInstance, return null until onCreate has run. The thread pool is created
 * on first request and shared afterwards.
 */
package com.evvibex;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evvibex.entity.CarType;
import com.evvibex.util.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.x;

/**
 * 应用入口：保存全局Context，初始化xUtils、Fresco和阿里云推送。
 */
public class Zalrelia extends Application {
    /**
     * 全局Context，UserData用它读写SharedPreferences
     */
    public static Context context;
    /**
     * 品牌-车系-车型树的缓存，界面有数据时直接使用，否则各自请求 /api/api/car/tree
     */
    public static List<CarType> carTypes = new ArrayList<>();

    /**
     * Null until onCreate assigns it; nothing here clears it.
     */
    private static Zalrelia instance;
    /**
     * Created lazily by getCachedThreadPool.
     */
    private ExecutorService cachedThreadPool;

    public static Zalrelia getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        x.Ext.init(this);
        Fresco.initialize(this);
        // Registration reports through the callback; success and failure are only logged, and
        // there is no retry.
        initCloudChannel(this);
    }

    /**
     * 后台任务线程池（如蓝牙连接）
     */
    public synchronized ExecutorService getCachedThreadPool() {
        // Synchronized, so two first callers still share one pool; the pool is never shut down
        // here.
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

    /**
     * 初始化云推送通道
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("TAG", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.d("TAG", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
