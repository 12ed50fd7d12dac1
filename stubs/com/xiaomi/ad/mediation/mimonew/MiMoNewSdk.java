package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad mediation SDK, an ad service not rebuilt here. init succeeds; loads
 * answer on the main thread. A test may set nextLoadError to make the next load fail, or
 * nextLoadEmpty to make it bring no ad.
 */
public class MiMoNewSdk {
    public static MMAdError nextLoadError;
    public static boolean nextLoadEmpty;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        listener.onSuccess();
    }

    /** The two answers a load can get. */
    public interface LoadAnswer {
        void loaded(boolean empty);

        void failed(MMAdError error);
    }

    /** Gives a load its answer on the main thread, and clears what a test set for it. */
    public static void answerLoad(final LoadAnswer answer) {
        final MMAdError error = nextLoadError;
        final boolean empty = nextLoadEmpty;
        nextLoadError = null;
        nextLoadEmpty = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    answer.failed(error);
                } else {
                    answer.loaded(empty);
                }
            }
        });
    }
}
