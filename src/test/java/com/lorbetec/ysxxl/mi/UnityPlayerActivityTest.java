/*
 * Checks UnityPlayerActivity and the application class through Robolectric. Every UnityPlayer call
 * is read back from the lines the player logs under tag UnityPlayer. playerCalls collects those
 * messages in order, so each test can assert the exact sequence the activity forwarded: lifecycle
 * steps, configuration, memory, focus and input events. The application test reads the values that
 * SDK setup stored in static fields.
 */
package com.lorbetec.ysxxl.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private static List<String> playerCalls() {
        List<String> calls = new ArrayList<>();
        // Robolectric clears ShadowLog between tests, so only this test's lines are seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void applicationInitialisesMiSdkAndUmeng() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZCSUnityApplication);
        assertEquals("YOUR_MI_APP_ID", MiCommplatform.appInfo.getAppId());
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.appKey);
        assertEquals("XiaoMi", UMConfigure.channel);
    }

    @Test
    public void mainScreenHoldsThePlayerAndTheHiddenAdView() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        FrameLayout content = activity.findViewById(R.id.your_content);
        // The player's view is the first child of your_content, and the template ad view sits in
        // mTemplateContainer, hidden from the start.
        assertSame(activity.mUnityPlayer.getView(), content.getChildAt(0));
        View ad = activity.mTemplateContainer.getChildAt(0);
        assertSame(ad, activity.findViewById(R.id.touch_ad).getParent());
        assertEquals(View.GONE, ad.getVisibility());
        assertNull(activity.getIntent().getStringExtra("unity"));
    }

    @Test
    public void lifecycleReachesThePlayerAndMildTrimIsIgnored() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // ORIENTATION_LANDSCAPE is 2, hence the expected line "configurationChanged 2".
        controller.configurationChange(landscape);
        controller.get().onLowMemory();
        // There are three calls but only two lowMemory lines: onLowMemory and the critical trim
        // reach the player, and the milder RUNNING_LOW is ignored.
        controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        controller.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.windowFocusChanged(false);
        controller.pause().stop().destroy();
        // The list begins with start and resume from setup; building the player logs nothing.
        assertEquals(Arrays.asList("start", "resume", "configurationChanged 2",
                "lowMemory", "lowMemory", "windowFocusChanged false", "pause", "stop", "destroy"), playerCalls());
    }

    @Test
    public void inputAndIntentReachThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class)
                .putExtra("unity", "-force-gles");
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        UnityPlayerActivity activity = controller.get();
        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));

        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor makes an ACTION_MULTIPLE event carrying the characters "ab", and it is
        // forwarded like the other key events.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        assertEquals(Arrays.asList("injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent KeyEvent",
                "injectEvent MotionEvent", "injectEvent MotionEvent"), playerCalls().subList(2, 7));

        Intent next = new Intent(Intent.ACTION_VIEW);
        // The new intent replaces the activity's intent, so getIntent returns that same object.
        controller.newIntent(next);
        assertSame(next, activity.getIntent());
    }
}
