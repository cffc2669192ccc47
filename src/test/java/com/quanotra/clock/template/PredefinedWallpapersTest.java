/*
 * Opens the predefined wallpapers through the menu's imgPredefined control and checks the grid and
 * its choice. The row count equals clock_num with no extra ad row, unlike the customise lists,
 * which count clock_num plus one. Row 0 is marked at first; tapping row 2 stores "3" and moves the
 * selector there.
 */
package com.quanotra.clock.template;

import static com.quanotra.clock.template.CustomiseWallpaperTest.row;
import static com.quanotra.clock.template.CustomiseWallpaperTest.selectorVisibility;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredefinedWallpapersTest {

    @Test
    public void predefinedListsWallpapersAndStoresTheChoice() {
        MainScreen menu = Robolectric.buildActivity(MainScreen.class).setup().get();
        PredefinedWallpapers screen = MainScreenTest.open(menu, R.id.imgPredefined, PredefinedWallpapers.class);
        // The grid is the content view itself, the first child of android.R.id.content.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Integer.parseInt(screen.getString(R.string.clock_num)), list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, selectorVisibility(list, 0));

        row(list, 2).performClick();
        assertEquals("3", screen.getSharedPreferences("previewPredefined", 0).getString("predefined", null));
        assertEquals(View.VISIBLE, selectorVisibility(list, 2));
        assertEquals(View.GONE, selectorVisibility(list, 0));
    }
}
