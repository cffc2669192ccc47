/*
 * Main menu activity of a clock wallpaper app. Its buttons open the predefined-wallpaper and
 * customise screens, a promo wall or channel link, a settings dialog and the privacy policy. On
 * create it stores the screen size under "MY_PREF" and covers the screen with a loading overlay,
 * timed by a CountDownTimer; when the timer ends the ad manager tries to show a start ad, and if
 * none shows, the overlay fades. As the ad manager's listener it swaps banner and native ads and
 * closes the activity after the exit ad. onPause and onResume pause and resume the loading timer.
 */
package com.quanotra.clock.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.quanotra.clock.template.Manager.WebelinxAdManager;
import com.quanotra.clock.template.helper.CountDownTimer;
import com.quanotra.clock.template.helper.DialogSettings;
import com.quanotra.clock.template.promotion.PromoWall;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class MainScreen extends Activity implements View.OnClickListener, WebelinxAdManager.AdManagerListener
{
    /**
     * The three menu buttons get the interface font in Init.
     */
    Button imgPredefined, imgCustomize, imgMoreApps;
    Typeface tf;
    ImageLoader imageLoader;
    RelativeLayout BannerHolder;

    AVLoadingIndicatorView avi;
    RelativeLayout loadingHolder;
    /**
     * mCountDownTimer runs the loading overlay and is nulled once the overlay is dismissed without
     * a start ad; mCountDownTimerSecond is a one-second fallback that only onResume starts.
     */
    CountDownTimer mCountDownTimer, mCountDownTimerSecond = null;
    /**
     * showAppStart stays true until a timer's onFinish finds that no start ad was shown;
     * resumeCounter becomes true once onPause has paused a live loading timer.
     */
    boolean showAppStart = true, resumeCounter = false, inFocus = true;

    UnifiedNativeAd nativeAd;
    RelativeLayout mRelativeLayout;

    private ImageView imgSettings;
    private TextView privacyTxt;

    /**
     * Either flag being true makes the next onResume skip the native-ad reload and clear both
     * flags.
     */
    private boolean isBannerClicked, isInterstitialShow;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the layout cannot be set, a toast is shown and the activity is finished.
        try {
            setContentView(R.layout.activity_main_screen);
        }
        catch (Exception e) {
            Toast.makeText(MainScreen.this, "Error occurred please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
        Init();
        initImageLoader();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Width and height are stored separately under SCREEN_WIDTH and SCREEN_HEIGHT.
        getSharedPreferences("MY_PREF", MODE_PRIVATE).edit().putInt("SCREEN_WIDTH", width).apply();
        int height = metrics.heightPixels;
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            height = metrics.heightPixels;
        }
        getSharedPreferences("MY_PREF", MODE_PRIVATE).edit().putInt("SCREEN_HEIGHT", height).apply();

        initLoading();

        // Building the manager makes getInstance return it; the listener is registered before the
        // native request so onNativeLoaded reaches this activity.
        new WebelinxAdManager(getApplicationContext(), true);

        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().getNativeAd();
            WebelinxAdManager.getInstance().loadUnityExitAd(MainScreen.this);
        }

        // Marking the banner as clicked makes the first onResume skip another native request,
        // since one was just made above.
        isBannerClicked = true;
        isInterstitialShow = false;

        initBannerAM();
    }

    /**
     * Adds the manager's banner view to BannerHolder when Init found the holder and the manager
     * exists.
     */
    private void initBannerAM() {
        if (BannerHolder != null) {
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(MainScreen.this));
            else {
                BannerHolder = findViewById(R.id.BannerHolder); // banner ad holder
                BannerHolder.removeAllViews();
                if (WebelinxAdManager.getInstance() != null)
                    BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(MainScreen.this));
            }
        }
    }

    private void initLoading() {
        avi = findViewById(R.id.avi);
        avi.show();
        loadingHolder = findViewById(R.id.loading_holder);

        // Runs for the number of milliseconds in loading_time_ms, ticking every 250 ms; the first
        // tick that reports under 501 ms left hides the spinner, about half a second before
        // onFinish.
        mCountDownTimer = new CountDownTimer(Integer.parseInt(getString(R.string.loading_time_ms)), 250) {

            @Override
            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished < 501)
                    avi.hide();
            }

            @Override
            public void onFinish() {
                // If showStartAd returns true the overlay stays until onInterstitialClose receives
                // the StartAd name; if false it fades over 500 ms and is then set GONE. A null
                // manager leaves the overlay up.
                if (WebelinxAdManager.getInstance() != null) {
                    if (!WebelinxAdManager.getInstance().showStartAd()) {
                        showAppStart = false;
                        loadingHolder.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation)
                            {
                                super.onAnimationEnd(animation);
                                loadingHolder.setVisibility(View.GONE);
                            }
                        });
                        // Once null, the timer is no longer paused in onPause or resumed in
                        // onResume.
                        mCountDownTimer = null;
                        Log.e("TICK", "FINISH");
                    }
                }
            }
        };
        mCountDownTimer.start();

        // Not started here; onResume starts it when the app returns while the start ad is still
        // pending.
        mCountDownTimerSecond = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (WebelinxAdManager.getInstance() != null) {
                    // Unlike the first timer, this path hides the overlay at once without a fade.
                    if (!WebelinxAdManager.getInstance().showStartAd()) {
                        avi.hide();
                        loadingHolder.setVisibility(View.GONE);
                        showAppStart = false;
                        mCountDownTimerSecond = null;
                    }
                }
            }
        };
    }

    private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and images are cached on
        // disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The weak memory cache lets the garbage collector reclaim decoded bitmaps.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .build();

        // The loader is a process-wide singleton, so this configuration applies to every screen
        // that uses it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    private void Init()
    {
        BannerHolder = findViewById(R.id.BannerHolder);
        mRelativeLayout = findViewById(R.id.relativeNativeSmall);

        tf = Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));

        imgPredefined = findViewById(R.id.imgPredefined);
        imgPredefined.setOnClickListener(this);
        imgPredefined.setTypeface(tf);

        imgCustomize = findViewById(R.id.imgCustomize);
        imgCustomize.setOnClickListener(this);
        imgCustomize.setTypeface(tf);

        imgMoreApps = findViewById(R.id.imgMoreApps);
        imgMoreApps.setOnClickListener(this);
        imgMoreApps.setTypeface(tf);

        // A has_more_apps value of 0 hides the More Apps button; any other value shows it. The
        // string must parse as an integer.
        if(Integer.parseInt(getString(R.string.has_more_apps)) == 0)
            imgMoreApps.setVisibility(View.GONE);
        else
            imgMoreApps.setVisibility(View.VISIBLE);

        imgSettings = findViewById(R.id.imgSettings);
        imgSettings.setOnClickListener(this);

        privacyTxt = findViewById(R.id.privacyPolicy);
        privacyTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.imgPredefined:

                startActivity(new Intent(MainScreen.this, PredefinedWallpapers.class));

                break;
            case R.id.imgCustomize:

                startActivity(new Intent(MainScreen.this, CustomiseWallpaper.class));

                break;
            case R.id.imgMoreApps:

                // A value of 1 opens PromoWall, 2 opens link_to_channel through ACTION_VIEW, and
                // any other value does nothing.
                if (Integer.parseInt(getString(R.string.has_more_apps)) == 1)
                    startActivity(new Intent(MainScreen.this, PromoWall.class));
                else if (Integer.parseInt(getString(R.string.has_more_apps)) == 2)
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_channel))));
                else
                    break;

                break;
            case R.id.imgSettings:
                new DialogSettings(MainScreen.this).show();
                break;
            case R.id.privacyPolicy:
                startActivity(new Intent(MainScreen.this, PrivacyPolicyActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The activity finishes only when showUnityAd returns false; with no manager instance,
        // Back does nothing.
        if (WebelinxAdManager.getInstance() != null) {
            if (!WebelinxAdManager.getInstance().showUnityAd()) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // An IllegalArgumentException thrown by super.onResume is swallowed so the rest of the
        // resume still runs.
        try
        {
            super.onResume();
        }
        catch(IllegalArgumentException e)
        {

        }
        // inApp is true while this activity is in the foreground and is cleared in onPause.
        WebelinxAdManager.inApp = true;

        Log.e("TAG", "On Resume");
        Log.e("TAG", "resumeCounter: " + resumeCounter);
        Log.e("TAG", "showAppStart: " + showAppStart);

        inFocus = true;

        // Returning before the start ad was handled cancels the loading timer and starts the
        // one-second timer, so the start ad is tried 1 s after return; otherwise a loading timer
        // that is still paused resumes.
        if (showAppStart && resumeCounter) {
            Log.e("TAG", "Second Counter Started");
            mCountDownTimer.cancel();
            mCountDownTimerSecond.start();
        }
        else {
            if (mCountDownTimer != null && resumeCounter)
                mCountDownTimer.resume();
        }

        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        // The native ad is reloaded only when the user left for some other reason than an ad click
        // or interstitial; the flags are reset so the next resume reloads.
        if (!isBannerClicked && !isInterstitialShow)
            initNativeAdFB();
        else {
            isInterstitialShow = false;
            isBannerClicked = false;
        }

        // If BannerHolder is null, it is looked up again and given a fresh banner.
        if (BannerHolder == null) {
            BannerHolder = findViewById(R.id.BannerHolder);
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null) {
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
                BannerHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.inApp = false;
        inFocus = false;
        Log.e("TAG", "On Pause");
        // Only a live loading timer is paused, and only then is resumeCounter set.
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
            resumeCounter = true;
        }
    }

    private void initNativeAdFB() {
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().getNativeAd();
    }

    @Override
    public void onInterstitialShow(String name) {
        isInterstitialShow = true;
    }

    @Override
    public void onInterstitialClose(String name) {
        // Names are compared, ignoring case, with the StartAd and ExitAd string resources; other
        // names are ignored.
        if (name.equalsIgnoreCase(getString(R.string.StartAd))) {
            avi.hide();
            loadingHolder.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    loadingHolder.setVisibility(View.GONE);
                }
            });
        } else if (name.equalsIgnoreCase(getString(R.string.ExitAd))) {
            finish();
        }
    }

    @Override
    public void onNativeClicked() {
        // A native click requests a replacement ad and sets the flag so returning from the ad does
        // not request yet another.
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().getNativeAd();
            isBannerClicked = true;
        } else {
            isBannerClicked = false;
            isInterstitialShow = false;
        }
    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd unifiedNativeAd) {
        nativeAd = unifiedNativeAd;

        // A loaded native ad hides the banner and takes its place; the headline, body and call to
        // action are cut to 30, 90 and 15 characters.
        if (nativeAd != null && mRelativeLayout != null) {
            BannerHolder.setVisibility(View.GONE);

            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.advanced_native_ad, null);
            // Set the ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setImageView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

            ((TextView) adView.getHeadlineView()).setText(reformatText(nativeAd.getHeadline(), 30));

            ((TextView) adView.getBodyView()).setText(reformatText(nativeAd.getBody(), 90));

            ((TextView) adView.getCallToActionView()).setText(reformatText(nativeAd.getCallToAction(), 15));

            List<NativeAd.Image> images = nativeAd.getImages();

            // Only the first image is shown, and an empty list leaves the image view unset.
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(
                        images.get(0).getDrawable());
            }

            // Tells the Google Mobile Ads SDK that the native ad view has been populated.
            adView.setNativeAd(nativeAd);

            // Any previous native view is removed first, so the container holds at most one ad.
            mRelativeLayout.removeAllViews();
            mRelativeLayout.setVisibility(View.VISIBLE);
            mRelativeLayout.addView(adView);
            Log.v("NATIVE_TEST", "object received");
        } else {
            // When no ad arrives, only the native container is hidden; the banner's visibility is
            // not changed here.
            if (mRelativeLayout != null)
                mRelativeLayout.setVisibility(View.GONE);
            Log.v("NATIVE_TEST", "object NOT received");
        }
    }

    /**
     * Null text and text at or under max are returned unchanged. Longer text is cut to max
     * characters and "..." is appended, giving a String.
     */
    public CharSequence reformatText(CharSequence str, int max){
        // For example, "Clock widget" with max 5 becomes "Clock...", while a 5-character or
        // shorter string comes back as the same object.
        if(str != null && str.length() > max){
            str = str.subSequence(0, max);
            str = str + "...";
        }
        return str;
    }

    @Override
    public void onBannerClicked() {
        isBannerClicked = true;
        // The first child is cast to AdView, destroyed and replaced with a new banner from the
        // manager.
        if (BannerHolder.getChildCount() > 0) {
            AdView child = (AdView) BannerHolder.getChildAt(0);
            child.destroy();
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null)
                BannerHolder.addView(WebelinxAdManager.getInstance().getBanner(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();             // try to invoke the garbage collector
        Runtime.getRuntime().gc();
        // The banner AdView is destroyed before the manager's exitApp is called.
        if (BannerHolder.getChildCount() > 0) {
            AdView child = (AdView) BannerHolder.getChildAt(0);
            child.destroy();
        }
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().exitApp();
    }
}
