/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network. A loaded
 * banner is a plain test banner, and a click on it reaches its AdListener.onAdClicked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener = new AdListener() {};
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerLater(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                setMinWidth((int) (adSize.width * density));
                setMinHeight((int) (adSize.height * density));
                setGravity(Gravity.CENTER);
                setBackgroundColor(0xFFFFEB3B);
                setTextColor(0xFF000000);
                setText("Test banner");
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adListener.onAdClicked();
                    }
                });
            }
        });
    }

    public void destroy() {
        setOnClickListener(null);
    }
}
