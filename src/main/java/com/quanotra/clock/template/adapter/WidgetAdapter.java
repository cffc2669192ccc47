/*
 * Shows a list of widget-style clock previews from numbered drawables, highlights the one saved in
 * preferences, and can place one native ad row among them. The constructor reads the count, saved
 * choice and ad slot, then requests an ad, and onNativeLoaded later supplies it or null. A
 * non-null nativeContentAd adds one row and shifts clocks at or past the ad slot down by one. That
 * shift is applied in binding, view typing, counting and Reset. The ad state is mirrored to
 * preferences under "ADW".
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

public class WidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Row flags; only the saved choice is true, and the array length is numOfClocks unless an ad
     * is held when Init runs.
     */
    private boolean[] array;
    int numOfClocks = 0;
    int pos = 0;
    /**
     * Zero-based selected clock index; a saved "widgets" value of "2" gives 1.
     */
    int position = 0;
    /**
     * Row of the ad while one is held, parsed from a string resource.
     */
    int nativePosition = 0;

    /**
     * Null means no ad row; assigned in initNativeAd and onNativeLoaded.
     */
    private UnifiedNativeAd nativeContentAd;

    /**
     * Distinct ids that let onCreateViewHolder pick a layout from getItemViewType.
     */
    private static final int NATIV_AD = 4321;
    private static final int CLOCK = 1234;

    ImageLoaderConfiguration loaderConfiguration;
    DisplayImageOptions loaderDisplayOptions;
    ImageLoader imageLoader;

    public WidgetAdapter(Context context) {
        mContext = context;
        numOfClocks = Integer.parseInt(mContext.getString(R.string.clock_num));

        // Preferences keep the choice one-based, hence the minus one.
        position = Integer.parseInt(mContext.getSharedPreferences("previewWidgets", Context.MODE_PRIVATE).getString("widgets", "1")) - 1;


        nativePosition = Integer.parseInt(mContext.getString(R.string.native_widgets_position));

        // nativeContentAd is still null at this point, so the flag array covers clocks only.
        Init();


        loaderConfiguration = new ImageLoaderConfiguration.Builder(mContext).build();
        // Drawables are not cached in memory or on disk and are decoded on each bind.
        loaderDisplayOptions = new DisplayImageOptions.Builder() //
                .cacheInMemory(false) //
                .cacheOnDisk(false) //
                .considerExifParams(true) //
                .build();

        // Sets up the image loader's shared singleton and keeps a reference to it.
        ImageLoader.getInstance().init(loaderConfiguration);
        imageLoader = ImageLoader.getInstance();

        initNativeAd();
    }


    /**
     * Asks the ad manager singleton for a native ad and clears any held one, leaving clocks only
     * until onNativeLoaded is called; without a manager nothing is requested.
     */
    public void initNativeAd() {

        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().getNativeAd();
            nativeContentAd = null;
            // "0" under "ADW" records that no ad is shown.
            mContext.getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADW", "0").apply();
            notifyDataSetChanged();
        } else {
            nativeContentAd = null;
        }
    }


    // This method is called when native ad is loaded.
    public void onNativeLoaded(UnifiedNativeAd nativeContentAd) {

        // Null is allowed here and removes the ad row.
        this.nativeContentAd = nativeContentAd;


        if (this.nativeContentAd != null) {
            Log.e("NATIVE", "NOT NULL");
            mContext.getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADW", "1").apply();


        }
        else {
            Log.e("NATIVE", "NULL");
            mContext.getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADW", "0").apply();
        }

        // Item count and row mapping both change, so everything is redrawn.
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
        // With an ad and nativePosition 2, row 2 is the ad, row 1 shows clock index 1 and row 4
        // shows clock index 3.
        if (nativeContentAd != null) {

            Log.e("TAG", "NAT");
            if (position == nativePosition) {
                // Safe cast because getItemViewType gave NATIV_AD for this same position.
                UnifiedNativeAdView adView = ((ViewHolderAd) holder).nativeContent;
                adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
                adView.setImageView(adView.findViewById(R.id.contentad_image));
                adView.setBodyView(adView.findViewById(R.id.contentad_body));
                adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

                ((TextView) adView.getHeadlineView()).setText(reformatText(nativeContentAd.getHeadline(),30));
                ((TextView) adView.getBodyView()).setText(reformatText(nativeContentAd.getBody(),90));
                ((TextView) adView.getCallToActionView()).setText(reformatText(nativeContentAd.getCallToAction(),15));

                List<NativeAd.Image> images = nativeContentAd.getImages();
                // When the ad has no images, the image view is left unchanged.
                if (images.size() > 0) {
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                adView.setNativeAd(nativeContentAd);


            } else if (position < nativePosition) {
                bindClock(position, holder);
            } else {
                bindClock(position - 1, holder);
            }
        } else {

            // No ad, so each row position is the clock index.
            Log.e("TAG", "NO NAT");
            bindClock(position, holder);

        }



    }


    /**
     * Null text is returned unchanged. With limit 15, a 20-character label becomes its first 15
     * characters followed by "...".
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
        ImageView mImageView, mImageViewSel;

        MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imgListItemPredefined);
            mImageViewSel = itemView.findViewById(R.id.imgListItemPredefinedSelector);
        }
    }

    /**
     * The selector overlay is visible only for the selected index, and the preview is drawable
     * "widgets_" plus the one-based number plus "_custom", so index 0 loads widgets_1_custom; a
     * missing drawable gives id 0.
     */
    private void bindClock(int id, RecyclerView.ViewHolder holder) {
        MyViewHolder view = (MyViewHolder) holder;
        if (id == position) {
            view.mImageViewSel.setVisibility(View.VISIBLE);
        } else {
            view.mImageViewSel.setVisibility(View.GONE);
        }
        String drawablePath = "drawable://" + mContext.getResources().getIdentifier("widgets_" + (id + 1) + "_custom", "drawable", mContext.getPackageName());

        imageLoader.displayImage(drawablePath,view.mImageView, loaderDisplayOptions);
    }

    @Override
    public int getItemViewType(int position) {
        if (nativeContentAd != null && position == nativePosition) {
            return NATIV_AD;
        } else {
            return CLOCK;
        }
    }

    @Override
    public int getItemCount() {
        // Adds the ad row when one is held.
        if (nativeContentAd != null)
            return numOfClocks + 1;
        else
            return numOfClocks;
    }

    /**
     * Refreshes the previously selected row, updates position, then refreshes the new row; the old
     * row must be computed before position changes. With an ad at nativePosition 2, moving from
     * index 4 to index 0 refreshes rows 5 and 0.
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

    public void Init() {
        if (nativeContentAd != null) {
            array = new boolean[numOfClocks + 1];
        }
        else {

            array = new boolean[numOfClocks];
        }

        for (int i = 0; i < array.length; i++) {
            array[i] = false;
        }

        // The saved one-based value must be between 1 and the array length, otherwise array[pos]
        // throws; the default "1" selects index 0.
        pos = Integer.parseInt(mContext.getSharedPreferences("previewWidgets", Context.MODE_PRIVATE).getString("widgets", "1"));
        pos=pos-1;
        array[pos] = true;
        notifyDataSetChanged();
    }

}
