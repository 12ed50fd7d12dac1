package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game center SDK, a sign-in service not rebuilt here. Init keeps the
 * app info; a login answers with loginCode and a local account; an exit answers with exitCode.
 */
public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiAppInfo appInfo;
    public boolean userAgreed;
    public int loginCode = 0;
    public int exitCode = 10001;

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        listener.finishInitProcess(Collections.singletonList("local"), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = loginCode == 0
                ? new MiAccountInfo(1, "local player", UUID.randomUUID().toString()) : null;
        listener.finishLoginProcess(loginCode, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
