/*
 * Builds the dialog from a single CheckBox in code, checked from isPersonalisedAds, that writes
 * each change to prefs at once, with no confirm button. isPersonalisedAds is also what
 * WebelinxAdManager reads for every ad request, so a toggle takes effect from the next request.
 */
package com.quanotra.clock.template.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quanotra.clock.template.R;

/**
 * The settings: one CheckBox, "Personalised ads", on by default and kept in prefs "MY_PREF".
 */
public class DialogSettings extends Dialog {
    private static final String PERSONALISED_ADS = "PERSONALISED_ADS";

    public DialogSettings(Activity activity) {
        super(activity);
        setTitle(R.string.settings);
        final SharedPreferences prefs = activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        CheckBox personalisedAds = new CheckBox(activity);
        personalisedAds.setText(R.string.personalised_ads);
        personalisedAds.setChecked(isPersonalisedAds(activity));
        personalisedAds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // apply writes to disk in the background, but the in-memory prefs change at once,
                // so the next read already sees the change.
                prefs.edit().putBoolean(PERSONALISED_ADS, isChecked).apply();
            }
        });
        setContentView(personalisedAds);
    }

    public static boolean isPersonalisedAds(Context context) {
        // True until the user first unticks the box.
        return context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getBoolean(PERSONALISED_ADS, true);
    }
}
