/*
 * Binds SignGoodsActivity's annotated view fields to the layout by id and routes clicks on the
 * change-address label, the submit button and the back icon to its onClick. Each of those clicks
 * goes through DebouncingOnClickListener, which drops repeat clicks that come too close together.
 * unbind clears every field and listener so the views no longer reach the activity.
 */
package com.my.freight.newactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;

public class SignGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private SignGoodsActivity target;

  private View viewUp;

  private View viewChangeAddress;

  private View viewBack;

  /**
   * Each findRequired call throws if the id is missing from the layout or the view has the wrong
   * type; the quoted text names the field or method in that error.
   */
  public SignGoodsActivity_ViewBinding(final SignGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleSign = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'tvTitleSign'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvFromeProvince = Utils.findRequiredViewAsType(source, R.id.tv_frome_province, "field 'tvFromeProvince'", TextView.class);
    target.tvToProvince = Utils.findRequiredViewAsType(source, R.id.tv_to_province, "field 'tvToProvince'", TextView.class);
    // Views with a click binding are also kept in their own fields so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_change_address, "field 'tvChangeAddress' and method 'onClick'");
    target.tvChangeAddress = Utils.castView(view, R.id.tv_change_address, "field 'tvChangeAddress'", TextView.class);
    viewChangeAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.billNo = Utils.findRequiredViewAsType(source, R.id.bill_no, "field 'billNo'", TextView.class);
    target.takeAddr = Utils.findRequiredViewAsType(source, R.id.take_addr, "field 'takeAddr'", TextView.class);
    target.signAddr = Utils.findRequiredViewAsType(source, R.id.sign_addr, "field 'signAddr'", TextView.class);
    target.mTvSignHint = Utils.findRequiredViewAsType(source, R.id.tv_sign_hint, "field 'mTvSignHint'", TextView.class);
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
    target.tvPickuphint = Utils.findRequiredViewAsType(source, R.id.tv_pickuphint_layout, "field 'tvPickuphint'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_layout, "field 'mTvUnit'", TextView.class);
    target.mEtPickup = Utils.findRequiredViewAsType(source, R.id.et_pickup_layout, "field 'mEtPickup'", EditText.class);
    target.mRlBillNumber = Utils.findRequiredViewAsType(source, R.id.rl_bill_number_layout, "field 'mRlBillNumber'", RelativeLayout.class);
    target.mEtBillNum = Utils.findRequiredViewAsType(source, R.id.et_billnum_layout, "field 'mEtBillNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClick'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", Button.class);
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has a click binding but no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignGoodsActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleSign = null;
    target.tvStatus = null;
    target.tvFromeProvince = null;
    target.tvToProvince = null;
    target.tvChangeAddress = null;
    target.billNo = null;
    target.takeAddr = null;
    target.signAddr = null;
    target.mTvSignHint = null;
    target.rlvImage = null;
    target.tvPickuphint = null;
    target.mTvUnit = null;
    target.mEtPickup = null;
    target.mRlBillNumber = null;
    target.mEtBillNum = null;
    target.btnUp = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewChangeAddress.setOnClickListener(null);
    viewChangeAddress = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
