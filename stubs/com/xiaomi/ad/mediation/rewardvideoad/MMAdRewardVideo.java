package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Stand-in for the Xiaomi ad mediation SDK, an ad service not rebuilt here: loads one reward
 * video ad whose reward is the request's rewardName and rewardCount.
 */
public class MMAdRewardVideo {

    public MMAdRewardVideo(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        MiMoNewSdk.answerLoad(new MiMoNewSdk.LoadAnswer() {
            @Override
            public void loaded(boolean empty) {
                listener.onRewardVideoAdLoaded(empty ? null
                        : new MMRewardVideoAd(new MMAdReward(config.rewardName, config.rewardCount)));
            }

            @Override
            public void failed(MMAdError error) {
                listener.onRewardVideoAdLoadError(error);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
