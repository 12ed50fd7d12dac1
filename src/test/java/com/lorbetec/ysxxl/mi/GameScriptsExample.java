/*
 * Makes the game's calls to Utils and ZcsAdManager in the order a play session would, and prints
 * every log line and every ad callback to standard output instead of asserting. idle drains the
 * main looper after each step whose answer is posted there. That way the printed callbacks appear
 * right after the call that caused them.
 */
package com.lorbetec.ysxxl.mi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentavel.ad.ZcsAdListener;
import com.fentavel.ad.ZcsAdManager;
import com.fentavel.core.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Starts the app and plays the part of the game's scripts: run with
 * mvn -B test -Dtest=GameScriptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample {

    @Test
    public void playTheScripts() {
        // Lines logged before the test body, while the application started, are printed here,
        // since setting ShadowLog.stream echoes only later ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Utils.setActivity(activity);
        ZcsAdManager.setActivity(activity);

        Utils.Agree();
        Utils.Login();
        idle();
        System.out.println("getLanguage: " + Utils.getLanguage());
        ZcsAdManager.InitAd();
        ZcsAdManager.LoadRewardAd(printing("reward"));
        idle();
        ZcsAdManager.ShowRewardAd(printing("reward"));
        idle();
        ZcsAdManager.LoadTemplateAd(printing("template"));
        idle();
        ZcsAdManager.ShowTemplateAd(printing("template"));
        idle();
        // close_iv is looked up in the whole activity, which finds the template ad's close button.
        activity.findViewById(R.id.close_iv).performClick();
        ZcsAdManager.ShowSplashAd(printing("splash"));
        System.out.println("IsShowLaunchSplashAd: " + ZcsAdManager.IsShowLaunchSplashAd());
        System.out.println("Quit: " + Utils.Quit());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener that prints each callback it gets. */
    private static ZcsAdListener printing(final String ad) {
        // Prints, for example, "reward ad: OnAdLoaded", or with arguments "template ad:
        // OnAdLoadFailed [...]".
        return (ZcsAdListener) Proxy.newProxyInstance(ZcsAdListener.class.getClassLoader(),
                new Class<?>[]{ZcsAdListener.class}, (proxy, method, args) -> {
                    System.out.println(ad + " ad: " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                });
    }
}
