/*
 * Callback set through which ad loading, showing, clicking, closing and rewards are reported.
 */
package com.fentavel.ad;

public interface ZcsAdListener {
    void OnAdLoaded();
    void OnAdLoadFailed(String msg);
    void OnAdOpenSuccess();
    void OnAdOpenFailed();
    void OnAdClick();
    void OnAdClose();
    void OnAdReward();
}
