/*
 * Initialises the Xiaomi game center SDK and pre-initialises Umeng analytics when the application
 * process starts.
 */
package com.lorbetec.ysxxl.mi;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class ZCSUnityApplication extends MultiDexApplication {

    /**
     * Built in onCreate with the app id and key that are passed to MiCommplatform.Init.
     */
    private static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        appInfo= new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        // Nothing waits for this callback: success is only logged, and the splash-end callback is
        // empty.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethods, int gameConfig) {
                Log.i("Demo", "Init success");
            }

            @Override
            public void onMiSplashEnd() {

            }
        });
        String channel = "XiaoMi";//这里写你们游戏的渠道信息，友盟用于统计渠道数据。
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APPKEY", channel);//统计
    }

}
