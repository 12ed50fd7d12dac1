/*
 * Static bridge that forwards ad requests from the game to the UnityPlayerActivity registered
 * through setActivity. The forwarding methods do nothing at all, not even call the listener, until
 * an activity has been set. Splash ads are never shown, and the native-ad accessors return null.
 */
package com.fentavel.ad;

import android.app.Activity;
import android.util.Log;

import com.lorbetec.ysxxl.mi.UnityPlayerActivity;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

public class ZcsAdManager {
    /**
     * Set by setActivity; every forwarding method casts it to UnityPlayerActivity, so it must be
     * that type.
     */
    private static Activity currentActivity;
    // 开屏
    public static boolean showedLaunchAd = false;
    public static ZcsAdListener splashAdListener;

    // 原生广告
    public static ZcsAdListener nativeListener ;

    public static void setActivity(Activity activity){
        currentActivity = activity;
    }

    public static void InitAd(){
        Log.i("ZcsAdManager", "InitOtherAd");
        if(currentActivity != null){
            UnityPlayerActivity act = (UnityPlayerActivity)currentActivity;
            if(act != null){
                act.InitOtherAd();
            }
        }
    }

    public static void LoadRewardAd(ZcsAdListener listener){
        Log.i("ZcsAdManager", "LoadRewardAd");
        if(currentActivity != null){
            UnityPlayerActivity act = (UnityPlayerActivity)currentActivity;
            if(act != null){
                act.LoadRewardAd(listener);
            }
        }
    }

    public static void ShowRewardAd(ZcsAdListener listener){
        Log.i("ZcsAdManager", "ShowRewardAd");
        if(currentActivity != null){
            UnityPlayerActivity act = (UnityPlayerActivity)currentActivity;
            if(act != null){
                act.ShowRewardAd(listener);
            }
        }
    }

    /**
     * Shows nothing: the listener gets failure and then close, in that order, at once.
     */
    public static void ShowSplashAd(ZcsAdListener listener){
        listener.OnAdOpenFailed();
        listener.OnAdClose();
        Log.i("ZcsAdManager", "ShowSplashAd");
    }

    public static boolean IsShowLaunchSplashAd(){
        return  showedLaunchAd;
    }

    public static void LoadTemplateAd(ZcsAdListener listener) {
        Log.i("ZcsAdManager", "LoadTemplateAd");
        if(currentActivity != null){
            UnityPlayerActivity act = (UnityPlayerActivity)currentActivity;
            if(act != null){
                act.LoadTemplateAd(listener);
            }
        }
    }

    public static void ShowTemplateAd(ZcsAdListener nativeListener) {
        Log.i("ZcsAdManager", "ShowTemplateAd");
        if(currentActivity != null){
            UnityPlayerActivity act = (UnityPlayerActivity)currentActivity;
            if(act != null){
                // Stored in the static field before forwarding, so other code can reach the
                // listener of the latest template show.
                ZcsAdManager.nativeListener = nativeListener;
                act.ShowTemplateAd(nativeListener);
            }
        }
    }

    /**
     * Both native-ad accessors always return null.
     */
    public static NativeAd GetNativeAdClass() {
        return null;
    }

    public static NativeAdData GetNativeAdData() {
        return null;
    }
}
