package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game center SDK: the app id and key handed to Init. */
public class MiAppInfo {
    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
