/*
 * Shows a list of tick-style clock previews, each loaded from a numbered drawable, highlights the
 * one saved in preferences, and can insert one native ad row among them. The constructor reads the
 * clock count, the saved choice and the ad slot from resources and preferences, then requests an
 * ad. When onNativeLoaded passes one in, the item count grows by one and rows from the ad slot
 * onward move down by one. While nativeContentAd is non-null, getItemCount, getItemViewType,
 * onBindViewHolder and Reset all translate between row positions and clock indices. Whether an ad
 * is held is also written to preferences under "ADT".
 */
package com.quanotra.clock.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.quanotra.clock.template.Manager.WebelinxAdManager;
import com.quanotra.clock.template.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TicksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * One flag per row, all false except the saved choice; sized from numOfClocks, plus one if an
     * ad is already held when Init runs.
     */
    private boolean[] array;
    int numOfClocks=0;
    int pos=0;
    /**
     * Zero-based index of the selected clock, not a row position; a saved "ticks" value of "4"
     * gives 3.
     */
    int position=0;
    /**
     * Row the ad takes while one is held, read from a string resource.
     */
    int nativePosition=0;
    /**
     * Null means there is no ad row; it is set only by initNativeAd and onNativeLoaded.
     */
    UnifiedNativeAd nativeContentAd;

    /**
     * View type ids; any two distinct values work as long as getItemViewType and
     * onCreateViewHolder agree.
     */
    private static final int NATIV_AD = 4321;
    private static final int CLOCK = 1234;

    ImageLoaderConfiguration loaderConfiguration;
    DisplayImageOptions loaderDisplayOptions;
    ImageLoader imageLoader;

    public TicksAdapter(Context context) {
        mContext = context;

        // The string resource must hold a plain integer or parseInt throws.
        numOfClocks = Integer.parseInt(mContext.getString(R.string.clock_num));

        // The stored value is one-based, so one is subtracted.
        position = Integer.parseInt(mContext.getSharedPreferences("previewTicks", Context.MODE_PRIVATE).getString("ticks", "1")) - 1;

        nativePosition = Integer.parseInt(mContext.getString(R.string.native_ticks_position));

        // Init runs before initNativeAd, so nativeContentAd is still null here and the flag array
        // gets exactly numOfClocks entries.
        Init();

        loaderConfiguration = new ImageLoaderConfiguration.Builder(mContext).build();
        // Caching is off in memory and on disk, so every bind decodes the drawable again.
        loaderDisplayOptions = new DisplayImageOptions.Builder() //
                .cacheInMemory(false) //
                .cacheOnDisk(false) //
                .considerExifParams(true) //
                .build();

        // Configures the image loader library's shared singleton; the adapter then keeps a
        // reference to that same instance.
        ImageLoader.getInstance().init(loaderConfiguration);
        imageLoader = ImageLoader.getInstance();

        initNativeAd();
    }


    /**
     * Requests a native ad from the ad manager singleton and drops any current one, so the list
     * shows clocks only until onNativeLoaded is called; with no manager the adapter just stays
     * ad-free.
     */
    public void initNativeAd() {

        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().getNativeAd();
            nativeContentAd = null;
            // Records "no ad" as "0" under "ADT" in the "native" preferences; the widget list
            // writes "ADW" in the same preferences.
            mContext.getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADT", "0").apply();
            notifyDataSetChanged();
        } else {
            nativeContentAd = null;
        }
    }


    // This method is called when native ad is loaded.
    public void onNativeLoaded(UnifiedNativeAd nativeContentAd) {

        // A null argument is accepted and returns the list to clocks only.
        this.nativeContentAd = nativeContentAd;

        if (this.nativeContentAd != null) {
            Log.e("NATIVE", "NOT NULL");
            mContext.getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADT", "1").apply();


        }
        else {
            Log.e("NATIVE", "NULL");
            mContext.getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADT", "0").apply();
        }

        // Full refresh, because the item count and every row after the ad slot change.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View layout;
        RecyclerView.ViewHolder vh;

      if (viewType == NATIV_AD) {
            layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_content, parent, false);
            vh = new ViewHolderAd(layout);
        } else {

            layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.predefined_item, parent, false);
            vh = new MyViewHolder(layout);
        }

        return vh;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With an ad, rows past the ad slot are one ahead of clock indices; with nativePosition 3
        // and numOfClocks 10 there are 11 rows, row 3 is the ad and row 5 shows clock index 4.
        if (nativeContentAd != null) {

            Log.e("TAG", "NAT");
            if (position == nativePosition) {
                // The cast holds because getItemViewType returns NATIV_AD for this position under
                // the same condition.
                UnifiedNativeAdView adView = ((ViewHolderAd) holder).nativeContent;
                // The asset views are registered and filled before setNativeAd receives the ad at
                // the end.
                adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
                adView.setImageView(adView.findViewById(R.id.contentad_image));
                adView.setBodyView(adView.findViewById(R.id.contentad_body));
                adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

                ((TextView) adView.getHeadlineView()).setText(reformatText(nativeContentAd.getHeadline(),30));
                ((TextView) adView.getBodyView()).setText(reformatText(nativeContentAd.getBody(),90));
                ((TextView) adView.getCallToActionView()).setText(reformatText(nativeContentAd.getCallToAction(),15));

                List<NativeAd.Image> images = nativeContentAd.getImages();
                // With no images the image view keeps what it showed before, possibly from a
                // recycled row.
                if (images.size() > 0) {
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                adView.setNativeAd(nativeContentAd);


            } else if (position < nativePosition) {
                bindClock(position, holder);
            } else {
                bindClock(position - 1, holder);
            }
        }
        else {

            // Without an ad, row positions equal clock indices.
            Log.e("TAG", "NO NAT");
            bindClock(position, holder);

        }



    }


    /**
     * Null text is returned unchanged. Longer text is cut to lenght characters and "..." is
     * added, so a 40-character headline with limit 30 becomes 33 characters.
     */
    private CharSequence reformatText(CharSequence text, int lenght) {
        if (text != null && text.length() > lenght)
            text = text.subSequence(0, lenght) + "...";

        return text;
    }

    private class ViewHolderAd extends RecyclerView.ViewHolder {
        UnifiedNativeAdView nativeContent;


        ViewHolderAd(View v) {
            super(v);

            nativeContent = v.findViewById(R.id.NativeContentView);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView,mImageViewSel;
        MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imgListItemPredefined);
            mImageViewSel = itemView.findViewById(R.id.imgListItemPredefinedSelector);
        }
    }

    /**
     * Shows the selector overlay only on the selected clock and loads drawable "ticks_c" plus the
     * one-based number, so index 4 loads ticks_c5; getIdentifier returns 0 when no such drawable
     * exists.
     */
    private void bindClock(int id, RecyclerView.ViewHolder holder) {
        MyViewHolder view = (MyViewHolder) holder;
        if (id == position) {
            view.mImageViewSel.setVisibility(View.VISIBLE);
        } else {
            view.mImageViewSel.setVisibility(View.GONE);
        }
        String drawablePath = "drawable://" + mContext.getResources().getIdentifier("ticks_c" + (id + 1), "drawable", mContext.getPackageName());

        imageLoader.displayImage(drawablePath, view.mImageView, loaderDisplayOptions);
    }

    @Override
    public int getItemCount() {
        // One extra row holds the ad.
        if (nativeContentAd != null)
            return numOfClocks + 1;
        else
            return numOfClocks;
    }

    @Override
    public int getItemViewType(int position) {
        if (nativeContentAd != null && position == nativePosition) {
            return NATIV_AD;
        } else {
            return CLOCK;
        }
    }

    /**
     * Moves the selection to clock index Id. The old row is notified before position changes,
     * since its row is computed from position. With an ad and nativePosition 3, moving from index
     * 2 to index 5 refreshes rows 2 and 6.
     */
    public void Reset(int Id) {

        if (nativeContentAd != null) {
            if (position < nativePosition)
                notifyItemChanged(position);
            else
                notifyItemChanged(position + 1);

            position = Id;

            if (position < nativePosition)
                notifyItemChanged(position);
            else
                notifyItemChanged(position + 1);
        }
        else {
            notifyItemChanged(position);
            position = Id;
            notifyItemChanged(position);
        }
    }

    private void Init() {

        if (nativeContentAd != null) {
            array = new boolean[numOfClocks+1];
        }
        else {

            array = new boolean[numOfClocks];
        }

        for (int i = 0; i < array.length; i++) {
            array[i] = false;
        }

        // The saved value must lie in 1 to the array length or the indexing below throws; "1" is
        // used when nothing is saved, marking index 0.
        pos = Integer.parseInt(mContext.getSharedPreferences("previewTicks", Context.MODE_PRIVATE).getString("ticks", "1"));
        pos=pos-1;
        array[pos] = true;
        notifyDataSetChanged();
    }


}
