/*
 * Exercises Utils' static helpers against a Robolectric UnityPlayerActivity. Agreement, login and
 * quit go through MiCommplatform, whose public fields userAgreed, loginCode and exitCode let each
 * test set the SDK's answer. The rest covers the locale, device, intent, package, class-lookup and
 * clipboard helpers. Login outcomes are read back from the last MiGameSDK log line, after the main
 * looper is idled so that posted work has run. The SDK fields are reset before each test, and the
 * default locale is restored after it, because changing the locale affects the whole JVM.
 */
package com.fentavel.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import com.lorbetec.ysxxl.mi.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final MiCommplatform mi = MiCommplatform.getInstance();
    private final Locale locale = Locale.getDefault();
    private UnityPlayerActivity activity;

    @Before
    public void startTheGame() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Utils.setActivity(activity);
        // exitCode 10001 is the code on which Quit ends the process, as the quit test shows.
        mi.userAgreed = false;
        mi.loginCode = 0;
        mi.exitCode = 10001;
        // ShadowProcess keeps its record of killed processes across tests; clearing it stops
        // wasKilled from seeing an earlier test's kill.
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private String lastGameSdkLog() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MiGameSDK");
        // Only the last entry is read, since earlier Login calls in the same test leave their
        // lines before it.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void agreeReachesTheSdkOnlyWithAnActivity() {
        // With no activity set, Agree must not reach the SDK.
        Utils.setActivity(null);
        Utils.Agree();
        assertFalse(mi.userAgreed);
        Utils.setActivity(activity);
        Utils.Agree();
        assertTrue(mi.userAgreed);
    }

    @Test
    public void loginReportsEachCode() {
        Utils.Login();
        // loginCode 0 is success, and the logged text holds the uid and the name, each after a
        // newline.
        assertEquals("\nuid:1\nnikeName:local player", lastGameSdkLog());
        // -18006 and any other failure code, such as -1, each log their own text.
        mi.loginCode = -18006;
        Utils.Login();
        assertEquals("do not repeat operation", lastGameSdkLog());
        mi.loginCode = -1;
        Utils.Login();
        assertEquals("login failed", lastGameSdkLog());
    }

    @Test
    public void quitNeedsASessionAndEndsOnlyOn10001() {
        // Quit returns false before any Login. After a Login it returns true whatever the exit
        // code, but the process is killed only for 10001, not for 10002.
        assertFalse(Utils.Quit());
        Utils.Login();
        mi.exitCode = 10002;
        assertTrue(Utils.Quit());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        mi.exitCode = 10001;
        assertTrue(Utils.Quit());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void languageMapsChineseRegions() {
        // Each row holds language, country and the expected code: CN and SG give zhs, TW gives
        // plain zh, and other languages give their own code.
        String[][] cases = {{"zh", "CN", "zhs"}, {"zh", "TW", "zh"}, {"zh", "SG", "zhs"}, {"fr", "FR", "fr"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0], c[1]));
            assertEquals(c[2], Utils.getLanguage());
        }
        // The locale is still fr_FR from the loop's last case.
        assertEquals("FR", Utils.getCountryCode());
    }

    @Test
    public void deviceInfoComesFromTheDevice() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 << 30 bytes is 3 GiB, which getTotalMemory reports as 3072, so the result is in MiB.
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(3072, Utils.getTotalMemory());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // getUDID gives ANDROID_ID while an activity is set, and gives back its argument, here
        // "given", when none is set.
        assertEquals("a1b2", Utils.getUDID("given"));
        assertEquals(Build.MODEL, Utils.getDeviceName());
        assertEquals(Build.VERSION.RELEASE, Utils.getOSVersion());
        // The two reads are equal because Robolectric's clock does not move on its own between
        // them.
        assertEquals(SystemClock.elapsedRealtime(), Utils.getSystemUpTime());
        Utils.setActivity(null);
        assertEquals("given", Utils.getUDID("given"));
    }

    @Test
    public void deviceActionsStartIntentsAndFindThings() {
        Utils.sendEmail("Title", "Body", "a@b.c");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Title", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        Utils.rateApp("com.x");
        assertEquals(Uri.parse("market://details?id=com.x"), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.x");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        Utils.rateApp("com.x");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        assertTrue(Utils.isPackageInstalled(activity.getPackageName()));
        assertFalse(Utils.isPackageInstalled("no.such.app"));
        assertSame(String.class, Utils.GetClass("java.lang.String"));
        // An empty or unknown class name gives null rather than an exception.
        assertNull(Utils.GetClass(""));
        assertNull(Utils.GetClass("no.such.Cls"));

        Utils.setClipboard("p42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled playerId.
        assertEquals("playerId", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("p42", clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
