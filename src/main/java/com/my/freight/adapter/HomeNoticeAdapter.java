/*
 * Lists in-transit waybills as two-line rows and reports a tapped row by its position. The state
 * text comes from HomeWayBIllAdapter.statusText, so both lists name states the same way. setData
 * swaps in a new list and redraws every row, so the caller can replace the results after each
 * fetch instead of editing the old list.
 */
package com.my.freight.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.bean.OrderBean;

import java.util.List;

/**
 * The driver's waybills in transit, to pick the one whose route the map shows.
 */
public class HomeNoticeAdapter extends RecyclerView.Adapter<HomeNoticeAdapter.Holder> {

    private final Activity activity;
    private List<OrderBean> list;
    private OnItemClickListener listener;

    public HomeNoticeAdapter(Activity activity, List<OrderBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setData(List<OrderBean> list) {
        this.list = list;
        // notifyDataSetChanged is used because the old and new lists are unrelated, so no finer
        // change events can be worked out.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_home_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        OrderBean bean = list.get(position);
        holder.title.setText(bean.getShippingCode() + "  " + HomeWayBIllAdapter.statusText(bean.getShippingStatus()));
        holder.addr.setText(bean.getShippingLoadAddress() + " → " + bean.getShippingUnloadAddress());
        // The position is read with getAdapterPosition when the click happens, not captured at
        // bind, so it stays correct after rows move. It can be RecyclerView.NO_POSITION (-1) while
        // a layout update is pending.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, addr;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_notice_title);
            addr = view.findViewById(R.id.tv_notice_addr);
        }
    }
}
