package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK, an ad service not rebuilt here: loads adCount feed
 * ads made from the request, with images from Android's own drawables. A test may set
 * nextAdsWithoutImages to make the next load's ads carry a null image list.
 */
public class MMAdFeed {
    public static boolean nextAdsWithoutImages;

    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        final boolean withoutImages = nextAdsWithoutImages;
        nextAdsWithoutImages = false;
        MiMoNewSdk.answerLoad(new MiMoNewSdk.LoadAnswer() {
            @Override
            public void loaded(boolean empty) {
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 1; !empty && i <= config.adCount; i++) {
                    ads.add(new MMFeedAd(tagId + " ad " + i,
                            "A " + config.imageWidth + "x" + config.imageHeight + " ad for " + tagId,
                            "Open", drawable(android.R.drawable.star_on),
                            new MMAdImage(drawable(android.R.drawable.sym_def_app_icon)),
                            withoutImages ? null
                                    : Collections.singletonList(new MMAdImage(drawable(android.R.drawable.ic_menu_gallery)))));
                }
                listener.onFeedAdLoaded(ads);
            }

            @Override
            public void failed(MMAdError error) {
                listener.onFeedAdLoadError(error);
            }
        });
    }

    private static String drawable(int id) {
        return "drawable://" + id;
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> feedAdList);

        void onFeedAdLoadError(MMAdError error);
    }
}
