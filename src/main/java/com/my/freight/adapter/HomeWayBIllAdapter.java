/*
 * Renders waybill rows (code, state name, route, joined goods names and plate) with one action
 * button whose label and meaning follow from shippingStatus. statusText maps the state codes to
 * tab labels and is shared with HomeNoticeAdapter. buttonFor maps the same codes to the four
 * button indices. onBindViewHolder uses that index both to pick the label and as the value passed
 * to onButtonClick. The two switches must change together, or a row's state name and its button
 * will disagree.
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
 * The driver's waybills. A row's button depends on the waybill's state: pickup signing (0),
 * unload signing (1), re-upload of the receipts (2) or the rating (3); the listener gets that
 * number.
 */
public class HomeWayBIllAdapter extends RecyclerView.Adapter<HomeWayBIllAdapter.Holder> {

    private final Activity activity;
    private final List<OrderBean> list;
    private OnItemClickListener listener;

    public HomeWayBIllAdapter(Activity activity, List<OrderBean> list, boolean readOnly) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The state's name as the waybill tabs name it.
     */
    public static String statusText(int shippingStatus) {
        // Codes 2 and 12 share one label. Any code not listed here gives an empty status text
        // rather than an error.
        switch (shippingStatus) {
            case -5:
                return "待审核";
            case 0:
                return "待提货";
            case 1:
                return "待卸货";
            case 2:
            case 12:
                return "已卸货";
            case 11:
                return "已签收";
            case 3:
                return "待结算";
            case 4:
                return "已结算";
            default:
                return "";
        }
    }

    /**
     * The row button for a state: -1 for none.
     */
    private static int buttonFor(OrderBean bean) {
        // Example: status 1 maps to 1 (unload signing); 12 maps to 2 like 2; 11, 3 and 4 all map
        // to 3 (rating). Status -5 has a label in statusText but no button here, so, like any
        // unknown code, it gives -1.
        switch (bean.getShippingStatus()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
            case 12:
                return 2;
            case 11:
            case 3:
            case 4:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_waybill, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final OrderBean bean = list.get(position);
        holder.code.setText("运单号：" + bean.getShippingCode());
        holder.status.setText(statusText(bean.getShippingStatus()));
        holder.route.setText(bean.getShippingLoadAddress() + " → " + bean.getShippingUnloadAddress());
        StringBuilder goods = new StringBuilder();
        // Names are joined with the list separator only between entries. An empty goods list
        // leaves the goods line blank.
        for (OrderBean.TmsShippingGoodsListBean item : bean.getTmsShippingGoodsList()) {
            goods.append(goods.length() > 0 ? "、" : "").append(item.getGoodsName());
        }
        holder.goods.setText(goods);
        holder.car.setText(bean.getShippingCarCode());
        final int button = buttonFor(bean);
        // The array index matches buttonFor's result. Only the fourth label varies: an
        // appraisalDriverId above 0 means a rating exists, so the button offers to view it. The
        // listener gets 3 in both cases and has to check the bean to tell rating from viewing.
        String[] names = {"提货签收", "卸货签收", "补录重传", bean.getAppraisalDriverId() > 0 ? "查看评价" : "评价"};
        // For -1 the button is GONE and its text cleared. The click listener below is still set,
        // but a GONE view takes no touches.
        holder.button.setVisibility(button < 0 ? View.GONE : View.VISIBLE);
        holder.button.setText(button < 0 ? "" : names[button]);
        holder.button.setOnClickListener(v -> listener.onButtonClick(bean, button));
        // A tap on the row body, outside the button, reports only the bean, with no button index.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        /** 0 pickup signing, 1 unload signing, 2 re-upload, 3 rating. */
        void onButtonClick(OrderBean bean, int button);

        void onItemClick(OrderBean bean);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView code, status, route, goods, car, button;

        Holder(View view) {
            super(view);
            code = view.findViewById(R.id.tv_waybill_code);
            status = view.findViewById(R.id.tv_waybill_status);
            route = view.findViewById(R.id.tv_waybill_route);
            goods = view.findViewById(R.id.tv_waybill_goods);
            car = view.findViewById(R.id.tv_waybill_car);
            button = view.findViewById(R.id.tv_waybill_button);
        }
    }
}
