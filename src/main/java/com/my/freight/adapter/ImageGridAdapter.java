/*
 * Shows photo URLs in a grid and routes taps to an ItemClickListener: onAddClick for the add cell
 * and onDeleteClick for a photo's delete mark. The adapter never edits the list itself. The caller
 * changes it and then calls refresh, or removeItem after a single deletion, so the view catches
 * up. Without a listener, taps do nothing.
 */
package com.my.freight.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.my.freight.R;

import java.util.List;

import app.util.ImageLoader;

/**
 * A grid of bill photos over the caller's own URL list. When editable it ends with an add cell and
 * each photo has a delete mark; setShowDelete(false) takes both away, leaving the grid read-only.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onAddClick();

        void onDeleteClick(int position);
    }

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private Activity activity;
    private List<String> urls;
    private boolean editable;
    private ItemClickListener listener;

    public ImageGridAdapter(Activity activity, List<String> urls, boolean editable) {
        this.activity = activity;
        this.urls = urls;
        this.editable = editable;
    }

    public void setShowDelete(boolean showDelete) {
        // Switching mode changes the item count by one (the add cell), so the whole grid is
        // redrawn rather than a single item.
        editable = showDelete;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The caller has already removed the URL from the list. */
    public void removeItem(int position) {
        // The URL is already gone, so getItemCount is the new count. Example: editable with 4
        // URLs, remove position 1; the count becomes 3 + 1 = 4 and positions 1 to 3, the add cell
        // included, are rebound.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public int getItemCount() {
        // Example: 3 URLs give 4 items when editable, with positions 0 to 2 as photos and 3 as the
        // add cell; when read-only there are 3 items and no add cell.
        return urls.size() + (editable ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on comparing the position with urls.size(), so the add cell is
        // always last and exists only when getItemCount counts it.
        return position < urls.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_image_add : R.layout.item_image_grid;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Child views
        // are looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
            return;
        }
        ImageLoader.loadImage(activity, urls.get(position), (ImageView) holder.itemView.findViewById(R.id.iv_grid_image));
        View deleteView = holder.itemView.findViewById(R.id.tv_grid_delete);
        deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, so it stays correct after earlier
                    // photos have been removed.
                    listener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
