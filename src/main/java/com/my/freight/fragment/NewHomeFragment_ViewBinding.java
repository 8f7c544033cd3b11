/*
 * Connects a NewHomeFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in source and stores it in the fragment's matching field. For seven of those
 * views it also installs a click listener that forwards to target.onViewClicked. unbind reverses
 * this: it nulls every field it set and removes every listener it installed. The constructor must
 * run once, after the layout exists and before the fragment reads those fields, and unbind may run
 * only once after that.
 */
package com.my.freight.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;

import view.MySmartRefreshLayout;

/**
 * Each instance serves one fragment and one layout. The view fields keep the seven clickable views
 * reachable after the fragment's own fields are cleared, so unbind can still detach their
 * listeners.
 */
public class NewHomeFragment_ViewBinding implements Unbinder {
    private NewHomeFragment target;
    /**
     * Held only so unbind can remove the listener; until unbind nulls both, the same view is also
     * stored in target.tvQurey.
     */
    private View viewTvQurey;
    private View viewTvShop;
    private View viewTvInfoVerify;
    private View viewTvInfoCarVerify;
    private View viewTvMore;
    private View viewTvLoc;
    private View viewIvClose;

    public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the layout has no tv_qurey. A layout
        // edit that drops the id therefore fails at bind time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_qurey, "field 'tvQurey' and method 'onViewClicked'");
        // castView checks the found view against TextView and fails if the layout declares a
        // different widget type for this id.
        target.tvQurey = Utils.castView(view, R.id.tv_qurey, "field 'tvQurey'", TextView.class);
        viewTvQurey = view;
        // The debouncing listener drops rapid repeat taps. Every clickable view in this
        // constructor routes to the same onViewClicked, which has to tell them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onViewClicked'");
        target.tvShop = Utils.castView(view, R.id.tv_shop, "field 'tvShop'", TextView.class);
        viewTvShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call and keeps no extra reference here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_info_verify, "field 'tvInfoVerify' and method 'onViewClicked'");
        target.tvInfoVerify = Utils.castView(view, R.id.tv_info_verify, "field 'tvInfoVerify'", TextView.class);
        viewTvInfoVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_infocar_verify, "field 'tvInfoCarVerify' and method 'onViewClicked'");
        target.tvInfoCarVerify = Utils.castView(view, R.id.tv_infocar_verify, "field 'tvInfoCarVerify'", TextView.class);
        viewTvInfoCarVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlVerify = Utils.findRequiredViewAsType(source, R.id.rl_verify, "field 'rlVerify'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        viewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // srf is checked against the custom MySmartRefreshLayout class, so the layout must use
        // that class for this id or the cast check fails.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
        target.rlRlv = Utils.findRequiredViewAsType(source, R.id.rl_rlv, "field 'rlRlv'", RelativeLayout.class);
        target.tvBillTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_title, "field 'tvBillTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tvLoc' and method 'onViewClicked'");
        target.tvLoc = Utils.castView(view, R.id.tv_loc, "field 'tvLoc'", TextView.class);
        viewTvLoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tlNews = Utils.findRequiredViewAsType(source, R.id.tl_news, "field 'tlNews'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
        target.tvBillTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_bill_title_content, "field 'tvBillTitleContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // this.target is copied to a local and cleared first, so a second unbind call hits the
        // null check and throws instead of clearing fields twice.
        NewHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's sixteen view fields lets the view hierarchy be released while
        // the fragment object lives on. The fragment must not use these fields after this point.
        target.tvQurey = null;
        target.tvShop = null;
        target.tvTitle = null;
        target.tvInfoVerify = null;
        target.tvInfoCarVerify = null;
        target.rlVerify = null;
        target.tvMore = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.rlRlv = null;
        target.tvBillTitle = null;
        target.tvLoc = null;
        target.tlNews = null;
        target.ivClose = null;
        target.rlMap = null;
        target.tvBillTitleContent = null;

        // Removing each listener also drops that listener's captured reference to the fragment, so
        // a view that outlives the binding no longer calls back into it.
        viewTvQurey.setOnClickListener(null);
        viewTvQurey = null;
        viewTvShop.setOnClickListener(null);
        viewTvShop = null;
        viewTvInfoVerify.setOnClickListener(null);
        viewTvInfoVerify = null;
        viewTvInfoCarVerify.setOnClickListener(null);
        viewTvInfoCarVerify = null;
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
        viewTvLoc.setOnClickListener(null);
        viewTvLoc = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
