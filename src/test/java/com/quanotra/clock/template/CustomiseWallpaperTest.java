package com.quanotra.clock.template;

import static com.quanotra.clock.template.MainScreenTest.idle;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomiseWallpaperTest {

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int selectorVisibility(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.imgListItemPredefinedSelector).getVisibility();
    }

    @Test
    public void customiseListsStylesWithAnAdRowAndStoresTheChoice() {
        ActivityController<MainScreen> menu = Robolectric.buildActivity(MainScreen.class).setup();
        menu.pause();
        CustomiseWallpaper screen = MainScreenTest.open(menu.get(), R.id.imgCustomize, CustomiseWallpaper.class);
        int clocks = Integer.parseInt(screen.getString(R.string.clock_num));
        assertEquals(clocks + 1, screen.ticksList.getAdapter().getItemCount());
        assertEquals(clocks + 1, screen.widgetsList.getAdapter().getItemCount());

        // A click on the ad makes both lists drop their ad row and ask for a new ad.
        row(screen.ticksList, 3).findViewById(R.id.contentad_call_to_action).performClick();
        assertEquals(clocks, screen.ticksList.getAdapter().getItemCount());
        assertEquals(clocks, screen.widgetsList.getAdapter().getItemCount());
        idle(100);
        assertEquals(clocks + 1, screen.ticksList.getAdapter().getItemCount());
        assertEquals(clocks + 1, screen.widgetsList.getAdapter().getItemCount());

        // Ticks: the ad row stands at 3, so row 4 is the fourth style; a tap on the ad row chooses nothing.
        row(screen.ticksList, 3).performClick();
        assertEquals("1", screen.getSharedPreferences("previewTicks", 0).getString("ticks", "1"));
        assertEquals(View.GONE, selectorVisibility(screen.ticksList, 4));
        row(screen.ticksList, 4).performClick();
        assertEquals("4", screen.getSharedPreferences("previewTicks", 0).getString("ticks", null));
        assertEquals(View.VISIBLE, selectorVisibility(screen.ticksList, 4));

        // Widgets: the ad row stands at 2, so row 3 is the third style.
        assertEquals(View.GONE, selectorVisibility(screen.widgetsList, 3));
        row(screen.widgetsList, 3).performClick();
        assertEquals("3", screen.getSharedPreferences("previewWidgets", 0).getString("widgets", null));
        assertEquals(View.VISIBLE, selectorVisibility(screen.widgetsList, 3));

        // An ad without body or call to action still fills both ad rows.
        screen.onNativeLoaded(MainScreenTest.adWithHeadlineOnly());
        idle(100);
        assertEquals(View.VISIBLE, row(screen.ticksList, 3).findViewById(R.id.contentad_headline).getVisibility());
        assertEquals(View.VISIBLE, row(screen.widgetsList, 2).findViewById(R.id.contentad_headline).getVisibility());
    }
}
