/*
 * Shows one Xiaomi mediation feed ad in a custom layout placed inside the activity's
 * template_container view. Calls must run in order: initView(Context) inflates the hidden layout
 * and sets up the image loader, initAd() creates the feed loader, loadAd keeps the first returned
 * ad, and showAd fills the views on the UI thread, registers the touch area with the SDK and makes
 * the layout visible. The close icon hides the layout and reports OnAdClose to the listener given
 * to the last successful showAd. The context must be an Activity, because several methods cast it.
 */
package com.fentavel.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.androidquery.AQuery;
import com.lorbetec.ysxxl.mi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAds {
    private static final String TAG = "NativeAds";

    /**
     * Receives each loaded ad alongside _adData; setValue is called from the load callback.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();

    private MMAdFeed mNativeAd;

    /**
     * Must be an Activity at runtime: initView and showAd cast it to find template_container and
     * to post work to the UI thread.
     */
    private Context this_activity;

    private String nativeId = "YOUR_NATIVE_AD_TAG_ID";

    private View nativeView;

    private int layoutId = R.layout.native_ads1;

    /**
     * Holds the ad from the latest successful load; showAd does nothing but report failure while
     * this is null.
     */
    private MMFeedAd _adData = null;

    private AQuery mAQuery;

    private TextView  downLoadBtn;

    /**
     * Holds the listener from the latest showAd call that passed its null checks; hideNative
     * reports closes to it.
     */
    private ZcsAdListener _adListener;


    public NativeAds() {

    }

    /**
     * 初始化广告View
     * @param context
     */
    public void initView(Context context) {
        Log.e(TAG, "==== init 原生广告 ====");
        this_activity = context;
        // The image loader is a singleton, so it is set up here before renderImage uses it in
        // showAd.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this_activity));

        initView();
    }

    /**
     * 创建内部广告
     */
    public void initAd() {
        initData();
    }

    /**
     * 初始化内部View
     */
    private void initView() {
        // Inflated without a parent, then added to template_container and kept GONE until showAd
        // fills it.
        nativeView = LayoutInflater.from(this_activity).inflate(layoutId, null);
        mAQuery = new AQuery(nativeView);
        downLoadBtn = mAQuery.id(R.id.click_bn).getTextView();
        FrameLayout templateContainer = ((Activity)this_activity).findViewById(R.id.template_container);

        templateContainer.addView(nativeView);

        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e(TAG, "==== 关闭原生广告 ====");
                hideNative();
            }
        });

        nativeView.setVisibility(View.GONE);
    }


    /**
     * 创建内部广告
     */
    private void initData() {
        // Creates the feed loader only once; later calls keep the existing instance, and loadAd
        // fails until this has run.
        if (mNativeAd == null) {
            Log.e(TAG, "==== 创建自渲染广告 ====");
            mNativeAd = new MMAdFeed(this_activity.getApplicationContext(), nativeId);
            mNativeAd.onCreate();
        }
    }

    /**
     * 渲染图片
     * @param icon
     */
    private void renderImage(String icon, ImageView iconView) {
        ImageLoader.getInstance().displayImage(icon, iconView);
    }


    /**
     * 显示广告
     * @param adListener
     */
    public void showAd(final ZcsAdListener adListener) {

        // Without a loaded ad or a created loader, the caller gets failure and then close at once,
        // and _adListener is not replaced.
        if (_adData == null || mNativeAd == null) {
            adListener.OnAdOpenFailed();
            adListener.OnAdClose();
            return;
        }

        _adListener = adListener;

        // OnAdOpenSuccess comes from the SDK's onAdShown callback, not from the view being made
        // visible further down.
        final  MMFeedAd.FeedAdInteractionListener nativeAdInteractionListener = new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd ad) {
                Log.e(TAG, "==== 原生广告被显示 ====");
                adListener.OnAdOpenSuccess();
            }

            @Override
            public void onAdClicked(MMFeedAd ad) {
                Log.e(TAG, "==== 原生广告被点击 ====");
                adListener.OnAdClick();
            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError e) {
                Log.e(TAG, "==== 原生广告显示异常 ====" + "mmAdError: " + e);
                adListener.OnAdOpenFailed();
            }
        };

        ((Activity)this_activity).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Runs on the UI thread, where the view and layout-parameter changes below are
                // made.
                String title = _adData.getTitle();
                String desc = _adData.getDescription();
                String btnText = _adData.getCTAText();
                final ImageView imageView = nativeView.findViewById(R.id.img_iv);

                // A missing description falls back to the title, so when both are null the text
                // fields end up empty.
                if (desc == null) {
                    desc = title;
                }

                // Without a title, the image sits 25 dp higher and top_rl is 25 dp shorter: at
                // density 2.0 the margin is 50 px instead of 100 px and the height 410 px instead
                // of 460 px.
                if (title == null) {
                    ((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).topMargin = dpToPx(25, this_activity);
                    ((ViewGroup.MarginLayoutParams)nativeView.findViewById(R.id.top_rl).getLayoutParams()).height = dpToPx(205, this_activity);
                } else {
                    ((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).topMargin = dpToPx(50, this_activity);
                    ((ViewGroup.MarginLayoutParams)nativeView.findViewById(R.id.top_rl).getLayoutParams()).height = dpToPx(230, this_activity);
                }

                mAQuery.id(R.id.tid_tv).text(title == null ? "" : title);
                mAQuery.id(R.id.desc_tv).text(desc == null ? "" : desc);
                mAQuery.id(R.id.click_bn).text(btnText == null ? "" : btnText);

                if (_adData.getBrand() != null) {
                    renderImage(_adData.getBrand(), nativeView.findViewById(R.id.logo_iv));
                }

                // The first list image is preferred for the large image view, and the icon URL is
                // used as a fallback.
                String bigImgUrl = getImageUrl(_adData);
                String iconImgUrl = _adData.getIcon().getUrl();

                if (bigImgUrl != null) {
                    // Clears any picture from an earlier show before the new one loads.
                    imageView.setImageResource(0);
                    if (_adData.getImageList() != null && _adData.getImageList().size() > 0) {
                        renderImage(bigImgUrl, imageView);
                    } else if (iconImgUrl != null){
                        renderImage(iconImgUrl, imageView);
                    } else {
                        Log.e(TAG, "==== 1大小图URL都为空 ====");
                        Log.e(TAG, "==== 1小图URL ====" + iconImgUrl);
                        Log.e(TAG, "==== 1大图URL ====" + bigImgUrl);
                    }
                } else {
                    if (iconImgUrl != null) {
                        renderImage(iconImgUrl, imageView);
                    }
                }

                ViewGroup adView =  nativeView.findViewById(R.id.touch_ad);
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(adView);
                // The call-to-action text does not handle clicks itself; only adView is registered
                // with the SDK as a click view.
                downLoadBtn.setClickable(false);
                _adData.registerView(this_activity, adView, null, clickViews, null, null, nativeAdInteractionListener, null);

                // Bringing the container to the front makes the ad draw above its sibling views.
                nativeView.setVisibility(View.VISIBLE);
                ((Activity)this_activity).findViewById(R.id.template_container).bringToFront();

                Log.e(TAG, "==== 原生广告渲染完成 ====");
            }
        });
    }

    /**
     * 获取大图URL
     * @param feedAd
     * @return
     */
    private String getImageUrl(MMFeedAd feedAd) {
        // The URL of the first image, or null when the ad has none or no image list.
        List<MMAdImage> images = feedAd.getImageList();
        return images == null || images.isEmpty() ? null : images.get(0).getUrl();
    }


    /**
     * 加载原生广告
     * @param adListener
     */
    public void loadAd(final ZcsAdListener adListener) {
        // If initAd has not created mNativeAd, the caller gets a load failure at once.
        if (mNativeAd != null) {
            MMAdConfig adConfig = new MMAdConfig();

            // Requests a single ad with a 240 by 240 image size.
            adConfig.imageWidth = 240;
            adConfig.imageHeight = 240;
            adConfig.adCount = 1;

            mNativeAd.load(adConfig, new MMAdFeed.FeedAdListener() {
                @Override
                public void onFeedAdLoaded(List<MMFeedAd> feedAdList) {
                    // A null or empty result counts as a failure, and the message is the string
                    // form of an MMAdError built here.
                    if (feedAdList == null || feedAdList.size() == 0) {
                        MMAdError error = new MMAdError(-100);
                        adListener.OnAdLoadFailed(error.toString());
                        return;
                    }
                    // Only the first ad is kept, and a new load replaces the ad that showAd
                    // renders next.
                    mAd.setValue(feedAdList.get(0));
                    _adData = feedAdList.get(0);
                    adListener.OnAdLoaded();
                }

                @Override
                public void onFeedAdLoadError(MMAdError error) {
                    Log.e(TAG, "==== 原生请求广告失败 ====" + "reason: " + error.toString());
                    adListener.OnAdLoadFailed(error.toString());
                }
            });
        } else {
            adListener.OnAdLoadFailed("mNativeAd is null");
        }
    }

    /**
     * 点击了关闭图标
     */
    private void hideNative() {
        // Hides the view without clearing _adData, so a later showAd renders the same ad again.
        nativeView.setVisibility(View.GONE);

        // The close is reported only when a showAd call has set a listener.
        if (_adListener != null) {
            _adListener.OnAdClose();
        }
    }

    /**
     * Multiplies dp by screen density and rounds: 205 dp at density 1.5 gives 307.5, which rounds
     * to 308 px.
     */
    public int dpToPx(int dp, Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
