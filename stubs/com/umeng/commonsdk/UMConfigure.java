package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng statistics SDK, an outside service not rebuilt here: preInit keeps the
 * app key and channel it is given.
 */
public class UMConfigure {
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
