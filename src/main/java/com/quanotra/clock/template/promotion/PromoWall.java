package com.quanotra.clock.template.promotion;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanotra.clock.template.R;

/**
 * The promotion wall: the maker's other apps, from the arrays promo_names and promo_links. A tap
 * opens the app's link.
 */
public class PromoWall extends ListActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.promo_names)));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        String link = getResources().getStringArray(R.array.promo_links)[position];
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
