/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, the called
 * members only. Every callback does nothing until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
