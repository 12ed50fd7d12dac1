package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the Xiaomi ad mediation SDK: the reward a watched video earns. */
public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
