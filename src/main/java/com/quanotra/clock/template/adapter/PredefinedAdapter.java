/*
 * The adapter reads the row count from the clock_num string and the current choice from prefs
 * "previewPredefined" once, when it is built. Each bind looks up the drawable predefined_N for its
 * row, hands it to Universal Image Loader and shows the selector only on the chosen row. A tap
 * stores the choice one-based and calls Reset, which redraws the old and the new row.
 */
package com.quanotra.clock.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanotra.clock.template.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Lists the predefined wallpapers, clock index i at adapter position i. A tap chooses one.
 */
public class PredefinedAdapter extends RecyclerView.Adapter<PredefinedAdapter.MyViewHolder> {
    private Context mContext;
    int numOfClocks = 0;
    /**
     * Zero-based index of the highlighted clock.
     */
    int position = 0;

    DisplayImageOptions loaderDisplayOptions;
    ImageLoader imageLoader;

    public PredefinedAdapter(Context context) {
        mContext = context;

        numOfClocks = Integer.parseInt(mContext.getString(R.string.clock_num));

        // Stored one-based, as TicksAdapter and WidgetAdapter store theirs.
        position = Integer.parseInt(mContext.getSharedPreferences("previewPredefined", Context.MODE_PRIVATE).getString("predefined", "1")) - 1;

        // Nothing is cached, so every bind decodes its drawable again.
        loaderDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .build();

        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(mContext).build());
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.predefined_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Set on every bind, not only for the chosen row, because recycled holders keep the
        // visibility of the row they showed before.
        holder.mImageViewSel.setVisibility(position == this.position ? View.VISIBLE : View.GONE);

        // Index 0 maps to predefined_1.
        String drawablePath = "drawable://" + mContext.getResources().getIdentifier("predefined_" + (position + 1), "drawable", mContext.getPackageName());

        imageLoader.displayImage(drawablePath, holder.mImageView, loaderDisplayOptions);
    }

    @Override
    public int getItemCount() {
        return numOfClocks;
    }

    /**
     * Id is a zero-based clock index. The old and the new selection both redraw.
     */
    public void Reset(int Id) {
        // The old row is notified before position is overwritten, since afterwards its number is
        // lost.
        notifyItemChanged(position);
        position = Id;
        notifyItemChanged(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mImageView, mImageViewSel;

        MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imgListItemPredefined);
            mImageViewSel = itemView.findViewById(R.id.imgListItemPredefinedSelector);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = getAdapterPosition();
            // Row 2 is stored as "3", the form the constructor reads back.
            mContext.getSharedPreferences("previewPredefined", Context.MODE_PRIVATE).edit().putString("predefined", String.valueOf(id + 1)).apply();
            Reset(id);
        }
    }
}
