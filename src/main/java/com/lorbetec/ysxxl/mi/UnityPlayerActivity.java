package com.lorbetec.ysxxl.mi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.fentavel.ad.NativeAds;
import com.fentavel.ad.ZcsAdListener;

/**
 * Hosts the Unity player, forwards lifecycle and input to it, and exposes login, exit and ad
 * calls; it also receives login results as the game-center listener.
 */
public class UnityPlayerActivity extends Activity implements OnLoginProcessListener {
    private static MiAccountInfo accountInfo;
    private Handler handler = new DemoHandler();
    private String session;
    protected UnityPlayer mUnityPlayer;
    /**
     * Holds the loaded reward ad that is not yet shown; null means ShowRewardAd has nothing to
     * show.
     */
    public MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MMAdRewardVideo mRewardVideoAd;
    private ViewGroup mSplashContainer;
    public FrameLayout mTemplateContainer;
    public NativeAds mNativeAd;
    private String rewardAdId = "YOUR_REWARD_AD_ID";
    private String templateAdId = "YOUR_TEMPLATE_AD_ID";
    private String nativeAdId = "YOUR_NATIVE_AD_ID";
    private String nativeAdId2 = "YOUR_NATIVE_AD_ID_2";
    private String splashAdId = "YOUR_SPLASH_AD_ID";

    /**
     * Codes for DemoHandler; finishLoginProcess sends the login-success, login-failed and
     * repeat-operation codes.
     */
    public static final int MSG_REPEATPAY = 10000;
    public static final int MSG_UNREPEATPAY = 20000;
    public static final int MSG_LOGIN_SUCCESS = 30000;
    public static final int MSG_LOGIN_FAILED = 40000;
    public static final int MSG_DO_NOT_REPEAT_OPERATION = 70000;

    @Override
    protected void onCreate(Bundle bundle) {

        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        // The "unity" extra passes through the override hook and is written back before
        // UnityPlayer is constructed, so the player sees the adjusted arguments.
        String cmdLine = this.updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);

        // This layout must contain your_content, splash_ad_container and template_container; a
        // missing id yields null, and addView below would throw.
        setContentView(R.layout.activity_splash_ad);

        // 获取 FrameLayout 的实例
        FrameLayout parent = findViewById(R.id.your_content);

        // 添加 Unity 播放器的视图到 FrameLayout
        parent.addView(mUnityPlayer.getView());

        // Gives the player focus so key events reach it.
        mUnityPlayer.requestFocus();

        mSplashContainer = findViewById(R.id.splash_ad_container);

        mTemplateContainer = findViewById(R.id.template_container);

        // Only the view is prepared here; the ad itself is initialised in InitOtherAd.
        mNativeAd = new NativeAds();
        mNativeAd.initView(this);

    }

    /**
     * Override to change the arguments; the default returns them unchanged, including null when
     * the extra is absent.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the stored intent; nothing is forwarded to the player.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical trim level is passed on, as a low-memory signal; milder levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE goes straight to the player; other keys take normal dispatch and reach
        // onKeyDown or onKeyUp if no view consumes them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    //登录服务
    public void Login(){
        // The result comes back through finishLoginProcess because this activity is the listener.
        MiCommplatform.getInstance().miLogin(this, this);
    }

    public void Agree(){
        MiCommplatform.getInstance().onUserAgreed(this);
    }

    public boolean Quit(){
        // session is set only by a successful login; without one this returns false and the caller
        // must handle exiting itself.
        if(!TextUtils.isEmpty(session)){
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {

                   Log.e("Quit errorCode ===", "" + code);

                    // Any code other than 10001 leaves the game running.
                    if (code == 10001) {//确定退出
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            return true;
        }else {
            return false;
        }

    }


    @Override
    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        // 0 is success, -18006 is reported as a repeated operation, any other code as failure.
        // accountInfo is static, so it keeps the last successful account.
        if (0 == code) {
            this.accountInfo = accountInfo;
            session = accountInfo.getSessionId();
            handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
        } else if (-18006 == code){
            handler.sendEmptyMessage(MSG_DO_NOT_REPEAT_OPERATION);
        } else {
            handler.sendEmptyMessage(MSG_LOGIN_FAILED);
        }
    }

    public void InitAdSdK(){
            Log.i("InitAdSdK", "InitAdSdK");
            MiMoNewSdk.init(this, "YOUR_MIMO_APP_ID", getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
                            .setDebug(false)//是否开启debug模式
                            .setStaging(false)//是否使用测试环境
                            .build(),
                    new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            Log.i("InitAdSdK", "mediation config init success");
                        }

                        @Override
                        public void onFailed(int code) {
                            Log.i("InitAdSdK", "mediation config init failed" + code);
                        }
                    });
    }

    public void InitOtherAd(){
        Log.i("InitOtherAd", "InitOtherAd");

        // Runtime permission checks apply from API 23. The request is asynchronous, so ad setup
        // below proceeds without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
            ) {
                String[] permissions = {
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.INTERNET,
                };
                ActivityCompat.requestPermissions(this, permissions, 0);
            }
        }

        InitAdSdK();


        mNativeAd.initAd();
        // LoadRewardAd dereferences this field, so it must not be called before InitOtherAd.
        mRewardVideoAd = new MMAdRewardVideo(this.getApplication(), rewardAdId);
        mRewardVideoAd.onCreate();

        Log.i("InitOtherAd", "InitOtherAdDone");
    }


    public void LoadRewardAd(final ZcsAdListener listener){
        Log.i("XiaomiRewardVideo", "LoadRewardAd");
        // Landscape 1920x1080 sizes; the reward is reported as 5 of the named item.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(UnityPlayerActivity.this);



        mRewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mobVistaAd) {
                // A null ad is reported as load failure with code -100, so the listener always
                // gets either loaded or failed.
                if (mobVistaAd != null) {
                    //广告加载成功
                    Log.i("XiaomiRewardVideo", "onAdLoadSuccess");
                    // Replaces any earlier ad that was loaded but never shown.
                    mAd.setValue(mobVistaAd);
                    listener.OnAdLoaded();
                } else {
                    Log.i("XiaomiRewardVideo", "onAdLoadFailed No Ad");
                    String errorMessage = new MMAdError(-100).toString();
                    listener.OnAdLoadFailed(errorMessage);
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String errorMessage = error.toString();
                Log.i("XiaomiRewardVideo", " onAdLoadFailed" + errorMessage);
                listener.OnAdLoadFailed(errorMessage);
            }
        });
    }


    public void ShowRewardAd(final ZcsAdListener listener){
        // All access to mAd and showAd happens on the UI thread, so this may be called from any
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Log.i("XiaomiRewardVideo", "ShowRewardAd");

                // 没有已加载的广告
                if (mAd.getValue() == null) {
                    listener.OnAdOpenFailed();
                    return;
                }

                mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd mobVistaAd) {
                        // Cleared once shown, so each loaded ad is shown at most once and another
                        // LoadRewardAd is needed.
                        mAd.setValue(null);
                        Log.i("XiaomiRewardVideo", "onAdShown");
                        listener.OnAdOpenSuccess();
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mobVistaAd) {
                        Log.i("XiaomiRewardVideo", "onAdClicked");
                        listener.OnAdClick();
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd mobVistaAd, MMAdError error) {
                        // mAd is not cleared here, so a later ShowRewardAd tries the same ad
                        // again.
                        Log.i("XiaomiRewardVideo", "OnAdOpenFailed" + error.toString());
                        // 广告展示失败
                        listener.OnAdOpenFailed();
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mobVistaAd) {
                        Log.i("XiaomiRewardVideo", "onAdClosed");
                        // 激励视频广告关闭
                        listener.OnAdClose();
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mobVistaAd, MMAdReward mmAdReward) {
                        // 激励视频广告奖励回调，用户可获得奖励
                        Log.i("XiaomiRewardVideo", "onReward");
                        // OnAdClose alone does not mean the reward was earned; this is the reward
                        // signal.
                        listener.OnAdReward();
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mobVistaAd) {

                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mobVistaAd) {

                    }
                });
                mAd.getValue().showAd(UnityPlayerActivity.this);
            }
        });

    }

    //加载模板广告
    public void LoadTemplateAd(ZcsAdListener listener){
        if (mNativeAd != null){
            Log.e("NativeAds", "LoadTemplateAd");
            mNativeAd.loadAd(listener);
        }else{
            listener.OnAdLoadFailed("mNativeAd = null");
        }
    }

    //展示模板广告
    public void ShowTemplateAd(ZcsAdListener listener){
        if (mNativeAd != null){
            mNativeAd.showAd(listener);
        }else{
            // Close is sent after the failure so a caller waiting for close still continues.
            listener.OnAdOpenFailed();
            listener.OnAdClose();
        }
    }


    public void ShowSplash(){
    }

    /**
     * Only logs the login messages; no state is changed here.
     */
    private class DemoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_REPEATPAY:
                    Log.e("MiGameSDK", "repeat pay");
                    break;
                case MSG_UNREPEATPAY:
                    Log.e("MiGameSDK", "unrepeat pay");
                    break;
                case MSG_LOGIN_SUCCESS:
                    Log.e("MiGameSDK", "login success");
                    if (null != accountInfo) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("\nuid:" + accountInfo.getUid());
                        sb.append("\nnikeName:" + accountInfo.getNikename());

                        Log.e("MiGameSDK", sb.toString());
                    }
                    break;

                case MSG_LOGIN_FAILED:
                    Log.e("MiGameSDK", "login failed");
                    break;
                case MSG_DO_NOT_REPEAT_OPERATION:
                    Log.e("MiGameSDK", "do not repeat operation");
                    break;
            }
        }
    }
}
