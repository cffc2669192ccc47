/*
 * Shows two horizontal lists, one of tick styles and one of widget styles, and stores the style
 * the user taps. One click handler serves both lists. It tells them apart by the row's parent and
 * turns the adapter position into a clock index that skips the native ad row. It then saves the
 * index one-based in that list's prefs file and passes it to the adapter's Reset. The activity
 * also acts as the ad manager's listener and forwards both native ad events to both adapters.
 */
package com.quanotra.clock.template;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quanotra.clock.template.Manager.WebelinxAdManager;
import com.quanotra.clock.template.adapter.TicksAdapter;
import com.quanotra.clock.template.adapter.WidgetAdapter;

public class CustomiseWallpaper extends Activity implements View.OnClickListener, WebelinxAdManager.AdManagerListener
{
    /**
     * Package-private; the tests read these directly.
     */
    RecyclerView ticksList, widgetsList;
    TicksAdapter ticksAdapter;
    WidgetAdapter widgetAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_customise_wallpaper);

        // The adapters ask for a native ad as they are made, so the answer must come here.
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        ticksAdapter = new TicksAdapter(this);
        widgetAdapter = new WidgetAdapter(this);
        ticksList = initList(R.id.ticksList, ticksAdapter);
        widgetsList = initList(R.id.widgetsList, widgetAdapter);
    }

    private RecyclerView initList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Attaching the listener here means every row the list shows, the ad row too, ends in
        // onClick.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(CustomiseWallpaper.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return list;
    }

    @Override
    public void onClick(View view) {
        // Only rows of these two lists get this listener, so a parent other than ticksList means a
        // widgets row.
        if (view.getParent() == ticksList) {
            int index = clockIndex(ticksList.getChildAdapterPosition(view), "ADT", R.string.native_ticks_position);
            // -1 marks the ad row: nothing is stored and Reset is not called.
            if (index >= 0) {
                getSharedPreferences("previewTicks", MODE_PRIVATE).edit().putString("ticks", String.valueOf(index + 1)).apply();
                ticksAdapter.Reset(index);
            }
        } else {
            int index = clockIndex(widgetsList.getChildAdapterPosition(view), "ADW", R.string.native_widgets_position);
            if (index >= 0) {
                getSharedPreferences("previewWidgets", MODE_PRIVATE).edit().putString("widgets", String.valueOf(index + 1)).apply();
                widgetAdapter.Reset(index);
            }
        }
    }

    /**
     * Turns an adapter position into a clock index the way the adapters lay rows out: while prefs
     * "native" hold "1" under adKey, the ad row stands at the native position (-1, no clock) and
     * the rows after it move down one.
     */
    private int clockIndex(int position, String adKey, int nativePositionId) {
        int nativePosition = Integer.parseInt(getString(nativePositionId));
        if (!getSharedPreferences("native", MODE_PRIVATE).getString(adKey, "0").equals("1") || position < nativePosition)
            return position;
        // With native position 3 and the ad on, positions 0 to 2 stay as they are, 3 gives -1 and
        // 4 gives 3, which onClick stores as "4"; with the ad off each position comes back
        // unchanged.
        return position == nativePosition ? -1 : position - 1;
    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad is null when its load failed.
        ticksAdapter.onNativeLoaded(unifiedNativeAd);
        widgetAdapter.onNativeLoaded(unifiedNativeAd);
    }

    @Override
    public void onNativeClicked() {
        ticksAdapter.initNativeAd();
        widgetAdapter.initNativeAd();
    }

    @Override
    public void onInterstitialShow(String name) {
    }

    @Override
    public void onInterstitialClose(String name) {
    }

    @Override
    public void onBannerClicked() {
    }
}
