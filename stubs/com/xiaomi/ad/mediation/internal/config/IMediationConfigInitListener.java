package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the Xiaomi ad mediation SDK: answers MiMoNewSdk.init. */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
