/*
 * Sets up process-wide services when the app starts and restarts location tracking on request.
 * onCreate registers the application on the EventBus and publishes the context, preference manager
 * and notification DAO through static Constant fields. It then installs the crash handler,
 * silences Logger, configures the shared OkGo HTTP client, starts the GaoDeLocation helper and
 * launches a keep-alive foreground service. Later TransmitLocation events arrive on the main
 * thread, reset the retry counter, record the requested count and restart the same helper.
 */
package com.my.freight;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import app.notification.NotificationDao;
import app.util.CrashHandler;
import app.util.LogUtils;
import app.util.PreferenceManager2;

import com.hdgq.locationlib.keeplive.KeepLive;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;
import com.lzy.okgo.OkGo;
import com.my.freight.bean.TransmitLocation;
import com.my.freight.uitl.GaoDeLocation;
import com.my.freight.uitl.SystemTTS;
import com.orhanobut.logger.Logger;

import http.utils.Constant;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FactoryApplication extends MultiDexApplication {
    private int retryCount = 0;
    private static FactoryApplication instance;
    private AtomicInteger requestCounter = new AtomicInteger();
    private GaoDeLocation locationHelper;
    public Context context = null;
    /**
     * Holds the locationNum of the most recent event whose location state was true.
     */
    private int locationCount;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can load on devices
        // without native multidex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SystemTTS.getInstance(this);
        // Stays registered for the life of the process, so Event receives TransmitLocation posts
        // from anywhere in the app.
        EventBus.getDefault().register(this);
        Constant.mContext = this;
        Constant.mPreManager = PreferenceManager2.getInstance(this);
        Constant.ndbUtil = NotificationDao.getInstance(this);
        instance = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(this);
        // isLoggable returns false for every priority and tag, so Logger output is suppressed
        // entirely.
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        configureHttpClient();
        // Event dereferences this field, so it has to be assigned before any TransmitLocation is
        // delivered.
        locationHelper = new GaoDeLocation();
        locationHelper.getMyPosition(10000);

        startKeepLive();
    }

    private void configureHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // NO_PROXY makes OkHttp connect directly and ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        // 1000 * 190 ms is 190,000 ms, so read, write and connect each wait up to 190 seconds.
        builder.readTimeout(1000 * 190, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000 * 190, TimeUnit.MILLISECONDS);
        builder.connectTimeout(1000 * 190, TimeUnit.MILLISECONDS);
        // OkGo keeps this client, so requests made through OkGo afterwards use these timeouts and
        // proxy settings.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }

    /**
     * 收到定位状态事件时重新开始定位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TransmitLocation location) {
        if (location != null) {
            // Only events whose state is true restart location; null or false events change
            // nothing.
            if (location.isLocationState()) {
                retryCount = 0;
                locationCount = location.locationNum;
                locationHelper.startlocation();
            }

        }
    }

    /**
     * Uses ENERGY mode with the app name as both the notification title and text; clicks are
     * ignored and the service callbacks only log.
     */
    private void startKeepLive() {
        //定义前台服务的通知
        ForegroundNotification foregroundNotification = new ForegroundNotification(getString(R.string.app_name), getString(R.string.app_name), R.mipmap.app_logo,
                //定义前台服务的通知点击事件
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {
                        //不处理点击事件
                    }
                });
        //启动保活服务
        KeepLive.startWork(this, KeepLive.RunMode.ENERGY, foregroundNotification,
                new KeepLiveService() {
                    /**
                     * 运行中
                     */
                    @Override
                    public void onWorking() {
                        LogUtils.logInfo("push,onWorking");
                    }

                    /**
                     * 服务终止
                     */
                    @Override
                    public void onStop() {
                        LogUtils.logInfo("push,onStop");
                    }
                });
    }

}
