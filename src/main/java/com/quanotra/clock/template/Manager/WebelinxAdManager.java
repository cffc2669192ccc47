/*
 * Each construction stores the new manager as the static instance, which getInstance returns until
 * exitApp clears it. When loadStartAd is true, the start interstitial begins loading at once.
 * Every ad loads as soon as it is built, from a request newAdRequest makes with the current
 * personalised-ads setting. Callbacks go to whichever listener is set at the moment they fire,
 * since setAdManagerListener replaces the one slot. Interstitials show only through show(), which
 * also checks inApp; banners go back to the caller and native ads to the listener.
 */
package com.quanotra.clock.template.Manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quanotra.clock.template.R;
import com.quanotra.clock.template.helper.DialogSettings;

/**
 * The app's ad manager over the Google Mobile Ads API: a start and an exit interstitial, banners
 * and native ads, each reported to the one listener in front.
 */
public class WebelinxAdManager {

    /**
     * name is the StartAd or ExitAd string the interstitial was loaded under, so one listener can
     * tell the two apart.
     */
    public interface AdManagerListener {
        void onInterstitialShow(String name);
        void onInterstitialClose(String name);
        void onNativeClicked();
        void onNativeLoaded(UnifiedNativeAd unifiedNativeAd);
        void onBannerClicked();
    }

    /**
     * True only while an activity of the app is resumed; interstitials show only then.
     */
    public static boolean inApp = false;

    private static WebelinxAdManager instance;

    private Context mContext;
    /**
     * Read when an event fires, not when the ad is requested, so a listener set later receives the
     * events of ads loaded earlier.
     */
    private AdManagerListener adManagerListener;
    private InterstitialAd startAd, exitAd;

    public WebelinxAdManager(Context context, boolean loadStartAd) {
        mContext = context;
        instance = this;
        if (loadStartAd)
            startAd = loadInterstitial(context, context.getString(R.string.StartAd));
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        adManagerListener = listener;
    }

    /**
     * Every request asks for non-personalised ads while the user has turned them off.
     */
    public AdRequest newAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!DialogSettings.isPersonalisedAds(mContext)) {
            Bundle extras = new Bundle();
            // npa=1 is the AdMob extra for non-personalised ads; with personalised ads on, no
            // extras bundle is added at all.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    private InterstitialAd loadInterstitial(Context context, final String name) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        // Both interstitials use the same ad unit; the name only labels their callbacks.
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                adManagerListener.onInterstitialShow(name);
            }

            @Override
            public void onAdClosed() {
                adManagerListener.onInterstitialClose(name);
            }
        });
        interstitialAd.loadAd(newAdRequest());
        return interstitialAd;
    }

    public void loadUnityExitAd(Activity activity) {
        // Replaces any earlier exit ad with a fresh load.
        exitAd = loadInterstitial(activity, activity.getString(R.string.ExitAd));
    }

    public boolean showStartAd() {
        return show(startAd);
    }

    public boolean showUnityAd() {
        return show(exitAd);
    }

    /**
     * An interstitial shows once: after show() it is no longer loaded.
     */
    private boolean show(InterstitialAd interstitialAd) {
        // False when no ad was ever requested, no activity is resumed or the load has not
        // finished; a caller can then go on without waiting for a close event.
        if (interstitialAd == null || !inApp || !interstitialAd.isLoaded())
            return false;
        interstitialAd.show();
        return true;
    }

    /**
     * The listener gets the ad, or null when none comes, and later the ad's clicks.
     */
    public void getNativeAd() {
        // Each call builds a new loader and makes one request.
        new AdLoader.Builder(mContext, mContext.getString(R.string.native_ad_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        adManagerListener.onNativeLoaded(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adManagerListener.onNativeLoaded(null);
                    }

                    @Override
                    public void onAdClicked() {
                        adManagerListener.onNativeClicked();
                    }
                })
                .build()
                .loadAd(newAdRequest());
    }

    public AdView getBanner(Activity activity) {
        // A new banner each call; it shows only once the caller adds it to a layout.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                adManagerListener.onBannerClicked();
            }
        });
        adView.loadAd(newAdRequest());
        return adView;
    }

    public void exitApp() {
        // getInstance returns null from here on, which CustomiseWallpaper checks before
        // registering.
        instance = null;
    }
}
