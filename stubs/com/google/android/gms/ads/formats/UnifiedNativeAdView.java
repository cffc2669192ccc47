/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the native ad view. Once
 * it holds an ad, a click on it or on one of its asset views reaches the ad's AdListener.onAdClicked.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView, bodyView, imageView, callToActionView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(final UnifiedNativeAd nativeAd) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.adListener.onAdClicked();
            }
        };
        for (View view : new View[] {this, headlineView, bodyView, imageView, callToActionView})
            if (view != null)
                view.setOnClickListener(click);
    }
}
