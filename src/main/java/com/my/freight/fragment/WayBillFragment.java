/*
 * Shows the driver's waybills under status tabs, with a header for name, phone and verification,
 * and sends taps on list rows and buttons to the signing, re-upload, comment, detail and QR-scan
 * screens. initView builds the tabs, the list adapter and three prompt dialogs. loadData, the tab
 * listener and the refresh callbacks all go through loadOrders, which turns the selected tab into
 * a status filter and passes the response to ReturnUtil.orderSuccess to fill the shared orders
 * list. tabPosition is the state that ties tab selection to paging. EventBus code 2009 refreshes
 * the header, and the scan result comes back through onActivityResult with request code 2008.
 */
package com.my.freight.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.activity.AttestationCarActivity;
import com.my.freight.activity.AttestationIdActivity;
import com.my.freight.activity.CommWebViewActivity;
import com.my.freight.activity.OrderDetailActivity;
import com.my.freight.adapter.HomeWayBIllAdapter;
import com.my.freight.base.BaseFragment;
import com.my.freight.bean.OrderBean;
import com.my.freight.newactivity.MyCarActivity;
import com.my.freight.newactivity.MyCommentDetailsActivity;
import com.my.freight.newactivity.ReuploadAcvitity;
import com.my.freight.newactivity.SignGoodsActivity;
import com.my.freight.uitl.ReturnUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import common.EventMessage;
import common.JsonMap;

import http.callback.JsonUtil;
import http.callback.LoadingCallback;
import http.model.ListInfo;
import http.model.QueryMsg;
import http.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ColorUtil;
import app.util.InputUtil;

import view.CircleImage;
import view.MySmartRefreshLayout;
import view.dialog.DisplayedDialog;

public class WayBillFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rlv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_waybill_search)
    ImageView ivWaybillSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @BindView(R.id.iv_header)
    CircleImage ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_carverify)
    TextView tvCarVerify;
    @BindView(R.id.tb)
    TabLayout tb;

    String[] tabTitles;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_reminder)
    RelativeLayout mRlReminder;

    /**
     * The adapter and the refresh layout are both given the same orders list instance, so rows
     * filled into that list on success reach the adapter without re-creating it.
     */
    private HomeWayBIllAdapter adapter;
    /**
     * Each dialog is built once in initView and shown again every time the matching precondition
     * fails.
     */
    DisplayedDialog verifyIdDialog, verifyCarDialog, signDialog;
    private List<OrderBean> orders = new ArrayList<>();
    /**
     * tabPosition is written by the tab listener and read by refresh and load-more, so later pages
     * always use the selected tab's status filter; shippingDriverId is cached in initData, while
     * loadOrders reads the id from userSession directly.
     */
    int shippingDriverId, tabPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybills;
    }

    @Override
    protected void initView() {
        super.initView();
        setEmptyView(ListIds.NO_DATA, mRecyclerView);
        // Uses the real name when it is non-empty and falls back to the user name otherwise; the
        // 2009 event handler repeats this rule.
        tvName.setText(TextUtils.isEmpty(userSession.getUserRealName()) ? userSession.getUserName() : userSession.getUserRealName());
        tvPhone.setText(userSession.getMobile());
        // tabTitles must be filled before selectTab runs, because selectTab loops over its length
        // and indexes the tabs by the same positions.
        tabTitles = getResources().getStringArray(R.array.fragment_wb);
        for (int i = 0; i < tabTitles.length; i++) {
            tb.addTab(tb.newTab().setCustomView(InputUtil.getTabView(getActivity(), i, tabTitles)));
        }
        // Styles tab 0 as selected, which matches the initial tabPosition of 0 used by loadData.
        selectTab(0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeWayBIllAdapter(getActivity(), orders, false);
        mRecyclerView.setAdapter(adapter);
        // The refresh layout receives the list and adapter here; getStart and getPageNum, used for
        // every request, come from it.
        mRefreshLayout.setData(orders, adapter);

        // In all three dialogs only a confirm opens the next screen; the negative choice does
        // nothing in these listeners.
        verifyIdDialog = new DisplayedDialog(getActivity()).setNegativeButton("暂不认证").setPositiveButton("立即认证").setTitle1("为保证顺利接单，请进行身份认证！").setOnListener(new DisplayedDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm)
                    AttestationIdActivity.start(getActivity());
            }
        });
        verifyCarDialog = new DisplayedDialog(getActivity()).setNegativeButton("暂不认证").setPositiveButton("认证车辆").setTitle1("为保证顺利接单，请添加车辆进行认证！").setOnListener(new DisplayedDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    AttestationCarActivity.start(getActivity(), "");
                }
            }
        });
        signDialog = new DisplayedDialog(getActivity()).setNegativeButton("取消").setPositiveButton("去签署").setTitle1("为了保证正常接单，请签署运输协议！").setOnListener(new DisplayedDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    CommWebViewActivity.start(getActivity());
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Runs once to cache the session's user id.
        shippingDriverId = userSession.getUserId();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loads the start page for the current tab, then posts code 2008 on the bus; this
        // fragment's own handler reacts only to 2009.
        loadOrders(mRefreshLayout.getStart(), tabPosition);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(2008));
    }

    /**
     * Runs on the main thread because it writes to views; codes other than 2009 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage messag) {
        switch (messag.getCode()) {
            case 2009:
                updateIdVerifyText();
                updateCarVerifyText();
                tvName.setText(TextUtils.isEmpty(userSession.getUserRealName()) ? userSession.getUserName() : userSession.getUserRealName());
                tvPhone.setText(userSession.getMobile());
                break;
        }
    }

    private void updateIdVerifyText() {
        // The label reads as info only when identity info exists and is verified; either one
        // missing gives the verification label.
        if (userSession.hasIdentityInfo() && userSession.isIdentityVerified()) {
            tvVerify.setText("身份信息");
        } else {
            tvVerify.setText("身份认证");
        }
    }

    private void updateCarVerifyText() {
        if (userSession.isCarVerified()) {
            tvCarVerify.setText("车辆信息");
        } else {
            tvCarVerify.setText("车辆认证");
        }
    }

    /**
     * The reminder shows only when asked for and at least a day has passed since it was last
     * closed; closed 10 hours ago it stays hidden, closed 25 hours ago it shows again.
     */
    private void updateReminder(boolean isShow) {
        if (isShow) {
            // 距上次关闭提示超过一天才再次显示
            if (System.currentTimeMillis() - Constant.mPreManager.getReminderCloseTime() > DateUtils.DAY_IN_MILLIS) {
                mRlReminder.setVisibility(View.VISIBLE);
            } else {
                mRlReminder.setVisibility(View.GONE);
            }
        } else {
            mRlReminder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Fades the toolbar colour in as the app bar collapses: an offset of -150 with a scroll
        // range of 300 gives alpha 0.5, and offset 0 gives full transparency; the 1f forces float
        // division.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                toolbar.setBackgroundColor(ColorUtil.changeAlpha(Color.parseColor("#273965"), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
            }
        });
        tb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is saved before loading so refreshes use the new tab, and the
                // layout is flagged as refreshing so the reload starts from getStart rather than
                // continuing the old tab's paging; only tab 3 asks for the reminder.
                selectTab(tab.getPosition());
                tabPosition = tab.getPosition();
                mRefreshLayout.setIsRefresh(true);
                loadOrders(mRefreshLayout.getStart(), tabPosition);
                updateReminder(tabPosition == 3);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The layout supplies the page number for both refresh and load-more; both reuse the saved
        // tabPosition.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int page) {
                loadOrders(page, tabPosition);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int page) {
                loadOrders(page, tabPosition);
            }
        });
        adapter.setOnItemClickListener(new HomeWayBIllAdapter.OnItemClickListener() {
            @Override
            public void onButtonClick(OrderBean bean, int button) {
                // Buttons 0 and 1 share one path, and button == 0 is passed on as the flag that
                // chooses shippingType 1 or 2; nothing proceeds until a contract signature is
                // stored, otherwise signDialog is shown.
                switch (button) {
                    case 0://点击签收
                    case 1:
                        if (Constant.mPreManager.getContractSign().isEmpty()) {
                            signDialog.show();
                        } else {
                            // Source-2 orders go through loadShippingByQianYun when source type 1
                            // has status 0 or source type 2 has status 1, for example type 2 at
                            // status 0 skips it; all others open SignGoodsActivity directly with
                            // the bean as JSON.
                            if (bean.getOrderSource() == 2
                                    && ((bean.getOrderSourceType() == 1 && bean.getShippingStatus() == 0)
                                    || (bean.getOrderSourceType() == 2 && bean.getShippingStatus() == 1))) {
                                int shippingId = bean.getShippingId();
                                loadShippingByQianYun(shippingId, button == 0);
                            } else {
                                SignGoodsActivity.start(getActivity(), JsonUtil.toJson(bean), button == 0);
                            }
                        }
                        break;
                    case 2://补录重传
                        // The bean travels as Gson JSON under the key "bean", the same key the
                        // comment branch uses.
                        Bundle reuploadBundle = new Bundle();
                        reuploadBundle.putString("bean", new Gson().toJson(bean));
                        openActivity(ReuploadAcvitity.class, reuploadBundle);
                        break;
                    default:
                        // Any other button index opens comment details, with type 2 when
                        // appraisalDriverId is positive and type 0 otherwise.
                        Bundle bundle = new Bundle();
                        if (bean.getAppraisalDriverId() > 0) {
                            bundle.putInt("type", 2);
                        } else {
                            bundle.putInt("type", 0);
                        }
                        bundle.putString("bean", new Gson().toJson(bean));
                        openActivity(MyCommentDetailsActivity.class, bundle);
                        break;
                }
            }

            @Override
            public void onItemClick(OrderBean bean) {
                // A tap on a row body, as opposed to its buttons, opens the order detail with the
                // bean serialised to JSON.
                OrderDetailActivity.startDetail(getActivity(), new Gson().toJson(bean));
            }

        });
    }

    /**
     * The listeners that call this are attached by the binding class for the four ids listed; the
     * switch picks the action by the view id.
     */
    @Override
    @OnClick({R.id.tv_scan, R.id.iv_close, R.id.tv_verify, R.id.tv_carverify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scan:
                // Scanning is gated in order: identity, then car, then contract signature, and the
                // first unmet step shows its own dialog; only when all pass does the scanner open
                // with request code 2008.
                if (userSession.hasIdentityInfo() && userSession.isIdentityVerified()) {
                    if (userSession.isCarVerified()) {
                        if (userSession.getContractSign().isEmpty()) {
                            signDialog.show();
                        } else {
                            CaptureActivity.startCaptureForResult(getActivity(), 2008);
                        }
                    } else {
                        verifyCarDialog.show();
                    }
                } else {
                    verifyIdDialog.show();
                }
                break;
            case R.id.iv_close://提示关闭
                // Storing the close time is what keeps updateReminder hiding the reminder for the
                // next day.
                Constant.mPreManager.setReminderCloseTime(System.currentTimeMillis());
                updateReminder(false);
                break;
            case R.id.tv_verify:
                AttestationIdActivity.start(getActivity());
                break;
            case R.id.tv_carverify:
                // Verified drivers go to their car list; others go to car verification.
                if (userSession.isCarVerified()) {
                    MyCarActivity.start(getActivity());
                } else {
                    AttestationCarActivity.start(getActivity(), "");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2008 with RESULT_OK are handled; the uuid must contain the
        // prefix, which is removed, so "QC_PLAN_1_ABC" opens the detail for "ABC", and anything
        // else shows an error toast.
        if (2008 == requestCode && resultCode == Activity.RESULT_OK) {
            String uuid = data.getStringExtra("uuid");
            if (uuid.contains("QC_PLAN_1_")) {
                uuid = uuid.replace("QC_PLAN_1_", "");
                OrderDetailActivity.startQrDetail(getActivity(), uuid);
            } else
                showToast("二维码有误，请核对");
        }
    }

    private void loadOrders(int page, int tabPosition) {
        // Tabs map to statuses 0→-5, 1→0, 2→1, 3→2, 4→11, 5→3, 6→4, and any other index falls back
        // to 0.
        final int targetStatus;
        // 根据选中的标签确定查询的运单状态
        switch (tabPosition) {
            case 0:
                targetStatus = -5;
                break;
            case 1:
                targetStatus = 0;
                break;
            case 2:
                targetStatus = 1;
                break;
            case 3:
                targetStatus = 2;
                break;
            case 4:
                targetStatus = 11;
                break;
            case 5:
                targetStatus = 3;
                break;
            case 6:
                targetStatus = 4;
                break;
            default:
                targetStatus = 0;
        }
        HttpParams params = new HttpParams();
        params.put("page", page);
        // The page size comes from the refresh layout, so paging stays consistent with its own
        // counting.
        params.put("rows", mRefreshLayout.getPageNum());
        // Status 2 is sent as the list "2,12" instead of a single shippingStatus, so tab 3 covers
        // both statuses.
        if (targetStatus == 2) {
            params.put("shippingStatusList", "2,12");
        } else {
        params.put("shippingStatus", targetStatus);
        }
        params.put("shippingDriverId", userSession.getUserId());


        com.lzy.okgo.OkGo.<QueryMsg<ListInfo<OrderBean>>>get
                ("http://freight.example/order/v1/tmsShipping/get/onshipping").params(params)
                .execute(new LoadingCallback<QueryMsg<ListInfo<OrderBean>>>(getActivity(), true) {
                    // Failure and error both stop the loading indicator and show the error layout,
                    // and orders is left unchanged.
                    @Override
                    public void onFail(int code, String msg) {
                        mRefreshLayout.finishLoading();
                        statusLayoutManager.showErrorLayout();
                    }

                    @Override
                    public void onError(String msg) {
                        mRefreshLayout.finishLoading();
                        statusLayoutManager.showErrorLayout();
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<ListInfo<OrderBean>>> response, String msg) {
                        // On success, filling orders and choosing the shown layout are handed to
                        // ReturnUtil.orderSuccess, which gets the shared list, the layout and the
                        // status manager.
                        ReturnUtil.orderSuccess(getActivity(), response, mRefreshLayout, statusLayoutManager, orders);
                    }
                });
    }

    /**
     * 放大并高亮选中的标签，其余标签恢复默认样式
     */
    public void selectTab(int position) {
        // Every tab is restyled on each call: the selected one gets 18sp text with icon_t_bg on
        // both sides and the rest 14sp with icon_white; setBounds is required because
        // setCompoundDrawables draws with the bounds as given.
        for (int i = 0; i < tabTitles.length; i++) {
            if (position == i) {
                TextView textView = (TextView) tb.getTabAt(i).getCustomView().findViewById(R.id.tab_item_title);
                textView.setTextSize(18);


                Drawable img = getResources().getDrawable(R.mipmap.icon_t_bg);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawablePadding(6);
                textView.setCompoundDrawables(img, null, img, null);
                textView.setText(tabTitles[i]);


            } else {
                TextView textView = (TextView) tb.getTabAt(i).getCustomView().findViewById(R.id.tab_item_title);
                textView.setTextSize(14);

                Drawable img = getResources().getDrawable(R.mipmap.icon_white);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawablePadding(6);
                textView.setCompoundDrawables(img, null, img, null);
                textView.setText(tabTitles[i]);
            }

        }
    }

    private void loadShippingByQianYun(int shippingId, final boolean isPickUp) {
        // A shippingId of -1 sends no request.
        if (shippingId == -1) return;
        HttpParams params = new HttpParams();
        params.put("shippingId", shippingId);
        // A pick-up is sent as shippingType 1 and anything else as 2.
        params.put("shippingType", isPickUp ? 1 : 2);

        com.lzy.okgo.OkGo.<QueryMsg<JsonMap<String, Object>>>get
                ("http://freight.example/order/v1/qianyun/findShippingByQianYun").params(params)
                .execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), true) {
                    // Both overrides only defer to LoadingCallback, so no custom failure handling
                    // happens here.
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> response, String msg) {
                        // The order comes back as a JSON string under shippingText and is parsed
                        // into an OrderBean; null data or a null parse shows the waiting toast
                        // instead of opening signing.
                        JsonMap<String, Object> data = response.body().getData();
                        OrderBean bean = null;
                        if (data != null) {
                            String string = data.getAllString("shippingText");
                            bean = JsonUtil.fromJson(string, OrderBean.class);
                        }

                        if (bean != null) {
                            // The third argument is true only when the fetched order's shipping
                            // status is 0.
                            SignGoodsActivity.startAutoWeight(getActivity(), JsonUtil.toJson(bean), bean.getShippingStatus() == 0);
                        } else {
                            showToast("请等待磅房推送消息！");
                        }
                    }
                });
    }
}
