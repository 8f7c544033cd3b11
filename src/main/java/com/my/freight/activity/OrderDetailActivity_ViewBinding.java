/*
 * Fills the view fields of an OrderDetailActivity from a source view in the constructor and clears
 * them in unbind, following ButterKnife's Unbinder contract. Every lookup is required: a missing
 * id or a view of another class throws IllegalStateException, naming the field given in the
 * description string. The confirm button also gets a debounced click listener that calls
 * target.onClick, and viewSure keeps that view so unbind can detach the listener. unbind may run
 * only once; a second call throws.
 */
package com.my.freight.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;

import view.ScrollRecycleView;
import view.tableview.TableCarCoodView;
import view.tableview.TableCellsInputView;
import view.tableview.TableCellsView;
import view.tableview.TableRowView;

import widget.CommonToolbar;

/**
 * Binds the activity's views and its confirm button. unbind releases them.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind nulls it first, which is how a repeated unbind
   * is detected.
   */
  private OrderDetailActivity target;

  /**
   * The btn_sure view, held apart from target.btnSure so its listener can still be removed after
   * target's fields are cleared.
   */
  private View viewSure;

  /**
   * Bindings run in the order listed. A failure part way through leaves the earlier fields set and
   * the later ones untouched.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Used only for the confirm button, which needs both the typed field and the raw view.
    View view;
    // findRequiredViewAsType looks up the id and checks the class in one step; the quoted text
    // only feeds the error message.
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.tvNameSend = Utils.findRequiredViewAsType(source, R.id.tv_name_send, "field 'tvNameSend'", TextView.class);
    // Many rows share the TableRowView type and only id and class are checked, so two row ids
    // swapped in the layout would still bind, but to the wrong fields.
    target.rvOrdernumDetail = Utils.findRequiredViewAsType(source, R.id.rv_ordernum_detail, "field 'rvOrdernumDetail'", TableRowView.class);
    target.tvInfoSend = Utils.findRequiredViewAsType(source, R.id.tv_info_send, "field 'tvInfoSend'", TextView.class);
    target.tvAddrSend = Utils.findRequiredViewAsType(source, R.id.tv_addr_send, "field 'tvAddrSend'", TextView.class);
    target.tvNameEnd = Utils.findRequiredViewAsType(source, R.id.tv_name_end, "field 'tvNameEnd'", TextView.class);
    target.tvInfoEnd = Utils.findRequiredViewAsType(source, R.id.tv_info_end, "field 'tvInfoEnd'", TextView.class);
    target.tvAddrEnd = Utils.findRequiredViewAsType(source, R.id.tv_addr_end, "field 'tvAddrEnd'", TextView.class);
    target.rvCompanyDetail = Utils.findRequiredViewAsType(source, R.id.rv_company_detail, "field 'rvCompanyDetail'", TableRowView.class);
    target.rvCarcoodDetail = Utils.findRequiredViewAsType(source, R.id.rv_carcood_detail, "field 'rvCarcoodDetail'", TableRowView.class);
    target.rvAllMoney = Utils.findRequiredViewAsType(source, R.id.rv_all_money, "field 'rvAllMoney'", TableRowView.class);
    target.rvPickWeight = Utils.findRequiredViewAsType(source, R.id.rv_pick_weight, "field 'rvPickWeight'", TableRowView.class);
    target.rvSignWeight = Utils.findRequiredViewAsType(source, R.id.rv_sign_weight, "field 'rvSignWeight'", TableRowView.class);
    // mGoodsManger must be a TableCellsInputView, while mPaymentManger further down is a
    // TableCellsView; each id must hold that class or a subclass of it.
    target.mGoodsManger = Utils.findRequiredViewAsType(source, R.id.mcgoods_manger, "field 'mGoodsManger'", TableCellsInputView.class);
    target.rvLosstypeDetail = Utils.findRequiredViewAsType(source, R.id.rv_losstype_detail, "field 'rvLosstypeDetail'", TableRowView.class);
    target.rvCommentDetail = Utils.findRequiredViewAsType(source, R.id.rv_comment_detail, "field 'rvCommentDetail'", TableRowView.class);
    // The field name and the id differ here: rvPayMentDetail is bound to rv_user_info, so a layout
    // change must keep that id.
    target.rvPayMentDetail = Utils.findRequiredViewAsType(source, R.id.rv_user_info, "field 'rvPayMentDetail'", TableRowView.class);
    target.mCbWhoPay = Utils.findRequiredViewAsType(source, R.id.mcb_who_pay, "field 'mCbWhoPay'", CheckBox.class);
    // The three selectors share TableCarCoodView and are told apart only by their ids:
    // bank_select, captain_select and carcood_select.
    target.tcvBankSelect = Utils.findRequiredViewAsType(source, R.id.bank_select, "field 'tcvBankSelect'", TableCarCoodView.class);
    target.tcvCapTureSelect = Utils.findRequiredViewAsType(source, R.id.captain_select, "field 'tcvCapTureSelect'", TableCarCoodView.class);
    target.tcvCarcoodSelect = Utils.findRequiredViewAsType(source, R.id.carcood_select, "field 'tcvCarcoodSelect'", TableCarCoodView.class);
    // Containers are typed as RelativeLayout or LinearLayout. If the layout changes a container's
    // class, this check fails when binding runs.
    target.mRlMoneyLayout = Utils.findRequiredViewAsType(source, R.id.rl_moneyLayout, "field 'mRlMoneyLayout'", RelativeLayout.class);
    target.rvDeductMoney = Utils.findRequiredViewAsType(source, R.id.rv_deduct_money, "field 'rvDeductMoney'", TableRowView.class);
    target.rvPracticalMoney = Utils.findRequiredViewAsType(source, R.id.rv_practical_money, "field 'rvPracticalMoney'", TableRowView.class);
    target.mRlRiseLossDetails = Utils.findRequiredViewAsType(source, R.id.rl_rise_loss_details, "field 'mRlRiseLossDetails'", RelativeLayout.class);
    // The line views are bound as plain View, so any view class under those ids passes the check.
    target.line1Detail = Utils.findRequiredViewAsType(source, R.id.line1_detail, "field 'line1Detail'", View.class);
    target.rvRisetypeDetail = Utils.findRequiredViewAsType(source, R.id.rv_risetype_detail, "field 'rvRisetypeDetail'", TableRowView.class);
    target.line2Detail = Utils.findRequiredViewAsType(source, R.id.line2_detail, "field 'line2Detail'", View.class);
    target.line3Detail = Utils.findRequiredViewAsType(source, R.id.line3_detail, "field 'line3Detail'", View.class);
    target.llCarcoodDetail = Utils.findRequiredViewAsType(source, R.id.ll_carcood_detail, "field 'llCarcoodDetail'", LinearLayout.class);
    target.rlPickUpLayout = Utils.findRequiredViewAsType(source, R.id.rl_pick_up_layout, "field 'rlPickUpLayout'", RelativeLayout.class);
    target.mPaymentManger = Utils.findRequiredViewAsType(source, R.id.mcpayment_manger, "field 'mPaymentManger'", TableCellsView.class);
    // Found without a type first, because the same view must also receive the click listener; the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    // castView checks the class on its own and throws IllegalStateException if btn_sure is not a
    // Button.
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    // Stored before the listener is set, so unbind can always reach the view that holds the
    // listener.
    viewSure = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a fast double tap on confirm reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the captured constructor argument, not this.target, so clicks keep working
        // until unbind removes the listener.
        target.onClick(p0);
      }
    });
    // Two photo sections follow, each made of a TextView, a RelativeLayout and a RecyclerView;
    // rv_images binds to rlvImage and rv_images_2 binds to rlvImage2.
    target.tvPlantitleFacehome = Utils.findRequiredViewAsType(source, R.id.tv_plantitle_facehome, "field 'tvPlantitleFacehome'", TextView.class);
    target.rlPickupPhoto = Utils.findRequiredViewAsType(source, R.id.rl_pickup_photo, "field 'rlPickupPhoto'", RelativeLayout.class);
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rlvImage'", RecyclerView.class);
    target.tvSigninFacehome = Utils.findRequiredViewAsType(source, R.id.tv_signin_facehome, "field 'tvSigninFacehome'", TextView.class);
    target.rlSigninPhoto = Utils.findRequiredViewAsType(source, R.id.rl_signin_photo, "field 'rlSigninPhoto'", RelativeLayout.class);
    target.rlvImage2 = Utils.findRequiredViewAsType(source, R.id.rv_images_2, "field 'rlvImage2'", RecyclerView.class);
    target.rvMessfeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_messfee_detail, "field 'rvMessfeeDetail'", TableRowView.class);
    // mRecyclerView must be a ScrollRecycleView and not a plain RecyclerView, so the layout has to
    // use that class at mrecycleview.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycleview, "field 'mRecyclerView'", ScrollRecycleView.class);
    // The field is spelled Lose while its id is spelled loss: rvLosepaymentDetail takes
    // rv_losspayment_detail.
    target.rvLosepaymentDetail = Utils.findRequiredViewAsType(source, R.id.rv_losspayment_detail, "field 'rvLosepaymentDetail'", TableRowView.class);
    target.rvAllowloseweightDetail = Utils.findRequiredViewAsType(source, R.id.rv_allowloseweight_detail, "field 'rvAllowloseweightDetail'", TableRowView.class);
    target.rvAllowriseweightDetail = Utils.findRequiredViewAsType(source, R.id.rv_allowriseweight_detail, "field 'rvAllowriseweightDetail'", TableRowView.class);
    target.rvRisepaymentDetail = Utils.findRequiredViewAsType(source, R.id.rv_risepayment_detail, "field 'rvRisepaymentDetail'", TableRowView.class);
    target.rvShouDetail = Utils.findRequiredViewAsType(source, R.id.rv_shou_detail, "field 'rvShouDetail'", TableRowView.class);
    target.rvSigninweightDetail = Utils.findRequiredViewAsType(source, R.id.rv_signinweight_detail, "field 'rvSigninweightDetail'", TableRowView.class);
    target.rvAccountweightDetail = Utils.findRequiredViewAsType(source, R.id.rv_accountweight_detail, "field 'rvAccountweightDetail'", TableRowView.class);
    target.rvAccountmoneyDetail = Utils.findRequiredViewAsType(source, R.id.rv_accountmoney_detail, "field 'rvAccountmoneyDetail'", TableRowView.class);
    // The last binding; once it returns, every listed field is non-null.
    target.rvPickupweightDetail = Utils.findRequiredViewAsType(source, R.id.rv_pickupweight_detail, "field 'rvPickupweightDetail'", TableRowView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so that the field can be cleared before the views are released.
    OrderDetailActivity target = this.target;
    // A second call to unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call is refused even if a later step throws.
    this.target = null;

    // Nulling every field lets the views be collected while the activity object lives on, and any
    // use after unbind fails fast with NullPointerException.
    target.commonToolbar = null;
    target.tvNameSend = null;
    target.rvOrdernumDetail = null;
    target.tvInfoSend = null;
    target.tvAddrSend = null;
    target.tvNameEnd = null;
    target.tvInfoEnd = null;
    target.tvAddrEnd = null;
    target.rvCompanyDetail = null;
    target.rvCarcoodDetail = null;
    target.rvAllMoney = null;
    target.rvPickWeight = null;
    target.rvSignWeight = null;
    target.mGoodsManger = null;
    target.rvLosstypeDetail = null;
    target.rvCommentDetail = null;
    target.rvPayMentDetail = null;
    target.mCbWhoPay = null;
    target.tcvBankSelect = null;
    target.tcvCapTureSelect = null;
    target.tcvCarcoodSelect = null;
    target.mRlMoneyLayout = null;
    target.rvDeductMoney = null;
    target.rvPracticalMoney = null;
    target.mRlRiseLossDetails = null;
    target.line1Detail = null;
    target.rvRisetypeDetail = null;
    target.line2Detail = null;
    target.line3Detail = null;
    target.llCarcoodDetail = null;
    target.rlPickUpLayout = null;
    target.mPaymentManger = null;
    // target.btnSure is cleared here, but viewSure still holds the button so its listener can be
    // removed below.
    target.btnSure = null;
    target.tvPlantitleFacehome = null;
    target.rlPickupPhoto = null;
    target.rlvImage = null;
    target.tvSigninFacehome = null;
    target.rlSigninPhoto = null;
    target.rlvImage2 = null;
    target.rvMessfeeDetail = null;
    target.mRecyclerView = null;
    target.rvLosepaymentDetail = null;
    target.rvAllowloseweightDetail = null;
    target.rvAllowriseweightDetail = null;
    target.rvRisepaymentDetail = null;
    target.rvShouDetail = null;
    target.rvSigninweightDetail = null;
    target.rvAccountweightDetail = null;
    target.rvAccountmoneyDetail = null;
    target.rvPickupweightDetail = null;

    // Removing the listener stops a late click from calling onClick on an activity whose view
    // fields are now null.
    viewSure.setOnClickListener(null);
    // Released last; after this, nothing in this object refers to a view.
    viewSure = null;
  }
}
