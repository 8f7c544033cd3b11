/*
 * Displays a list of timeline nodes, one item_time_node row each with the node's label and its
 * time text. The list is kept by reference and cannot be replaced through this adapter, so a
 * caller that changes it must call the RecyclerView notify methods itself.
 */
package com.my.freight.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.bean.TimeNodeBean;

import java.util.List;

/**
 * A shipment's timeline: one row per node, its label and its time.
 */
public class TimeNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<TimeNodeBean> nodes;

    public TimeNodeAdapter(Activity activity, List<TimeNodeBean> nodes) {
        this.activity = activity;
        this.nodes = nodes;
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. The holder
        // keeps no view fields, so both TextViews are found again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_time_node, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeNodeBean node = nodes.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_node_label)).setText(node.getLabel());
        ((TextView) holder.itemView.findViewById(R.id.tv_node_time)).setText(node.getTime());
    }
}
