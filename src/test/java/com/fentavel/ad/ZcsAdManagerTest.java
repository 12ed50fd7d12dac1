/*
 * Drives ZcsAdManager's static load and show calls against a Robolectric UnityPlayerActivity, and
 * checks the exact order of ZcsAdListener callbacks that each call produces. The listener is a
 * dynamic proxy that records each callback's name, plus its first argument when there is one, into
 * calls. takeCalls first drains the main looper, because MiMoNewSdk.answerLoad posts every load
 * result there. It then empties the list, so each assertion sees only the callbacks since the one
 * before it. Every test builds a fresh activity and hands it to the manager before calling
 * anything.
 */
package com.fentavel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbetec.ysxxl.mi.R;
import com.lorbetec.ysxxl.mi.UnityPlayerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZcsAdManagerTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * A one-argument callback is recorded as, for example, "OnAdLoadFailed mNativeAd is null", and
     * a no-argument one as just "OnAdLoaded"; only args[0] is kept, so any further argument is not
     * recorded.
     */
    private final ZcsAdListener listener = (ZcsAdListener) Proxy.newProxyInstance(
            ZcsAdListener.class.getClassLoader(), new Class<?>[]{ZcsAdListener.class},
            (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : " " + args[0])));
    private UnityPlayerActivity activity;

    @Before
    public void startTheGame() {
        // setup() takes the activity through create, start and resume, so its views,
        // mTemplateContainer among them, exist before the manager gets it.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ZcsAdManager.setActivity(activity);
        // answerLoad clears these switches itself once it reads them, but a test that sets one and
        // never loads would leave it armed for the next test.
        MiMoNewSdk.nextLoadError = null;
        MiMoNewSdk.nextLoadEmpty = false;
    }

    private List<String> takeCalls() {
        // Without idling, posted load answers and image results stay queued and the list would
        // miss them.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }

    @Test
    public void initAdRequestsPermissionsAndInitialisesTheSdk() {
        ZcsAdManager.InitAd();
        // InitAd is expected to ask for these three permissions with request code 0. The log check
        // reads the second entry under tag InitAdSdK, so one line must be logged under that tag
        // before the success line.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET), Arrays.asList(request.requestedPermissions));
        assertEquals("mediation config init success", ShadowLog.getLogsForTag("InitAdSdK").get(1).msg);
    }

    @Test
    public void rewardAdLoadsAndIsShownOnce() {
        ZcsAdManager.InitAd();
        // Showing before any load fails. After one load, one show gives open, reward and close and
        // uses the ad up, so a second show fails again.
        ZcsAdManager.ShowRewardAd(listener);
        assertEquals(Arrays.asList("OnAdOpenFailed"), takeCalls());
        ZcsAdManager.LoadRewardAd(listener);
        assertEquals(Arrays.asList("OnAdLoaded"), takeCalls());
        ZcsAdManager.ShowRewardAd(listener);
        assertEquals(Arrays.asList("OnAdOpenSuccess", "OnAdReward", "OnAdClose"), takeCalls());
        ZcsAdManager.ShowRewardAd(listener);
        assertEquals(Arrays.asList("OnAdOpenFailed"), takeCalls());
    }

    @Test
    public void failedOrEmptyLoadsAreReported() {
        // Before InitAd, a template load already fails, with the text "mNativeAd is null".
        ZcsAdManager.LoadTemplateAd(listener);
        assertEquals(Arrays.asList("OnAdLoadFailed mNativeAd is null"), takeCalls());
        ZcsAdManager.InitAd();
        // Each switch is used up by the very next load, so it is set again before each one. The
        // four answers are queued and arrive in load order when takeCalls idles.
        MiMoNewSdk.nextLoadError = new MMAdError(-300);
        ZcsAdManager.LoadRewardAd(listener);
        MiMoNewSdk.nextLoadEmpty = true;
        ZcsAdManager.LoadRewardAd(listener);
        MiMoNewSdk.nextLoadError = new MMAdError(-300);
        ZcsAdManager.LoadTemplateAd(listener);
        MiMoNewSdk.nextLoadEmpty = true;
        ZcsAdManager.LoadTemplateAd(listener);
        // A failed load passes the SDK's MMAdError through, and an empty load is reported as an
        // MMAdError with code -100. The expected strings are built with MMAdError's own toString,
        // for example "OnAdLoadFailed MMAdError errorCode=-300".
        String failed = "OnAdLoadFailed " + new MMAdError(-300);
        String noAd = "OnAdLoadFailed " + new MMAdError(-100);
        assertEquals(Arrays.asList(failed, noAd, failed, noAd), takeCalls());
    }

    @Test
    public void templateAdIsDrawnClickedAndClosed() {
        // With nothing loaded, a template show reports both a failed open and a close.
        ZcsAdManager.ShowTemplateAd(listener);
        assertEquals(Arrays.asList("OnAdOpenFailed", "OnAdClose"), takeCalls());
        ZcsAdManager.InitAd();
        ZcsAdManager.LoadTemplateAd(listener);
        assertEquals(Arrays.asList("OnAdLoaded"), takeCalls());
        ZcsAdManager.ShowTemplateAd(listener);
        // The ad view is the container's first child, which ShowTemplateAd fills in.
        View ad = activity.mTemplateContainer.getChildAt(0);
        // The image is still loading: the loader has not yet posted its result to the main thread.
        String image = ImageLoader.getInstance().getLoadingUriForView((ImageView) ad.findViewById(R.id.img_iv));
        // The image loader keys a view by the URI plus "_" and the target size, which is why
        // startsWith is used; ic_menu_gallery is the ad's first image.
        assertTrue(image, image.startsWith("drawable://" + android.R.drawable.ic_menu_gallery + "_"));
        assertEquals(Arrays.asList("OnAdOpenSuccess"), takeCalls());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The title is the tag id plus " ad 1", as MMAdFeed builds it. The 240x240 in the
        // description is the image size the manager requests.
        assertEquals("YOUR_NATIVE_AD_TAG_ID ad 1", ((TextView) ad.findViewById(R.id.tid_tv)).getText().toString());
        assertEquals("A 240x240 ad for YOUR_NATIVE_AD_TAG_ID", ((TextView) ad.findViewById(R.id.desc_tv)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.click_bn)).getText().toString());

        // touch_ad is among the views registered for clicks, so its click reaches OnAdClick. A
        // click on close_iv then hides the view and reports OnAdClose.
        ad.findViewById(R.id.touch_ad).performClick();
        assertEquals(Arrays.asList("OnAdClick"), takeCalls());
        ad.findViewById(R.id.close_iv).performClick();
        assertEquals(Arrays.asList("OnAdClose"), takeCalls());
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void templateAdWithoutImagesShowsItsIcon() {
        ZcsAdManager.InitAd();
        // This switch is used up by the next load, whose ads carry a null image list; the manager
        // then shows the ad's icon, sym_def_app_icon, instead.
        MMAdFeed.nextAdsWithoutImages = true;
        ZcsAdManager.LoadTemplateAd(listener);
        takeCalls();
        ZcsAdManager.ShowTemplateAd(listener);
        ImageView image = activity.mTemplateContainer.getChildAt(0).findViewById(R.id.img_iv);
        String uri = ImageLoader.getInstance().getLoadingUriForView(image);
        assertTrue(uri, uri.startsWith("drawable://" + android.R.drawable.sym_def_app_icon + "_"));
        assertEquals(Arrays.asList("OnAdOpenSuccess"), takeCalls());
    }

    @Test
    public void splashAdIsNotShown() {
        // ShowSplashAd only reports a failed open and a close, and no launch splash is to be
        // shown.
        ZcsAdManager.ShowSplashAd(listener);
        assertEquals(Arrays.asList("OnAdOpenFailed", "OnAdClose"), takeCalls());
        assertFalse(ZcsAdManager.IsShowLaunchSplashAd());
    }

    @Test
    public void nativeAdScreenHasNoAdAndCloses() {
        // NativeAdActivity reports to this static field, so the field is set before the activity
        // is built. With no ad, the activity reports a failed open and a close and finishes during
        // setup, and a later close click reports nothing more.
        ZcsAdManager.nativeListener = listener;
        Activity screen = Robolectric.buildActivity(NativeAdActivity.class).setup().get();
        assertEquals(Arrays.asList("OnAdOpenFailed", "OnAdClose"), takeCalls());
        assertTrue(screen.isFinishing());
        screen.findViewById(R.id.close_iv).performClick();
        assertTrue(takeCalls().isEmpty());
    }

    @Test
    public void horizonSplashScreenIsDeclaredAndOpens() throws Exception {
        Activity screen = Robolectric.buildActivity(HorizonSplashAdActivity.class).setup().get();
        // getActivityInfo throws NameNotFoundException unless the activity is declared in the
        // manifest.
        screen.getPackageManager().getActivityInfo(screen.getComponentName(), 0);
        assertFalse(screen.isFinishing());
    }
}
