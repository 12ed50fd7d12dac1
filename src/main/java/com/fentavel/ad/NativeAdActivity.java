/*
 * Shows a native ad on its own screen, using ad data and a listener that ZcsAdManager holds in
 * static members. onCreate builds the views and image loader, then showAd fills in the title,
 * description, button text and images and registers downLoadBtn with the ad. The SDK's show and
 * click callbacks are passed on to ZcsAdListener as open success and click. Close is reported
 * through _adListener at most once, because whichever of hideNative or onDestroy runs first clears
 * it.
 */
package com.fentavel.ad;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorbetec.ysxxl.mi.R;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NativeAdActivity extends BaseActivity {
	
	private static final String TAG = "NativeAdActivity";
	private AQuery mAQuery;//androidQuery框架
    /**
     * The view registered with the ad in showAd; the visible click_bn2 button forwards its taps
     * here.
     */
    private TextView downLoadBtn;//点击按钮
    
    private String mUpId;//广告id
    /**
     * Set only once ad data is found, and cleared after close is reported, so the two close paths
     * never report twice.
     */
    private ZcsAdListener _adListener;//广告回调通知
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before showAd, which needs mAQuery, downLoadBtn and the initialised ImageLoader
		// singleton.
		initView();
		
		showAd();
	}
	
    private void initView() {
        setContentView(R.layout.native_ads1);
                
        mAQuery = new AQuery(this);
        downLoadBtn = mAQuery.id(R.id.click_bn).getTextView();

        // displayImage in renderImage needs the ImageLoader singleton to be initialised first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Log.e(TAG, "==== 关闭原生广告 ====");
                hideNative();
            }
        });
        // click_bn2 only shows the ad's button text; clicks reach the SDK through the view
        // registered in showAd.
        mAQuery.id(R.id.click_bn2).clicked(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                	Log.e(TAG, "==== 开始点击广告 ====");
                    // Fires whatever click listener registerAdView attached to downLoadBtn; any
                    // exception is only logged.
                    downLoadBtn.callOnClick();//代替点击广告doClick
                } catch (Exception e) {
                	Log.e(TAG, "==== 点击广告发生异常 ====");
                }
            }
        });
    }
    
	
    /**
     * 隐藏虚拟按键
     */
    public void hideNavKey() {
        // Between Honeycomb and KitKat, exclusive, only the navigation bar is hidden. From KitKat
        // on, immersive sticky is added so the bar hides again after a swipe. At Honeycomb itself
        // nothing changes.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
    
    public void showAd()
    {
    	final ZcsAdListener listener = ZcsAdManager.nativeListener;
    	final NativeAdData adData = ZcsAdManager.GetNativeAdData();
		final NativeAd nativeAd = ZcsAdManager.GetNativeAdClass();
		
		// On missing data, failure and close are both reported and the screen finishes;
		// _adListener stays null, so onDestroy will not report close a second time.
		if(adData == null || nativeAd == null)
		{
			listener.OnAdOpenFailed();
			listener.OnAdClose();
			finish();
			return;
		}
		_adListener = listener;
		
		// Open success is reported when the SDK reports the ad as shown, not when rendering ends.
		NativeAd.NativeAdInteractionListener nativeAdInteractionListener = new NativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdClick() {
            	Log.e(TAG, "==== 原生广告被点击 ====");
            	listener.OnAdClick();
            }
            @Override
            public void onAdShow() {
            	Log.e(TAG, "==== 原生广告被显示 ====");
            	listener.OnAdOpenSuccess();
            }
	    };
	    
        // When called from onCreate this already runs on the UI thread, so the Runnable runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
            	Log.e(TAG, "==== 广告标题 ====" + adData.getTitle());
            	Log.e(TAG, "==== 广告描述 ====" + adData.getDesc());
            	Log.e(TAG, "==== 广告主图 ====" + adData.getImageList());
            	Log.e(TAG, "==== 广告标识 ====" + adData.getAdMark());
            	Log.e(TAG, "==== 按钮文案 ====" + adData.getButtonText());
            	Log.e(TAG, "==== 广告图标 ====" + adData.getIconUrl());
            	Log.e(TAG, "==== 视频地址 ====" + adData.getVideoUrl());
            	Log.e(TAG, "==== 广告类别 ====" + getAdStyleName(adData.getAdStyle()));
            	Log.e(TAG, "==== 广告类型 ====" + getAdTypeName(adData.getAdType()));

                // Null title, description or button text are shown as empty strings.
                mAQuery.id(R.id.desc_tv).text(adData.getTitle() != null ? adData.getTitle() : "");
                mAQuery.id(R.id.tid_tv).text(adData.getDesc() != null ? adData.getDesc() : "");
                mAQuery.id(R.id.click_bn2).text(adData.getButtonText() != null ? adData.getButtonText() : "");
                
                //广告logo
                if(adData.getAdMark() != null)
                	renderImage(adData.getAdMark(), findViewById(R.id.logo_iv));
                //广告图片
                if(adData.getImageList() != null && adData.getImageList().size() > 0)
                {
                	// Only the first image of the list is displayed.
                	String imageUrl = adData.getImageList().get(0);
                	renderImage(imageUrl, findViewById(R.id.img_iv));
                }

                // Registered after the views are filled, so the ad is tracked on its finished
                // layout.
                nativeAd.registerAdView(downLoadBtn, nativeAdInteractionListener);//注册广告
                
                Log.e(TAG, "==== 原生广告渲染完成 ====");
                
                hideNavKey();//隐藏导航虚拟按键
            }
        });
    }
    
    private void renderImage(String imageUrl,ImageView view) {
        ImageLoader.getInstance().displayImage(imageUrl, view);
    }
    
    /**
     * Close-button path; finish then leads to onDestroy, which finds _adListener null and skips
     * the second report.
     */
    private void hideNative() {
        if(_adListener!=null){
        	_adListener.OnAdClose();
        	_adListener = null;
        }
    	
		finish();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Covers leaving the screen by back or by the system, where hideNative never ran.
    	if(_adListener != null)
    	{
    		_adListener.OnAdClose();
    		_adListener = null;
    	}
    }
    
    /**
     * Used only for log output; any code not listed returns "未知".
     */
    private String getAdStyleName(int type) {
        if (type == 211) {
        	return "大图";
        } else if (type == 212) {
        	return "小图";
        } else if (type == 213) {
        	return "组图";
        } else if (type == 214) {
        	return "视频";
        } else if (type == 215) {
        	return "图片和视频";
        }
        return "未知";
    }
    /**
     * Also used only for logging; codes other than 1 and 2 return "未知".
     */
    private String getAdTypeName(int type) {
        if (type == 1) {
        	return "外链";
        } else if (type == 2) {
        	return "下载";
        }
        return "未知";
    }
	
}
