package com.miui.zeus.mimo.sdk;

import java.util.List;

/** Stand-in for the old MiMo ad SDK: the data of a native ad. */
public interface NativeAdData {
    String getTitle();

    String getDesc();

    List<String> getImageList();

    String getAdMark();

    String getButtonText();

    String getIconUrl();

    String getVideoUrl();

    int getAdStyle();

    int getAdType();
}
