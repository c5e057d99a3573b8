/*
 * Sets up process-wide services when the Android application starts. attachBaseContext installs
 * MultiDex first. onCreate then stores the instance in a static field, sets up the HTTP manager
 * and Fresco, replaces the StrictMode VM policy, and configures Umeng and the WeChat platform.
 */
package com.elnolor.com;

import static com.elnolor.com.Constant.ApiConstant.APP_ID_WX;
import static com.elnolor.com.Constant.ApiConstant.APP_KEY_UMENG;
import static com.elnolor.com.Constant.ApiConstant.APP_SECRET_UMENG;
import static com.elnolor.com.Constant.ApiConstant.APP_SECRET_WX;

import com.elnolor.com.activity.MyApplication;
import android.content.Context;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.elnolor.com.utils.http.HttpManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class HotFixApplication extends MyApplication {


    private final String TAG = HotFixApplication.class
            .getSimpleName();
    public Vibrator mVibrator;
    public static HotFixApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so any code that reads mApp before this point sees null.
        mApp = this;
        //网络请求初始化
        HttpManager.initInstance(this);
        //图片初始化
        Fresco.initialize(this);
        camera();
        initUmeng();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes held in secondary dex files can be loaded when the
        // start-up code in onCreate runs.
        MultiDex.install(base);
    }

    private void camera() {
        //去掉FileUriExposedException的系统Bug
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy is built before any detection is added, so the installed VM policy has no
        // checks at all, file URI exposure included; the next line only changes the builder.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initUmeng() {
        // Fetched here only so that mVibrator is filled in before other code uses it.
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The channel is "umeng" and the device type is phone.
        UMConfigure.init(this, APP_KEY_UMENG, "umeng", UMConfigure.DEVICE_TYPE_PHONE, APP_SECRET_UMENG);
        PlatformConfig.setWeixin(APP_ID_WX, APP_SECRET_WX);
    }
}
