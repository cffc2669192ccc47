/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network. Each request
 * is answered with a plain test native ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
    private final AdListener adListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded, AdListener adListener) {
        this.onLoaded = onLoaded;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerLater(new Runnable() {
            @Override
            public void run() {
                onLoaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adListener));
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
        private AdListener adListener = new AdListener() {};

        /**
         * Context and ad unit id are ignored here, unlike the SDK, which uses the unit id to
         * choose the ads it serves.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded, adListener);
        }
    }
}
