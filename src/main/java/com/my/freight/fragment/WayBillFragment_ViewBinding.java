/*
 * Connects WayBillFragment's annotated fields to views in the inflated layout and sends clicks on
 * four views to the fragment's onClick. The constructor looks up each view by id, casts it and
 * assigns it to the target. For the clickable views it keeps a reference so that unbind can detach
 * the listener. unbind clears every field and listener and may be called only once.
 */
package com.my.freight.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;

import view.CircleImage;
import view.MySmartRefreshLayout;

public class WayBillFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WayBillFragment target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View tvVerifyView;
  private View tvCarVerifyView;
  private View scanView;
  private View closeView;

  public WayBillFragment_ViewBinding(final WayBillFragment target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the field when the id is absent from the
    // layout or the view has a different type.
    target.ivWaybillSearch = Utils.findRequiredViewAsType(source, R.id.iv_waybill_search, "field 'ivWaybillSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_verify is both a field and a click source, so it is looked up once, cast for the field
    // and kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onClick'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    tvVerifyView = view;
    // The debouncing listener drops rapid repeat clicks and then passes the view to the fragment's
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carverify, "field 'tvCarVerify' and method 'onClick'");
    target.tvCarVerify = Utils.castView(view, R.id.tv_carverify, "field 'tvCarVerify'", TextView.class);
    tvCarVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRlReminder = Utils.findRequiredViewAsType(source, R.id.rl_reminder, "field 'mRlReminder'", RelativeLayout.class);
    // tv_scan and iv_close have no field in the fragment; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call throws
    // instead of unbinding twice.
    WayBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.ivWaybillSearch = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvTitle = null;
    target.tvVerify = null;
    target.tvCarVerify = null;
    target.tb = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.appbar = null;
    target.toolbar = null;
    target.mRlReminder = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click handlers.
    tvVerifyView.setOnClickListener(null);
    tvVerifyView = null;
    tvCarVerifyView.setOnClickListener(null);
    tvCarVerifyView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
