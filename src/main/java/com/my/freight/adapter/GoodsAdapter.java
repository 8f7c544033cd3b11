/*
 * Binds a list of freight plans, each a JsonMap read by string key, into item_goods rows showing
 * the route, the full load and unload addresses, the goods names with the unit price, and the
 * company. Both row buttons report to one OnRobClickListener, and the argument type picks the
 * onRob overload: the grab button passes the whole plan map, and the contact button passes only
 * the shipper's mobile string. The click lambdas call the listener directly, so
 * setOnRobClickListener has to run before any row can be tapped. The list is held by reference, so
 * the caller edits it and then notifies the adapter.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.my.freight.R;

import java.util.List;

import common.JsonMap;
import format.MoneyUtil;

/**
 * The goods on offer (one freight plan a row) with the grab and contact-shipper buttons.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private final Context context;
    private final List<JsonMap<String, Object>> list;
    private OnRobClickListener listener;

    public GoodsAdapter(Context context, List<JsonMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnRobClickListener(OnRobClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final JsonMap<String, Object> item = list.get(position);
        // The route line uses only the two city names. The address lines below join province,
        // city, area and detail with no separators, so province A, city B, area C and street D
        // read as "ABCD" after the prefix.
        holder.route.setText(item.getAllString("loadCityName") + " → " + item.getAllString("unloadCityName"));
        holder.load.setText("装：" + item.getAllString("loadProvinceName") + item.getAllString("loadCityName")
                + item.getAllString("loadAreaName") + item.getAllString("orderLoadAddress"));
        holder.unload.setText("卸：" + item.getAllString("unloadProvinceName") + item.getAllString("unloadCityName")
                + item.getAllString("unloadAreaName") + item.getAllString("orderUnloadDetail"));
        // The goods value is read with get rather than getAllString because goodsNames needs the
        // raw JsonArray. The price string goes through MoneyUtil.format before the currency suffix
        // is added.
        holder.info.setText(goodsNames(item.get("tmsOrderGoodsList")) + "  单价："
                + MoneyUtil.format(item.getAllString("orderSettlementUnitprice")) + "元");
        holder.company.setText(item.getAllString("groupCompany"));
        // Each lambda captures the plan bound at this moment, and rebinding replaces the
        // listeners, so a recycled holder never reports a plan it used to show.
        holder.grab.setOnClickListener(v -> listener.onRob(item));
        holder.contact.setOnClickListener(v -> listener.onRob(item.getAllString("shipperMobile")));
    }

    /**
     * The goods names of the plan's goods list (a JSON array as the response holds it).
     */
    private static String goodsNames(Object goods) {
        StringBuilder names = new StringBuilder();
        // Any value that is not a JsonArray, such as null or a plain string, yields an empty name
        // list, and the info text then starts straight with the price part.
        if (goods instanceof JsonArray) {
            for (JsonElement element : (JsonArray) goods) {
                // The separator is added only once a name is already present, so ["Coal", "Sand"]
                // gives "Coal、Sand" and a single entry gives just its name.
                names.append(names.length() > 0 ? "、" : "").append(element.getAsJsonObject().get("goodsName").getAsString());
            }
        }
        return names.toString();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRobClickListener {
        /** The grab button of this plan. */
        void onRob(JsonMap<String, Object> data);

        /** The contact-shipper button, with the shipper's phone number. */
        void onRob(String phone);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView route, load, unload, info, company, contact, grab;

        Holder(View view) {
            super(view);
            route = view.findViewById(R.id.tv_goods_route);
            load = view.findViewById(R.id.tv_goods_load);
            unload = view.findViewById(R.id.tv_goods_unload);
            info = view.findViewById(R.id.tv_goods_info);
            company = view.findViewById(R.id.tv_goods_company);
            contact = view.findViewById(R.id.tv_goods_contact);
            grab = view.findViewById(R.id.tv_goods_grab);
        }
    }
}
