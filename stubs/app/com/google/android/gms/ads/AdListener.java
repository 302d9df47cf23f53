/*
 * Stand-in for the ad SDK's listener, which is not served here. The screens override these
 * callbacks; the stand-in ads never call them, since no ad ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
