/*
 * Robolectric tests of the main menu and the screens it opens. JUnit makes a new test object for
 * each test, so the field initializers give each test a fresh MainScreen that is already created,
 * started and resumed. Time moves only through idle, which runs the main-looper tasks that fall
 * due, and the tests rely on this to check what shows before and after timed steps. idle,
 * adWithHeadlineOnly and open are static and shared with the other screen tests.
 */
package com.quanotra.clock.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.quanotra.clock.template.Manager.WebelinxAdManager;
import com.quanotra.clock.template.helper.DialogSettings;
import com.quanotra.clock.template.promotion.PromoWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final ActivityController<MainScreen> menu = Robolectric.buildActivity(MainScreen.class).setup();
    private final MainScreen activity = menu.get();

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A native ad that, as ads may, has neither body nor call to action. */
    static UnifiedNativeAd adWithHeadlineOnly() {
        // Only body and call to action are overridden; every other getter, the headline among
        // them, comes from the base class.
        return new UnifiedNativeAd(null) {
            @Override
            public String getBody() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }
        };
    }

    /** Taps a control of the menu and starts, as Android would, the activity it asks for. */
    static <T extends Activity> T open(Activity menu, int control, Class<T> screen) {
        menu.findViewById(control).performClick();
        // Robolectric records the started intent instead of launching it; this takes the next one
        // from that record.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The target is built with that same intent, so any extras the menu put in reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void startShowsMenuAfterLoadingAndStartAd() {
        View overlay = activity.findViewById(R.id.loading_holder);
        // Between 2900 and 3600 ms of looper time the loading overlay goes away.
        idle(2900);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(700);
        assertEquals(View.GONE, overlay.getVisibility());
        // The start ad's close faded the overlay, not the path taken when no ad shows.
        assertTrue(ShadowLog.getLogsForTag("TICK").isEmpty());
        // After loading, MY_PREF holds a positive screen width and height.
        assertTrue(activity.getSharedPreferences("MY_PREF", 0).getInt("SCREEN_WIDTH", 0) > 0);
        assertTrue(activity.getSharedPreferences("MY_PREF", 0).getInt("SCREEN_HEIGHT", 0) > 0);
    }

    @Test
    public void resumeAfterPauseDuringLoadingRunsSecondCounter() {
        idle(500);
        // Here the overlay is gone by 2100 ms, while without the pause it is still up at 2900, so
        // resume does not bring back the full loading wait.
        menu.pause().resume();
        idle(1600);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_holder).getVisibility());
    }

    @Test
    public void bannerAndNativeAdShowAndTheirClicksReplaceThem() {
        idle(100);
        ViewGroup banner = activity.findViewById(R.id.BannerHolder);
        ViewGroup nativeHolder = activity.findViewById(R.id.relativeNativeSmall);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(nativeHolder.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals(View.VISIBLE, nativeHolder.getVisibility());
        // After 100 ms both holders hold an ad, but only the native holder is visible.
        assertEquals(View.GONE, banner.getVisibility());

        View oldBanner = banner.getChildAt(0);
        oldBanner.performClick();
        // A banner click swaps in a new banner at once; the native ad is replaced only after the
        // looper runs on.
        assertNotSame(oldBanner, banner.getChildAt(0));

        View oldNative = nativeHolder.getChildAt(0);
        oldNative.findViewById(R.id.contentad_call_to_action).performClick();
        idle(100);
        assertNotSame(oldNative, nativeHolder.getChildAt(0));
    }

    @Test
    public void nativeAdWithoutBodyOrCallToActionShowsItsHeadline() {
        // Calls the listener method directly, with no loader involved.
        activity.onNativeLoaded(adWithHeadlineOnly());
        ViewGroup nativeHolder = activity.findViewById(R.id.relativeNativeSmall);
        TextView headline = nativeHolder.getChildAt(0).findViewById(R.id.contentad_headline);
        assertEquals("Test native ad", headline.getText().toString());
    }

    @Test
    public void backShowsExitAdThenFinishes() {
        idle(100);
        activity.onBackPressed();
        // With the exit ad loaded, back does not finish at once; finishing follows once the looper
        // runs on.
        assertFalse(activity.isFinishing());
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhenNoExitAdShowsFinishesAtOnce() {
        // With inApp false, show() returns false, so back finishes without an ad.
        WebelinxAdManager.inApp = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensPromoWallWhoseEntriesOpenTheirLinks() {
        PromoWall wall = open(activity, R.id.imgMoreApps, PromoWall.class);
        // The intent for row 1 carries the second entry of promo_links as its data.
        shadowOf(wall.getListView()).performItemClick(1);
        Intent link = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(wall.getResources().getStringArray(R.array.promo_links)[1]), link.getData());
    }

    @Test
    public void settingsTurnPersonalisedAdsOffForTheNextRequest() {
        activity.findViewById(R.id.imgSettings).performClick();
        DialogSettings dialog = (DialogSettings) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Personalised ads default to on, so the first request carries no AdMob extras at all.
        assertNull(WebelinxAdManager.getInstance().newAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        // The dialog's content is the CheckBox itself, the first child of android.R.id.content.
        CheckBox personalisedAds = (CheckBox) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        personalisedAds.performClick();
        // The new setting reaches the very next request, with no restart of the manager.
        assertEquals("1", WebelinxAdManager.getInstance().newAdRequest()
                .getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void privacyTextOpensThePolicy() {
        PrivacyPolicyActivity policy = open(activity, R.id.privacyPolicy, PrivacyPolicyActivity.class);
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }
}
