/*
 * Shows one freight waybill or plan and, when opened from a QR code, lets the driver accept or
 * grab it. Intent extras choose the mode. Detail mode fills the views from a JSON OrderBean passed
 * in by the caller. Accept and grab modes hide the settlement sections, fetch the plan by code
 * along with the driver's cars and joined fleet captains, and load bank cards once the plan's
 * pay-in-advance rule is known. The plan load fills tmsOrder, payInAdvance, goodsCells and the
 * confirm button's tag, and both submit methods read all four before posting, then show a dialog
 * that closes the screen.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.adapter.ImageGridAdapter;
import com.my.freight.adapter.TimeNodeAdapter;
import com.my.freight.base.BaseActivity;
import com.my.freight.bean.OrderBean;
import com.my.freight.bean.TimeNodeBean;
import com.my.freight.bean.TmsOrder;
import com.my.freight.bean.TmsOrderGoods;

import common.JsonMap;

import app.util.InputUtil;

import format.MoneyUtil;

import http.callback.JsonUtil;
import http.callback.LoadingCallback;
import http.model.ListInfo;
import http.model.QueryMsg;
import http.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import view.ScrollRecycleView;
import view.bottomlistdialog.CheckBean;
import view.dialog.DisplayedDialog;
import view.tableview.TabCellsBean;
import view.tableview.TabCellsInputBean;
import view.tableview.TableCarCoodView;
import view.tableview.TableCellsInputView;
import view.tableview.TableCellsView;
import view.tableview.TableRowView;

import widget.CommonToolbar;

/**
 * Screen for a single waybill or plan. Views are bound by ButterKnife, data is loaded in initData,
 * and the button click routes to one of two submit methods.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;

    @BindView(R.id.tv_name_send)
    TextView tvNameSend;
    @BindView(R.id.rv_ordernum_detail)
    TableRowView rvOrdernumDetail;
    @BindView(R.id.tv_info_send)
    TextView tvInfoSend;
    @BindView(R.id.tv_addr_send)
    TextView tvAddrSend;
    @BindView(R.id.tv_name_end)
    TextView tvNameEnd;
    @BindView(R.id.tv_info_end)
    TextView tvInfoEnd;
    @BindView(R.id.tv_addr_end)
    TextView tvAddrEnd;
    @BindView(R.id.rv_company_detail)
    TableRowView rvCompanyDetail;
    @BindView(R.id.rv_carcood_detail)
    TableRowView rvCarcoodDetail;
    @BindView(R.id.rv_all_money)
    TableRowView rvAllMoney;
    @BindView(R.id.rv_pick_weight)
    TableRowView rvPickWeight;
    @BindView(R.id.rv_sign_weight)
    TableRowView rvSignWeight;

    /**
     * Goods table. Row 0 is the header and row 1 is the goods line, and in accept/grab mode the
     * submit methods read the driver's entered amount from row 1's fourth cell.
     */
    @BindView(R.id.mcgoods_manger)
    TableCellsInputView mGoodsManger;

    @BindView(R.id.rv_losstype_detail)
    TableRowView rvLosstypeDetail;

    @BindView(R.id.rv_comment_detail)
    TableRowView rvCommentDetail;
    @BindView(R.id.rv_user_info)
    TableRowView rvPayMentDetail;

    /**
     * Checked means the fleet captain receives payment; unchecked means the driver does. The
     * listener set in initListener swaps the captain picker and the bank picker to match.
     */
    @BindView(R.id.mcb_who_pay)
    CheckBox mCbWhoPay;

    /**
     * Selection pickers for bank card, fleet captain and car. The submit methods cast each title
     * value view's tag to JsonMap to get the chosen entry, and a null tag means nothing has been
     * picked.
     */
    @BindView(R.id.bank_select)
    TableCarCoodView tcvBankSelect;
    @BindView(R.id.captain_select)
    TableCarCoodView tcvCapTureSelect;
    @BindView(R.id.carcood_select)
    TableCarCoodView tcvCarcoodSelect;
    @BindView(R.id.rl_moneyLayout)
    RelativeLayout mRlMoneyLayout;
    @BindView(R.id.rv_deduct_money)
    TableRowView rvDeductMoney;
    @BindView(R.id.rv_practical_money)
    TableRowView rvPracticalMoney;


    /**
     * Rise/loss settlement block. initData hides it in every mode.
     */
    @BindView(R.id.rl_rise_loss_details)
    RelativeLayout mRlRiseLossDetails;

    @BindView(R.id.line1_detail)
    View line1Detail;
    @BindView(R.id.rv_risetype_detail)
    TableRowView rvRisetypeDetail;
    @BindView(R.id.line2_detail)
    View line2Detail;
    @BindView(R.id.line3_detail)
    View line3Detail;

    @BindView(R.id.ll_carcood_detail)
    LinearLayout llCarcoodDetail;

    @BindView(R.id.rl_pick_up_layout)
    RelativeLayout rlPickUpLayout;
    @BindView(R.id.mcpayment_manger)
    TableCellsView mPaymentManger;

    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Picker entries for bank cards, fleet captains and cars. Each CheckBean pairs a display label
     * with the server's JsonMap row, and the three load methods append to these lists.
     */
    List<CheckBean> bankList, captainList, carList;


    @BindView(R.id.tv_plantitle_facehome)
    TextView tvPlantitleFacehome;
    @BindView(R.id.rl_pickup_photo)
    RelativeLayout rlPickupPhoto;
    @BindView(R.id.rv_images)
    RecyclerView rlvImage;

    @BindView(R.id.tv_signin_facehome)
    TextView tvSigninFacehome;
    @BindView(R.id.rl_signin_photo)
    RelativeLayout rlSigninPhoto;
    @BindView(R.id.rv_images_2)
    RecyclerView rlvImage2;

    @BindView(R.id.rv_messfee_detail)
    TableRowView rvMessfeeDetail;

    @BindView(R.id.mrecycleview)
    ScrollRecycleView mRecyclerView;
    @BindView(R.id.rv_losspayment_detail)
    TableRowView rvLosepaymentDetail;
    @BindView(R.id.rv_allowloseweight_detail)
    TableRowView rvAllowloseweightDetail;
    @BindView(R.id.rv_allowriseweight_detail)
    TableRowView rvAllowriseweightDetail;
    @BindView(R.id.rv_risepayment_detail)
    TableRowView rvRisepaymentDetail;
    @BindView(R.id.rv_shou_detail)
    TableRowView rvShouDetail;

    @BindView(R.id.rv_signinweight_detail)
    TableRowView rvSigninweightDetail;
    @BindView(R.id.rv_accountweight_detail)
    TableRowView rvAccountweightDetail;
    @BindView(R.id.rv_accountmoney_detail)
    TableRowView rvAccountmoneyDetail;
    @BindView(R.id.rv_pickupweight_detail)
    TableRowView rvPickupweightDetail;


    /**
     * Image grids for load bills and unload bills. initData appends comma-separated URLs to the
     * two lists below and then calls notifyDataSetChanged on these adapters.
     */
    private ImageGridAdapter loadImageAdapter;
    private ImageGridAdapter unloadImageAdapter;
    private List<String> loadBillUrls = new ArrayList<>();
    private List<String> unloadBillUrls = new ArrayList<>();

    /**
     * timeNodes holds the label/time pairs that initData picks from the shipping status.
     * goodsCells and paymentCells back the goods table and the payment table.
     */
    TimeNodeAdapter timeNodeAdapter;
    List<TimeNodeBean> timeNodes = new ArrayList<TimeNodeBean>();
    List<TabCellsInputBean> goodsCells = new ArrayList<TabCellsInputBean>();

    List<TabCellsBean> paymentCells = new ArrayList<TabCellsBean>();

    /**
     * Prompt shown when pay in advance is on but no bank card comes back. Confirming opens
     * BankCardActivity, and cancelling only dismisses it.
     */
    DisplayedDialog noBankDialog;

    /**
     * Waybill decoded from the "mlistbean" extra. Of the three launchers in this class, only
     * startDetail puts that extra.
     */
    OrderBean orderBean;

    /**
     * Plan fetched by code in accept/grab mode. Both submit methods refuse to post while it is
     * null, and they read the order id, group id and waiting quantity from it.
     */
    TmsOrder tmsOrder;

    /**
     * Set when the plan loads. When true, a bank card is required unless the captain receives
     * payment, and an empty card list opens noBankDialog.
     */
    boolean payInAdvance;

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_order_detail;
    }

    /**
     * Creates the picker lists, the no-bank dialog and both image grids. initData uses
     * loadImageAdapter and unloadImageAdapter created here, so this must run before it.
     */
    @Override
    public void initViews() {
        super.initViews();
        bankList = new ArrayList<CheckBean>();
        captainList = new ArrayList<CheckBean>();
        carList = new ArrayList<CheckBean>();

        // Both buttons close the dialog. Only the positive one leads to the bank card screen.
        noBankDialog = new DisplayedDialog(this).setNegativeButton("取消").setPositiveButton("确定")
                .setTitle1("您还没有银行卡，或者审核状态未通过，请检查银行卡！")
                .setOnListener(new DisplayedDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            openActivity(BankCardActivity.class);
                        }
                    }
                });

        ////司机图片展示
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Three-column grid for load bill photos. Its adapter gets loadBillUrls, which initData
        // fills later.
        rlvImage.setLayoutManager(layoutManager);
        loadImageAdapter = new ImageGridAdapter(this, loadBillUrls, false);
        rlvImage.setAdapter(loadImageAdapter);

        ////司机图片展示
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        rlvImage2.setLayoutManager(layoutManager2);
        // Same layout for unload bill photos, backed by unloadBillUrls.
        unloadImageAdapter = new ImageGridAdapter(this, unloadBillUrls, false);
        rlvImage2.setAdapter(unloadImageAdapter);
    }

    /**
     * Decodes the passed waybill, sets visibility by mode, and in accept/grab mode starts three
     * requests. If a waybill was decoded, fills every section from it and builds the timeline from
     * its status.
     */
    @Override
    public void initData() {
        orderBean = JsonUtil.fromJson(getIntent().getExtras().getString("mlistbean"), OrderBean.class);

        // The timeline list is vertical. Its items come from timeNodes, which the status switch
        // further down fills.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        timeNodeAdapter = new TimeNodeAdapter(this, timeNodes);
        mRecyclerView.setAdapter(timeNodeAdapter);

        // The rise/loss block and the payment table start hidden. The two fee rows are made
        // display-only whatever the mode.
        mRlRiseLossDetails.setVisibility(View.GONE);
        mPaymentManger.setVisibility(View.GONE);
        rvMessfeeDetail.setIsInput(false);
        rvPayMentDetail.setIsInput(false);

        // A missing "isdetail" extra counts as detail mode. Only startQrDetail and startGrab pass
        // false.
        if (getIntent().getBooleanExtra("isdetail", true)) {
            //详情
            llCarcoodDetail.setVisibility(View.GONE);
            commonToolbar.setTitle("运单详情");
        } else {
            //接单
            llCarcoodDetail.setVisibility(View.VISIBLE);
            // Only startGrab sets "isgrab", so the QR accept path shows the accept-confirmation
            // title and the grab path shows the grab-confirmation title.
            if (!getIntent().getBooleanExtra("isgrab", false)) {
                commonToolbar.setTitle("接单确认");
            } else {
                commonToolbar.setTitle("抢单确认");
            }
            // In these modes the number row shows the plan code from loadOrderByCode, so its label
            // changes to plan number.
            rvOrdernumDetail.setHint("计划单号");
            rvCarcoodDetail.setVisibility(View.GONE);

            // Settlement, pickup and photo sections do not apply before the order exists, so they
            // are hidden. The remark row becomes editable so the driver can type a note that the
            // submit methods send.
            mRlMoneyLayout.setVisibility(View.GONE);
            line1Detail.setVisibility(View.GONE);
            line2Detail.setVisibility(View.GONE);
            line3Detail.setVisibility(View.GONE);
            rlPickUpLayout.setVisibility(View.GONE);
            rlPickupPhoto.setVisibility(View.GONE);
            rlSigninPhoto.setVisibility(View.GONE);
            rvCommentDetail.setIsInput(true);
            rvShouDetail.setVisibility(View.GONE);


            // These three requests run independently. loadBankCards is not started here;
            // loadOrderByCode triggers it after payInAdvance is known.
            loadCarList(Constant.mPreManager.getUserId());
            loadOrderByCode(getIntent().getStringExtra("qrCood"));
            loadCaptains();
        }
        // Everything below runs only when a waybill was decoded from the extra.
        if (orderBean != null) {
            // A displayAmountEnable value of 1 hides amounts. Every money cell then shows the
            // money_hide string instead of a figure.
            boolean isShowMoney = orderBean.getTmsOrderRule().getDisplayAmountEnable() != 1;
            tvNameSend.setText(toText(orderBean.getShippingLoadContacter()));
            tvInfoSend.setText(toText(orderBean.getShippingLoadAreaName()));
            tvAddrSend.setText(toText(orderBean.getShippingLoadAddress()));

            tvNameEnd.setText(toText(orderBean.getShippingUnloadContacter()));
            tvInfoEnd.setText(toText(orderBean.getShippingUnloadAreaName()));
            tvAddrEnd.setText(toText(orderBean.getShippingUnloadAddress()));
            rvCompanyDetail.setValue(toText(orderBean.getGroupCompany()));
            rvOrdernumDetail.setValue(toText(orderBean.getShippingCode()));
            rvCarcoodDetail.setValue(toText(orderBean.getShippingCarCode()));

            rvCompanyDetail.setVisibility(View.VISIBLE);
            rvOrdernumDetail.setVisibility(View.VISIBLE);
            rvCarcoodDetail.setVisibility(View.VISIBLE);

            rvPickWeight.setVisibility(View.GONE);
            rvSignWeight.setVisibility(View.GONE);
            rvAllMoney.setVisibility(View.VISIBLE);
            rvPracticalMoney.setVisibility(View.GONE);
            rvDeductMoney.setVisibility(View.GONE);

            // Total payable, formatted by MoneyUtil or masked when amounts are hidden.
            rvAllMoney.setValue(isShowMoney ? toText(MoneyUtil.format(orderBean.getShippingPayableAmt())) : getResources().getString(R.string.money_hide));

            // A deficit way of 1 labels the loss type and its allowance as a ratio. Any other
            // value labels them as a range. The numeric value is shown the same way in both cases.
            if (orderBean.getShippingDeficitWay() == 1) {
                rvLosstypeDetail.setValue("比例");
                rvAllowloseweightDetail.setHint("亏吨允许比例");
            } else {
                rvLosstypeDetail.setValue("范围");
                rvAllowloseweightDetail.setHint("亏吨允许范围");
            }
            // Numbers are joined to "" before formatString. A value of 2.5, for example, is passed
            // as the text "2.5".
            rvAllowloseweightDetail.setValue(toText(MoneyUtil.formatString("" + orderBean.getShippingDeficitValue())));
            rvLosepaymentDetail.setValue(toText(MoneyUtil.formatString("" + orderBean.getShippingDeficitUnitprice())));

            // The rise type and its allowance label are also chosen from the deficit way field,
            // using the same 1-versus-other split as the loss type.
            if (orderBean.getShippingDeficitWay() == 1) {
                rvRisetypeDetail.setValue("比例");
                rvAllowriseweightDetail.setHint("涨吨允许比例");
            } else {
                rvRisetypeDetail.setValue("范围");
                rvAllowriseweightDetail.setHint("涨吨允许范围");
            }
            rvAllowriseweightDetail.setValue(toText(MoneyUtil.formatString("" + orderBean.getShippingRiseValue())));
            rvRisepaymentDetail.setValue(toText(MoneyUtil.formatString("" + orderBean.getShippingRiseUnitprice())));
            rvCommentDetail.setValue(toText(orderBean.getShippingOtherAmtDesc()));

            // Information fee and advance amount are always shown as numbers. They are not masked
            // by the hide-amount rule.
            rvMessfeeDetail.setValue(MoneyUtil.format(orderBean.getLogisticsInfoPrice()));
            rvPayMentDetail.setValue(MoneyUtil.format(orderBean.getShippingAdvanceAmt()));

            // A pay source of 1 labels the payee as the driver ("本人") and 2 as the fleet captain.
            // Other values leave the row's value unset.
            if (orderBean.getShippingPaySource() == 1) {
                rvShouDetail.setValue("本人：" + orderBean.getShippingPayUserName());
            } else if (orderBean.getShippingPaySource() == 2) {
                rvShouDetail.setValue("车队长：" + orderBean.getShippingPayUserName());
            }

            rlPickUpLayout.setVisibility(View.GONE);
            // The goods table is rebuilt from scratch: one header row and then one row per goods
            // item.
            goodsCells.clear();

            // Header cells: goods name, measuring method, freight unit price and delivery amount.
            goodsCells.add(new TabCellsInputBean("货物名称", true, false, "计量方式", true, false, "运费单价", true, false, "配送量", true, false));
            // Each goods row takes its name and unit from the item, but the unit price and the
            // freight total come from the order itself. Two items therefore show the same price
            // and total.
            for (OrderBean.TmsShippingGoodsListBean tmsOrderGoods : orderBean.getTmsShippingGoodsList()) {
                goodsCells.add(new TabCellsInputBean(toText(tmsOrderGoods.getGoodsName()), toText(tmsOrderGoods.getGoodsSettlementUnit()), isShowMoney ? toText(MoneyUtil.formatString("" + orderBean.getShippingSettlementUnitprice())) : getResources().getString(R.string.money_hide), orderBean.getShippingFreightTotal() + ""));
            }
            mGoodsManger.setData(goodsCells);
            paymentCells.clear();

            // getShippingCardAmt is read as an Object, so a card row is added only when it is a
            // Double above zero. An oil/gas flag of 1 labels it oil card; otherwise it is labelled
            // gas card.
            if (orderBean.getShippingCardAmt() instanceof Double && (Double) orderBean.getShippingCardAmt() > 0) {
                if (orderBean.getOilOrGas() == 1) {
                    paymentCells.add(new TabCellsBean("油卡", toText(MoneyUtil.formatString(orderBean.getShippingCardAmt().toString())), toText(orderBean.getOilGasCardNo())));
                } else {
                    paymentCells.add(new TabCellsBean("气卡", toText(MoneyUtil.formatString(orderBean.getShippingCardAmt().toString())), toText(orderBean.getOilGasCardNo())));
                }
            }
            // ETC and cash rows appear only for amounts above zero. The cash row has no card
            // number, so its third cell holds the no-data text.
            if (orderBean.getShippingManagementAmt() > 0) {
                paymentCells.add(new TabCellsBean("ETC卡", toText(MoneyUtil.formatString("" + orderBean.getShippingManagementAmt())), toText(orderBean.getEtcCardNo())));
            }
            if (orderBean.getShippingCashAmt() > 0) {
                paymentCells.add(new TabCellsBean("现金", toText(MoneyUtil.formatString("" + orderBean.getShippingCashAmt())), "暂无数据"));
            }
            // The payment table receives data only when at least one row was added; otherwise it
            // stays hidden.
            if (paymentCells.size() > 0) {
                mPaymentManger.setData(paymentCells);
            } else {
                mPaymentManger.setVisibility(View.GONE);
            }

            // Pickup and sign weights are shown by default here, and the status switch below hides
            // them for early statuses.
            rvPickWeight.setVisibility(View.VISIBLE);
            rvPickWeight.setValue(MoneyUtil.format(orderBean.getFinishLoadTotal()));


            rvSignWeight.setVisibility(View.VISIBLE);
            rvSignWeight.setValue(MoneyUtil.format(orderBean.getFinishUnloadTotal()));

            // The status picks which weights, amounts and photo blocks are visible and which
            // timeline entries are added in order. Unlisted statuses fall to the default branch,
            // which behaves like status 4.
            switch (orderBean.getShippingStatus()) {
                // Statuses -5, -3 and 0 show only the dispatch time, and they hide both weights
                // and both photo blocks.
                case -5:
                case -3:
                case 0:
                    rvPickWeight.setVisibility(View.GONE);
                    rvSignWeight.setVisibility(View.GONE);
                    timeNodes.add(new TimeNodeBean("派单时间", toText(orderBean.getCreateTime())));
                    rlPickupPhoto.setVisibility(View.GONE);
                    rlSigninPhoto.setVisibility(View.GONE);
                    break;
                // Status 1 adds the pickup time and shows the pickup weight. It hides the sign
                // weight and the unload photos.
                case 1:
                    rvPickWeight.setVisibility(View.VISIBLE);
                    rvSignWeight.setVisibility(View.GONE);
                    timeNodes.add(new TimeNodeBean("派单时间", toText(orderBean.getCreateTime())));
                    timeNodes.add(new TimeNodeBean("提货时间", toText(orderBean.getFinishLoadTime())));
                    rlSigninPhoto.setVisibility(View.GONE);
                    break;
                // Statuses 12 and 2 add the unload time and show both weights.
                case 12:
                case 2:
                    rvPickWeight.setVisibility(View.VISIBLE);
                    rvSignWeight.setVisibility(View.VISIBLE);
                    timeNodes.add(new TimeNodeBean("派单时间", toText(orderBean.getCreateTime())));
                    timeNodes.add(new TimeNodeBean("提货时间", toText(orderBean.getFinishLoadTime())));
                    timeNodes.add(new TimeNodeBean("卸货时间", toText(orderBean.getFinishUnloadTime())));
                    break;
                // Statuses 3 and 11 also add the sign time. The finance review time is appended
                // only when it is non-empty.
                case 3:
                case 11:
                    rvPickWeight.setVisibility(View.VISIBLE);
                    rvSignWeight.setVisibility(View.VISIBLE);
                    timeNodes.add(new TimeNodeBean("派单时间", toText(orderBean.getCreateTime())));
                    timeNodes.add(new TimeNodeBean("提货时间", toText(orderBean.getFinishLoadTime())));
                    timeNodes.add(new TimeNodeBean("卸货时间", toText(orderBean.getFinishUnloadTime())));
                    timeNodes.add(new TimeNodeBean("签收时间", toText(orderBean.getFinishSignTime())));
                    if(!orderBean.getFinanceConfirmTime().isEmpty()){
                        timeNodes.add(new TimeNodeBean("财务审核时间", toText(orderBean.getFinanceConfirmTime())));
                    }
                    break;
                // Status 4 shows the final amount and deductions, each masked when amounts are
                // hidden. It uses updateTime as the settlement time.
                case 4:
                    rvPickWeight.setVisibility(View.VISIBLE);
                    rvSignWeight.setVisibility(View.VISIBLE);
                    rvPracticalMoney.setVisibility(View.VISIBLE);
                    rvDeductMoney.setVisibility(View.VISIBLE);

                    rvPracticalMoney.setValue(isShowMoney ? MoneyUtil.format(orderBean.getShippingFinalAmt()) : getResources().getString(R.string.money_hide));
                    rvDeductMoney.setValue(isShowMoney ? MoneyUtil.format(orderBean.getShippingOtherDeduct()) : getResources().getString(R.string.money_hide));
                    timeNodes.add(new TimeNodeBean("派单时间", toText(orderBean.getCreateTime())));
                    timeNodes.add(new TimeNodeBean("提货时间", toText(orderBean.getFinishLoadTime())));
                    timeNodes.add(new TimeNodeBean("卸货时间", toText(orderBean.getFinishUnloadTime())));
                    timeNodes.add(new TimeNodeBean("签收时间", toText(orderBean.getFinishSignTime())));
                    timeNodes.add(new TimeNodeBean("结算时间", toText(orderBean.getUpdateTime())));
                    break;
                default:
                    rvPickWeight.setVisibility(View.VISIBLE);
                    rvSignWeight.setVisibility(View.VISIBLE);
                    rvPracticalMoney.setVisibility(View.VISIBLE);
                    rvDeductMoney.setVisibility(View.VISIBLE);

                    rvPracticalMoney.setValue(isShowMoney ? MoneyUtil.format(orderBean.getShippingFinalAmt()) : getResources().getString(R.string.money_hide));
                    rvDeductMoney.setValue(isShowMoney ? MoneyUtil.format(orderBean.getShippingOtherDeduct()) : getResources().getString(R.string.money_hide));
                    timeNodes.add(new TimeNodeBean("派单时间", toText(orderBean.getCreateTime())));
                    timeNodes.add(new TimeNodeBean("提货时间", toText(orderBean.getFinishLoadTime())));
                    timeNodes.add(new TimeNodeBean("卸货时间", toText(orderBean.getFinishUnloadTime())));
                    timeNodes.add(new TimeNodeBean("签收时间", toText(orderBean.getFinishSignTime())));
                    timeNodes.add(new TimeNodeBean("结算时间", toText(orderBean.getUpdateTime())));

                    break;
            }

            //司机揭单图片
            String[] loadUrls = orderBean.getFinishLoadBill().split(",");
            // The bill field is split on commas, and each piece becomes one grid image. For
            // example, "a.jpg,b.jpg" gives two cells, and a value with no comma gives one.
            for (int i = 0; i < loadUrls.length; i++) {
                loadBillUrls.add(loadUrls[i]);
            }
            loadImageAdapter.notifyDataSetChanged();


            //收货方确认
            String[] unloadUrls = orderBean.getFinishUnloadBill().split(",");
            for (int i = 0; i < unloadUrls.length; i++) {
                unloadBillUrls.add(unloadUrls[i]);
            }
            unloadImageAdapter.notifyDataSetChanged();
            // The timeline adapter is notified once, after the switch has finished adding nodes.
            timeNodeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Keeps the payee checkbox label and the two payee pickers in step with the checked state.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mCbWhoPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: the captain receives payment, so the captain picker is shown and the
                // bank picker hidden. Unchecked reverses this.
                if (isChecked) {
                    mCbWhoPay.setText("车队长收款");
                    tcvCapTureSelect.setVisibility(View.VISIBLE);
                    tcvBankSelect.setVisibility(View.GONE);
                } else {
                    mCbWhoPay.setText("本人收款");
                    tcvCapTureSelect.setVisibility(View.GONE);
                    tcvBankSelect.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Adds nothing beyond the parent's onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The confirm button posts through submitDispatch for QR accept and through submitGrab when
     * "isgrab" is true.
     */
    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if (!getIntent().getBooleanExtra("isgrab", false)) {
                    submitDispatch();
                } else {
                    submitGrab();
                }
                break;
        }
    }

    /**
     * 运单详情
     */
    private void loadOrderByCode(String orderCode) {
        // Fetches the plan by the QR code string and fills the sender, receiver, goods and fee
        // views from it. It then sets payInAdvance and the confirm button's tag, and starts the
        // bank card load. Failures are left to LoadingCallback's default handling.
        OkGo.<QueryMsg<TmsOrder>>get("https://freight-api.example/order/v1/order/getByOrderCode").params("orderCode", orderCode).execute(new LoadingCallback<QueryMsg<TmsOrder>>(this, true) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<TmsOrder>> httpResponse, String msg) {
                // tmsOrder is assigned even when data is null. The submit methods then stop at
                // their null check.
                tmsOrder = httpResponse.body().data;
                if (tmsOrder != null) {
                    // With no order rule, amounts stay visible. With a rule, a displayAmountEnable
                    // value of 1 hides them.
                    boolean isShowMoney = true;
                    if (tmsOrder.getTmsOrderRule() != null) {
                        isShowMoney = tmsOrder.getTmsOrderRule().getDisplayAmountEnable() != 1;
                    }
                    tvNameSend.setText(tmsOrder.getOrderLoadContacter());
                    // Province, city and area are joined with single spaces to form the region
                    // line.
                    tvInfoSend.setText(tmsOrder.getLoadProvinceName() + " " + tmsOrder.getLoadCityName() + " " + tmsOrder.getLoadAreaName());
                    tvAddrSend.setText(tmsOrder.getOrderLoadAddress());

                    tvNameEnd.setText(tmsOrder.getOrderUnloadContacter());
                    tvInfoEnd.setText(tmsOrder.getUnloadProvinceName() + " " + tmsOrder.getUnloadCityName() + " " + tmsOrder.getUnloadAreaName());
                    tvAddrEnd.setText(tmsOrder.getOrderUnloadDetail());
                    rvCompanyDetail.setValue(tmsOrder.getGroupCompany());
                    rvOrdernumDetail.setValue(tmsOrder.getOrderCode());

                    // Only the first goods item is used. Without items, goodsCells stays empty,
                    // and the submit methods then stop with the goods-error toast.
                    List<TmsOrderGoods> orderGoods = tmsOrder.getTmsOrderGoodsList();
                    if (orderGoods != null && orderGoods.size() > 0) {
                        TmsOrderGoods tmsOrderGoods = orderGoods.get(0);

                        goodsCells.clear();
                        goodsCells.add(new TabCellsInputBean("货物名称", true, false, "计价方式", true, false, "运费单价", true, false, "配送量", true, false));
                        // Row 1 mirrors the header, with price masked when amounts are hidden. Its
                        // fourth cell starts empty and differs in its last flag; the submit
                        // methods read the dispatch amount from that cell.
                        goodsCells.add(new TabCellsInputBean(tmsOrderGoods.getGoodsName(), false, false, tmsOrderGoods.getGoodsSettlementUnit(), false, false, isShowMoney ? ("" + MoneyUtil.format(tmsOrder.getOrderSettlementUnitprice())) : getResources().getString(R.string.money_hide), false, false, "", false, true));
                        mGoodsManger.setData(goodsCells);
                    }

                    rvMessfeeDetail.setValue(MoneyUtil.format(tmsOrder.getLogisticsInfoFee().doubleValue()));

                    // Pay in advance counts as enabled only when the rule exists and its enable
                    // flag is 1. That flag decides both payInAdvance and whether a bank card is
                    // mandatory.
                    if (tmsOrder.getTmsOrderRule() != null && tmsOrder.getTmsOrderRule().getPayInAdvanceEnable() == 1) {
                        // The button tag ends up true only when review is on and the review type
                        // is not 1. The success dialogs then point to the pending-review list
                        // instead of the awaiting-pickup list.
                        if (tmsOrder.getTmsOrderRule().getPayInAdvanceExamine() == 1) {
                            if (tmsOrder.getTmsOrderRule().getPayInAdvanceExamineType() == 1) {
                                btnSure.setTag(false);
                            } else {
                                btnSure.setTag(true);
                            }
                        } else {
                            btnSure.setTag(false);
                        }
                        payInAdvance = true;
                        rvPayMentDetail.setValue(MoneyUtil.format(tmsOrder.getTmsOrderRule().getPayInAdvanceAmount()));
                        // With pay in advance, the bank picker prompt reads "please select".
                        // Without it, the prompt says the choice is optional, and the advance row
                        // is hidden.
                        tcvBankSelect.getTitlevalueView().setText("请选择");
                    } else {
                        btnSure.setTag(false);
                        payInAdvance = false;
                        rvPayMentDetail.setVisibility(View.GONE);
                        tcvBankSelect.getTitlevalueView().setText("请选择（非必选）");
                    }
                    // Bank cards load only after payInAdvance is set, because an empty card list
                    // raises noBankDialog only when payInAdvance is true.
                    loadBankCards();
                }
            }
        });
    }

    /**
     * 接单确认提交
     */
    private void submitDispatch() {
        // Accepts the plan for the driver. It checks the goods table, entered amount, payee, car
        // and quantity in that order, stopping at the first failure with a toast. It then posts
        // the shipping and shows a dialog that finishes the activity.
        if (goodsCells.size() < 2) {
            showToast("货物信息有误，请退出重试");
            return;
        }
        // Row 1 column 4 is the amount the driver typed. An empty entry asks for the dispatch
        // amount.
        if (goodsCells.get(1).getLine4().getMessage().isEmpty()) {
            showToast("请输入派车量");
            return;
        }
        // A payee is settled when the captain receives payment, when pay in advance is off, or
        // when a bank card has been picked. Otherwise the else branch asks for a receiving
        // account.
        if (mCbWhoPay.isChecked() || !payInAdvance || tcvBankSelect.getTitlevalueView().getTag() != null) {
            // A car must always be chosen, since its carId is sent.
            if (tcvCarcoodSelect.getTitlevalueView().getTag() == null) {
                showToast("请选择车辆");
                return;
            }
            double allowWeight = 0;
            if (tmsOrder == null) {
                showToast("计划信息有误，请退出重试！");
                return;
            }
            // The limit is the first goods item's waiting quantity, and it stays 0 without items.
            // With a limit of 30, an entry of 30 passes and 30.5 is rejected. Non-numeric text
            // throws in Double.valueOf and is caught as a bad amount.
            try {
                List<TmsOrderGoods> tmsOrderGoodsList = tmsOrder.getTmsOrderGoodsList();
                if (tmsOrderGoodsList != null && tmsOrderGoodsList.size() >= 1) {
                    allowWeight = tmsOrderGoodsList.get(0).getGoodsWaitQty();
                }
                double sendAmount = Double.valueOf(goodsCells.get(1).getLine4().getMessage());
                if (allowWeight < sendAmount) {
                    showToast("派单货量应小于计划货量！");
                    return;
                }
            } catch (Exception e) {
                showToast("请检查输入货量！");
                return;
            }
            // Each tag is cast back to the JsonMap that the matching load method stored. bankCard
            // and captainCard may be null when not picked.
            JsonMap bankCard = (JsonMap) tcvBankSelect.getTitlevalueView().getTag();
            JsonMap carCard = (JsonMap) tcvCarcoodSelect.getTitlevalueView().getTag();
            JsonMap captainCard = (JsonMap) tcvCapTureSelect.getTitlevalueView().getTag();

            HttpParams params = new HttpParams();
            params.put("shippingDriverId", Constant.mPreManager.getUserId());
            params.put("shippingCarId", carCard.getAllString("carId"));
            params.put("orderId", tmsOrder.getOrderId().intValue());
            params.put("shippingFreightTotal", goodsCells.get(1).getLine4().getMessage());
            params.put("shippingDriverMobile", Constant.mPreManager.getMobile());
            // Payee fields are sent only for the side that is selected and picked. A captain
            // payment with no captain chosen sends no shippingPaySource or payee id.
            if (mCbWhoPay.isChecked()) {
                if (captainCard != null) {
                    params.put("shippingPaySource", 2); //收款方：1本人  2车队长
                    params.put("shippingPayUserId", captainCard.getInteger("userId").intValue()); //收款方id，本人提交司机id，车队长提交车队长id
                }
            } else {
                if (bankCard != null) {
                    params.put("shippingPaySource", 1); //收款方：1本人  2车队长
                    params.put("shippingPayBank", bankCard.getAllString("bindBankAccount"));//司机银行卡账号
                    params.put("shippingPayCardId", bankCard.getAllString("bindId"));//司机银行卡id
                    params.put("shippingPayUserId", bankCard.getInteger("userId").intValue()); //收款方id，本人提交司机id，车队长提交车队长id
                }
            }
            // The remark is sent only when non-empty.
            if (!InputUtil.getText(rvCommentDetail.getValueView()).isEmpty()) {
                params.put("shippingOtherAmtDesc", InputUtil.getText(rvCommentDetail.getValueView())); //备注
            }

            // Posts to the save-by-QR endpoint. On success the message names the list chosen by
            // the button's Boolean tag; that tag is set in loadOrderByCode's success branch, the
            // same branch that gives tmsOrder a value.
            OkGo.<QueryMsg<Object>>post("https://freight-api.example/order/v1/tmsShipping/saveByQCode").params(params).execute(new LoadingCallback<QueryMsg<Object>>(this, true) {
                @Override
                public void onFail(int code, String msg) {
                    super.onFail(code, msg);
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                @Override
                public void onSuccess(Response<QueryMsg<Object>> httpResponse, String msg) {
                    new DisplayedDialog(OrderDetailActivity.this).setNegativeButton("返回").setPositiveButton("确定")
                            .setTitle1("运单派送成功，请到 运单-" + ((Boolean) btnSure.getTag() ? "待审核" : "待提货") + " 进行提货吧！")
                            .setOnListener(new DisplayedDialog.OnCloseListener() {
                                // Both dialog buttons finish the activity, because the confirm
                                // flag is ignored.
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    OrderDetailActivity.this.finish();
                                }
                            }).show();
                }
            });
        } else {
            showToast("请选择收款账户");
        }
    }

    /**
     * 抢单 确认 提交
     */
    private void submitGrab() {
        // Same checks and payload as submitDispatch, except for three differences. It also sends
        // the plan's group id as logisticsGroupId, it sends the remark even when empty, and it
        // posts to the grab endpoint.
        if (goodsCells.size() < 2) {
            showToast("货物信息有误，请退出重试");
            return;
        }
        if (goodsCells.get(1).getLine4().getMessage().isEmpty()) {
            showToast("请输入派车量");
            return;
        }
        // The payee rule matches submitDispatch: captain payment, no pay in advance, or a chosen
        // bank card.
        if (mCbWhoPay.isChecked() || !payInAdvance || tcvBankSelect.getTitlevalueView().getTag() != null) {
            if (tcvCarcoodSelect.getTitlevalueView().getTag() == null) {
                showToast("请选择车辆");
                return;
            }
            double allowWeight = 0;
            if (tmsOrder == null) {
                showToast("计划信息有误，请退出重试！");
                return;
            }
            try {
                List<TmsOrderGoods> tmsOrderGoodsList = tmsOrder.getTmsOrderGoodsList();
                if (tmsOrderGoodsList != null && tmsOrderGoodsList.size() >= 1) {
                    // A missing goods list leaves the limit at 0, so any positive amount is
                    // rejected.
                    allowWeight = tmsOrderGoodsList.get(0).getGoodsWaitQty();
                }
                double sendAmount = Double.valueOf(goodsCells.get(1).getLine4().getMessage());
                if (allowWeight < sendAmount) {
                    showToast("派单货量应小于计划货量！");
                    return;
                }
            } catch (Exception e) {
                showToast("请检查输入货量！");
                return;
            }
            JsonMap bankCard = (JsonMap) tcvBankSelect.getTitlevalueView().getTag();
            JsonMap carCard = (JsonMap) tcvCarcoodSelect.getTitlevalueView().getTag();
            JsonMap captainCard = (JsonMap) tcvCapTureSelect.getTitlevalueView().getTag();

            HttpParams params = new HttpParams();
            params.put("shippingDriverId", Constant.mPreManager.getUserId());
            params.put("shippingCarId", carCard.getAllString("carId"));
            params.put("orderId", tmsOrder.getOrderId().intValue());
            // Only the grab request carries the plan's group id.
            params.put("logisticsGroupId", tmsOrder.getGroupId().intValue());
            params.put("shippingFreightTotal", goodsCells.get(1).getLine4().getMessage());
            params.put("shippingDriverMobile", Constant.mPreManager.getMobile());
            if (mCbWhoPay.isChecked()) {
                if (captainCard != null) {
                    params.put("shippingPaySource", 2); //收款方：1本人  2车队长
                    params.put("shippingPayUserId", captainCard.getInteger("userId").intValue()); //收款方id，本人提交司机id，车队长提交车队长id
                }
            } else {
                if (bankCard != null) {
                    params.put("shippingPaySource", 1); //收款方：1本人  2车队长
                    params.put("shippingPayBank", bankCard.getAllString("bindBankAccount"));//司机银行卡账号
                    params.put("shippingPayCardId", bankCard.getAllString("bindId"));//司机银行卡id
                    params.put("shippingPayUserId", bankCard.getInteger("userId").intValue()); //收款方id，本人提交司机id，车队长提交车队长id
                }
            }
            // Sent unconditionally here, even when the remark is empty.
            params.put("shippingOtherAmtDesc", InputUtil.getText(rvCommentDetail.getValueView())); //备注
            OkGo.<QueryMsg<Object>>post("https://freight-api.example/order/v1/tmsShipping/appRobShipping").params(params).execute(new LoadingCallback<QueryMsg<Object>>(this, true) {
                @Override
                public void onFail(int code, String msg) {
                    super.onFail(code, msg);
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                @Override
                public void onSuccess(Response<QueryMsg<Object>> httpResponse, String msg) {
                    // The success text says the grab succeeded and names the list from the button
                    // tag. Closing the dialog either way finishes the activity.
                    new DisplayedDialog(OrderDetailActivity.this).setNegativeButton("返回").setPositiveButton("确定")
                            .setTitle1("抢单成功，请到 运单-" + ((Boolean) btnSure.getTag() ? "待审核" : "待提货") + " 进行查看吧！")
                            .setOnListener(new DisplayedDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    OrderDetailActivity.this.finish();
                                }
                            }).show();
                }
            });
        } else {
            showToast("请选择收款账户");
        }
    }

    /**
     * Loads the driver's cars and appends one picker entry per car, labelled by carCode with the
     * full row kept as payload. submitDispatch and submitGrab later read carId from that payload.
     */
    private void loadCarList(int driverId) {
        OkGo.<QueryMsg<List<JsonMap<String, Object>>>>get("https://freight-api.example/user/v1/tmsUserCar/myCarList").params("userId", driverId).execute(new LoadingCallback<QueryMsg<List<JsonMap<String, Object>>>>(this, true) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<List<JsonMap<String, Object>>>> httpResponse, String msg) {
                List<JsonMap<String, Object>> datas = httpResponse.body().getData();
                // Entries are appended, not replaced. The list is filled once per screen, from
                // initData.
                for (JsonMap<String, Object> json : datas) {
                    carList.add(new CheckBean(json.getAllString("carCode"), json));
                }
                tcvCarcoodSelect.setListBottomData(carList);
            }
        });
    }

    /**
     * Requests the first page of up to 100 bound bank cards for the current user, with both status
     * filters set to 1. Results fill the bank picker, or the no-bank prompt is shown when pay in
     * advance needs a card.
     */
    private void loadBankCards() {
        HttpParams params = new HttpParams();
        params.put("page", 1);
        params.put("rows", 100);
        params.put("bandBankStatus", 1);
        params.put("jdBandStatus", 1);
        params.put("userId", preManager.getUserId());//司机Id
        OkGo.<QueryMsg<ListInfo<JsonMap<String, Object>>>>get("https://freight-api.example/user/v1/tmsUserBindBanks/list").params(params)
                .execute(new LoadingCallback<QueryMsg<ListInfo<JsonMap<String, Object>>>>(this, true) {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<ListInfo<JsonMap<String, Object>>>> httpResponse, String msg) {
                        List<JsonMap<String, Object>> datas = httpResponse.body().getData().getList();
                        if (datas != null && datas.size() > 0) {
                            for (JsonMap json : datas) {
                                String jsonBindBankAccount = json.getAllString("bindBankAccount");
                                // The account is masked to its first and last four characters. For
                                // example, "1234567890123456" becomes "1234 **** 3456", and the
                                // bank name is prefixed to form the label.
                                String bankCard = jsonBindBankAccount.substring(0, 4) + " **** " + jsonBindBankAccount.substring(jsonBindBankAccount.length() - 4, jsonBindBankAccount.length());

                                bankList.add(new CheckBean(json.getAllString("bankName") + " " + bankCard, json));
                            }
                            tcvBankSelect.setListBottomData(bankList);
                        } else {
                            // An empty result prompts for a card only when the plan needs pay in
                            // advance. Otherwise the optional bank picker is simply left empty.
                            if (payInAdvance) {
                                noBankDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * 加载车队长数据
     */
    private void loadCaptains() {
        // Requests up to 100 captains on page 1 for this driver with joinStatus 1.
        HttpParams params = new HttpParams();
        params.put("driverId", Constant.mPreManager.getUserId());
        params.put("joinStatus", 1);
        params.put("rows", 100);
        params.put("page", 1);
        OkGo.<QueryMsg<ListInfo<JsonMap<String, Object>>>>get("https://freight-api.example/user/v1/tmsCaptain/driverCaptainList").params(params).execute(new LoadingCallback<QueryMsg<ListInfo<JsonMap<String, Object>>>>(this, true) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<ListInfo<JsonMap<String, Object>>>> httpResponse, String msg) {
                List<JsonMap<String, Object>> datas = httpResponse.body().getData().getList();
                // Each captain is labelled with the captain prefix and name. The row is kept so
                // the submit methods can read userId as the payee id.
                for (JsonMap json : datas) {
                    captainList.add(new CheckBean("车队长：" + json.getAllString("carCaptainName"), json));
                }
                tcvCapTureSelect.setListBottomData(captainList);
            }
        });
    }


    //null->""
    public String toText(Object object) {
        // Null becomes an empty string; any other value becomes its string form through
        // concatenation. For example, 12.5 becomes "12.5".
        return object == null ? "" : (object + "");
    }

    /**
     * Opens detail mode with the waybill as a JSON string, which initData decodes into OrderBean.
     */
    public static void startDetail(Activity activity, String bean) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("mlistbean", bean);
        intent.putExtra("isdetail", true);
        activity.startActivity(intent);
    }

    /**
     * Opens accept mode for a scanned plan code. It passes no waybill JSON, so the screen relies
     * on loadOrderByCode.
     */
    public static void startQrDetail(Activity activity, String qrCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("isdetail", false);
        intent.putExtra("qrCood", qrCode);
        activity.startActivity(intent);
    }

    /**
     * Same as startQrDetail plus "isgrab", which switches the title, the success text and the
     * submit endpoint to grabbing.
     */
    public static void startGrab(Activity activity, String qrCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("isdetail", false);
        intent.putExtra("qrCood", qrCode);
        intent.putExtra("isgrab", true);
        activity.startActivity(intent);
    }
}
