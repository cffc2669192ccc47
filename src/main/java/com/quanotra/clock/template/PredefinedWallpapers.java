/*
 * Fills the screen with a RecyclerView built in code, a three-column grid of predefined
 * wallpapers; PredefinedAdapter shows them, marks the chosen one and stores taps.
 */
package com.quanotra.clock.template;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanotra.clock.template.adapter.PredefinedAdapter;

public class PredefinedWallpapers extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new PredefinedAdapter(this));
        setContentView(list);
    }
}
