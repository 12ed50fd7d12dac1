package com.xiaomi.ad.mediation;

import android.app.Activity;

/** Stand-in for the Xiaomi ad mediation SDK, an ad service not rebuilt here: an ad request. */
public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public boolean supportDeeplink;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Activity rewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }
}
