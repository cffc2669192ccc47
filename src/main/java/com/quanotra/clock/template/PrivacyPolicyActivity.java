/*
 * Shows the privacy_policy text in a scrollable view built in code, with no layout file; the
 * TextView's padding of 32 on each side is in pixels.
 */
package com.quanotra.clock.template;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView policy = new TextView(this);
        policy.setPadding(32, 32, 32, 32);
        policy.setText(R.string.privacy_policy);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}
