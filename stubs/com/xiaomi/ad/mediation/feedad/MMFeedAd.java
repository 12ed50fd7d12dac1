package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK: one feed ad. registerView reports the ad shown and
 * turns taps on the click views into clicks.
 */
public class MMFeedAd {
    private final String title;
    private final String description;
    private final String ctaText;
    private final String brand;
    private final MMAdImage icon;
    private final List<MMAdImage> imageList;

    public MMFeedAd(String title, String description, String ctaText, String brand, MMAdImage icon,
                    List<MMAdImage> imageList) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.brand = brand;
        this.icon = icon;
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCTAText() {
        return ctaText;
    }

    public String getBrand() {
        return brand;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public void registerView(Context context, ViewGroup container, View customView, List<View> clickViews,
                             List<View> creativeViews, ViewGroup.LayoutParams params,
                             final FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
        }
        listener.onAdShown(this);
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
