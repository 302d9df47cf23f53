/*
 * Stand-in for the ad SDK's full-screen ad, which is not served here. No ad service is rebuilt:
 * an ad never loads, so isLoaded() is false and a screen's back press takes its no-ad branch.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
