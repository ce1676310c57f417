/*
 * Application entry point that enables MultiDex, keeps a static application reference for code
 * without a Context, and initializes AdMob, AppLovin and AndroidNetworking at startup. onCreate
 * reaches the real setup through a static bridge method, which calls super.onCreate before storing
 * the context and starting the SDKs.
 */
package com.app.poemify.main;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.androidnetworking.AndroidNetworking;
import com.app.poemify.adnetworks.AdMobController;
import com.app.poemify.adnetworks.AppLovinController;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class PoemifyApplication extends Application {

    private static Application context;

    public static void safedk_PoemifyApplication_onCreate_e8ed82ed690d3aed3d6b91de2e2e2f53(PoemifyApplication application) {
        application.superOnCreate();
        context = application;
        AdMobController.init(application);
        AppLovinController.init(application);
        AndroidNetworking.initialize(application);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate, so classes outside the main dex can load.
        MultiDex.install(this);
    }
    /**
     * Valid only after onCreate has run. Before that, context is null and this throws
     * NullPointerException.
     */
    public static Context getAppContext() {
        return context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/app/poemify/main/PoemifyApplication;->onCreate()V");
        // DexBridge is notified before the bridge method runs the framework onCreate and the SDK
        // setup.
        DexBridge.appClassOnCreateBefore(this);
        safedk_PoemifyApplication_onCreate_e8ed82ed690d3aed3d6b91de2e2e2f53(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }

}
