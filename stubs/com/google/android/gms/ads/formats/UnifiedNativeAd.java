/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain test native ad
 * with a headline, a body, a call to action and one plain image.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    final AdListener adListener;

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Test native ad";
    }

    public String getBody() {
        return "A plain native ad from the Google Mobile Ads stand-in.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(new NativeAd.Image(new ColorDrawable(0xFF8E24AA)));
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
