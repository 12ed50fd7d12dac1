package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game center SDK: answers MiCommplatform.miAppExit. */
public interface OnExitListner {
    void onExit(int code);
}
