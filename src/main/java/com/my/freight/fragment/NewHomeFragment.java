/*
 * A driver's home screen: it shows bookable freight orders in a pull-to-refresh list, a banner for
 * the driver's in-transit shipments, and a map mode that plots one shipment's load and unload
 * points. loadOrderList fills goodsList, which the list adapter shares. loadOnShippingOrders fills
 * orderList, which the notice dialog's adapter shares, so clearing or refilling that list changes
 * what the dialog shows. Grab and contact taps pass three checks in order: identity, vehicle, then
 * a signed contract. The first check that fails opens its prompt dialog and stops there. The
 * TextureMapView needs every fragment lifecycle call passed on to it.
 */
package com.my.freight.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.activity.AttestationCarActivity;
import com.my.freight.activity.AttestationIdActivity;
import com.my.freight.activity.CommWebViewActivity;
import com.my.freight.activity.OrderDetailActivity;
import com.my.freight.adapter.GoodsAdapter;
import com.my.freight.adapter.HomeNoticeAdapter;
import com.my.freight.base.BaseFragment;
import com.my.freight.bean.HomeLocatinBean;
import com.my.freight.bean.OrderBean;
import com.my.freight.bean.TransmitLocation;
import com.my.freight.newactivity.MyCarActivity;
import com.my.freight.newactivity.MyGoodsSourceActivity;
import com.my.freight.uitl.CalculationJuLI;
import com.my.freight.uitl.ReturnUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import common.EventMessage;
import common.JsonMap;

import app.util.LogUtils;

import format.MoneyUtil;

import http.callback.JsonUtil;
import http.callback.LoadingCallback;
import http.callback.RequestDialogCallback;
import http.model.ListInfo;
import http.model.QueryMsg;
import http.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.MySmartRefreshLayout;
import view.dialog.DisplayedDialog;
import view.dialog.TitleImageDialog;

import widget.SpacingItemDecoration;

/**
 * 描述：首页
 */
public class NewHomeFragment extends BaseFragment implements
        AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Map controller taken from mapView in onViewCreated; it stays null until then, which is why
     * the close handler checks it.
     */
    AMap aMap;
    TextureMapView mapView;
    //身份认证对话框
    DisplayedDialog idVerifyDialog;
    @BindView(R.id.rlv)
    RecyclerView mRecyclerView;
    private GoodsAdapter goodsAdapter;
    /**
     * Same list instance is given to goodsAdapter and mRefreshLayout, and ReturnUtil.manageSuccess
     * fills it when orders arrive.
     */
    private List<JsonMap<String, Object>> goodsList = new ArrayList<>();
    @BindView(R.id.srf)
    MySmartRefreshLayout mRefreshLayout;
    //车辆认证对话框
    DisplayedDialog carVerifyDialog;
    //服务协议对话框
    DisplayedDialog agreementDialog;
    //抢单确认对话框
    TitleImageDialog robConfirmDialog;
    //联系货主对话框
    TitleImageDialog contactDialog;
    /**
     * Rebuilt by showShippingRoute on every call and holds at most two entries, with the load
     * point first when it has coordinates.
     */
    ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    RecyclerView noticeRecyclerView;
    @BindView(R.id.rl_map)
    RelativeLayout rlMap;
    @BindView(R.id.rl_rlv)
    RelativeLayout rlRlv;
    @BindView(R.id.rl_verify)
    RelativeLayout rlVerify;
    /**
     * In-transit shipments from loadOnShippingOrders; HomeNoticeAdapter holds this same instance,
     * and its size decides what a tv_loc tap does.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    HomeNoticeAdapter noticeAdapter;
    Dialog noticeDialog;
    @BindView(R.id.tl_news)
    RelativeLayout tlNews;
    @BindView(R.id.tv_bill_title_content)
    TextView tvBillTitleContent;
    @BindView(R.id.tv_bill_title)
    TextView tvBillTitle;
    @BindView(R.id.tv_info_verify)
    TextView tvInfoVerify;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_qurey)
    TextView tvQurey;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_infocar_verify)
    TextView tvInfoCarVerify;
    /**
     * Incremented once for each AMapLocation event that Event(AMapLocation) receives.
     */
    int locationUpdateCount = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.map);
        // Starts the TextureMapView lifecycle with the saved state; onResume, onPause, onDestroy
        // and onSaveInstanceState below keep it in step with the fragment.
        mapView.onCreate(savedInstanceState);
        // The map is fetched after mapView.onCreate has run, from each new view, since the map
        // object belongs to the view's lifecycle.
        aMap = mapView.getMap();
        // Runs only after aMap has been assigned, because every step in setupMap configures that
        // object.
        setupMap();
    }

    /**
     * Turns on the location blue dot and its button, then applies the follow-without-centering
     * location type, so the dot tracks the device while the camera stays where the user put it. It
     * also registers this fragment as the marker click listener, the info-window click listener
     * and the info-window adapter, which is how getInfoWindow comes to render route markers.
     */
    private void setupMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER));
        aMap.setOnMarkerClickListener(NewHomeFragment.this);
        aMap.setOnInfoWindowClickListener(NewHomeFragment.this);
        aMap.setInfoWindowAdapter(NewHomeFragment.this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause below so the map renders only while the fragment is visible.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources together with the fragment.
        mapView.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map state in the same bundle that mapView.onCreate receives on recreation.
        mapView.onSaveInstanceState(outState);
    }



    /**
     * Builds the goods list, the refresh layout, the notice dialog, the three check dialogs and
     * the two confirm dialogs. It then starts in list mode, with the banner and map hidden until
     * data or a tap brings them up.
     */
    @Override
    protected void initViews() {
        super.initViews();

        setEmptyView(ListIds.NO_DATA, mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 12, getResources().getColor(R.color.white)));
        goodsAdapter = new GoodsAdapter(getActivity(), goodsList);
        mRecyclerView.setAdapter(goodsAdapter);

        mRefreshLayout.setData(this.goodsList, this.goodsAdapter);
        //关闭上拉加载
        mRefreshLayout.setEnableLoadMore(false);

        // Built here, before any in-transit response arrives, so noticeAdapter already exists when
        // the multi-shipment branch of loadOnShippingOrders calls setData on it.
        initNoticeDialog();

        // Initial mode is list only; loadOnShippingOrders makes the banner visible once it
        // receives shipments.
        rlRlv.setVisibility(View.VISIBLE);
        tlNews.setVisibility(View.GONE);
        rlMap.setVisibility(View.GONE);
        EventBus.getDefault().post(new TransmitLocation(3, true));
        // Each check dialog acts only on confirm, opening the matching verification or contract
        // screen; the negative button adds no handling here.
        idVerifyDialog = new DisplayedDialog(getActivity())
                .setNegativeButton("暂不认证").setPositiveButton("立即认证").
                        setTitle1("为保证顺利接单，请进行身份认证！")
                .setOnListener((diag, isConfirm) -> {
                    if (isConfirm) {
                        AttestationIdActivity.start(getActivity());
                    }
                });
        carVerifyDialog = new DisplayedDialog(getActivity())
                .setNegativeButton("暂不认证").setPositiveButton("认证车辆").
                        setTitle1("为保证顺利接单，请添加车辆进行认证！")
                .setOnListener((diag, isConfirm) -> {
                    if (isConfirm) {
                        AttestationCarActivity.start(getActivity(), "");
                    }
                });
        agreementDialog = new DisplayedDialog(getActivity())
                .setNegativeButton("取消").setPositiveButton("去签署").
                        setTitle1("为了保证正常接单，请签署运输协议！")
                .setOnListener((diag, isConfirm) -> {
                    if (isConfirm) {
                        CommWebViewActivity.start(getActivity());
                    }
                });
        // Reads the list item from its tag, so the tag must hold a JsonMap with an orderCode
        // before the dialog is shown.
        robConfirmDialog = new TitleImageDialog(getActivity())
                .setMessage1("确定要对当前货源进行抢单吗？")
                .setMessage2("(抢单后将通知货主确认，确认后将生成运单)")
                .setOnListener((diag, isConfirm) -> {
                    if (isConfirm) {
                        JsonMap<String, Object> item = (JsonMap<String, Object>) robConfirmDialog.getTag();
                        OrderDetailActivity.startGrab(getActivity(), item.getAllString("orderCode"));
                    }
                });
        // The phone number arrives through the tag that onRob(String) sets. Uri.encode escapes
        // characters such as spaces or '#' inside the tel: URI, and ACTION_DIAL only opens the
        // dialer with the number filled in.
        contactDialog = new TitleImageDialog(getActivity())
                .setPositiveButton("联系货主")
                .setOnListener((diag, isConfirm) -> {
                    if (isConfirm) {
                        String phone = (String) contactDialog.getTag();
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                    }
                });
    }

    /**
     * Loads only the goods list at startup; the in-transit banner is loaded by loadData and by
     * pull-to-refresh.
     */
    @Override
    protected void initData() {
        loadOrderList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both onRob overloads apply the same checks in order: identity info present and verified,
        // vehicle verified, contract sign non-empty. For example, a driver with verified identity
        // and vehicle but an empty contract sign gets agreementDialog and goes no further.
        goodsAdapter.setOnRobClickListener(new GoodsAdapter.OnRobClickListener() {
            @Override
            public void onRob(JsonMap<String, Object> data) {
                //点击抢单
                if (Constant.mPreManager.hasIdentityInfo() && Constant.mPreManager.isIdentityVerified()) {
                    if (!Constant.mPreManager.isCarVerified()) {
                        carVerifyDialog.show();
                    } else {
                        if (Constant.mPreManager.getContractSign().isEmpty()) {
                            agreementDialog.show();
                        } else {
                            // After all checks pass, a grab opens the detail screen directly,
                            // without going through robConfirmDialog.
                            OrderDetailActivity.startGrab(getActivity(), data.getAllString("orderCode"));
                        }
                    }
                } else {
                    idVerifyDialog.show();
                }
            }

            @Override
            public void onRob(String phone) {
                //点击联系货主
                if (Constant.mPreManager.hasIdentityInfo() && Constant.mPreManager.isIdentityVerified()) {
                    if (!Constant.mPreManager.isCarVerified()) {
                        carVerifyDialog.show();
                    } else {
                        if (Constant.mPreManager.getContractSign().isEmpty()) {
                            agreementDialog.show();
                        } else {
                            // The tag is set before show so the dial listener reads this number on
                            // confirm; message1 shows the same number to the driver.
                            contactDialog.setTag(phone);
                            contactDialog.setMessage1(phone);
                            contactDialog.show();
                        }
                    }
                } else {
                    idVerifyDialog.show();
                }

            }
        });
        // A pull refreshes both data sets and posts EventMessage 2008. The page argument is
        // ignored, and onLoadMore stays empty because load-more was disabled in initViews.
        this.mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout, int page) {
                EventBus.getDefault().post(new EventMessage(2008));
                loadOrderList();
                // Same arguments as loadData: flag 1, the session's driver id and shipping status
                // 0.
                loadOnShippingOrders(1, userSession.getUserId(), 0);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int page) {

            }
        });
    }

    /**
     * AMap calls this for each marker whose window opens. The snippet holds the JSON that
     * addRouteMarker wrote; it is parsed back into a JsonMap and attached as the view tag, where
     * fillInfoWindow reads it.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = View.inflate(getActivity(), R.layout.item_mark_layout, null);
        JsonMap<String, Object> json = JsonUtil.fromJson(marker.getSnippet(), new TypeToken<JsonMap<String, Object>>() {
        }.getType());
        view.setTag(json);
        fillInfoWindow(view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Picks the title and navigation tag from isstart: true gives 装货地址 and 装货地, false gives 卸货地址
     * and 卸货地. The address comes from addrs. The distance runs from Constant.lastLocation to the
     * marker's eLat/eLng; it is formatted by MoneyUtil and suffixed with km.
     */
    private void fillInfoWindow(View view) {
        final JsonMap<String, Object> json = (JsonMap<String, Object>) view.getTag();
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_addr = view.findViewById(R.id.addr);
        TextView tv_daohang = view.findViewById(R.id.daohang);
        TextView tv_km = view.findViewById(R.id.km);
        if (json.getBoolean("isstart")) {
            tv_title.setText("装货地址");
            tv_daohang.setTag("装货地");
        } else {
            tv_title.setText("卸货地址");
            tv_daohang.setTag("卸货地");
        }
        tv_addr.setText(json.getString("addrs"));
        LatLng startLatLng = new LatLng(((AMapLocation) Constant.lastLocation).getLatitude(), ((AMapLocation) Constant.lastLocation).getLongitude());
        tv_km.setText(MoneyUtil.format(new CalculationJuLI().getDistance(startLatLng, new LatLng(json.getDouble("eLat"), json.getDouble("eLng"))) + "") + "km");
        tv_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start point is read again at click time, so navigation starts from the
                // location current at the tap, not when the window was built.
                LatLng startLatLng = new LatLng(((AMapLocation) Constant.lastLocation).getLatitude(), ((AMapLocation) Constant.lastLocation).getLongitude());
                LatLng endLatLng = new LatLng(json.getDouble("eLat"), json.getDouble("eLng"));
                // The view tag set above tells CalculationJuLI.getOption whether the destination
                // is the load or the unload point.
                CalculationJuLI.getOption(getActivity(), startLatLng, endLatLng, (String) v.getTag());
            }
        });
    }

    /**
     * Clears orderList before reloading, so a response with no data or a failure leaves no
     * shipments and a tv_loc tap does nothing until the next successful load.
     */
    @Override
    protected void loadData() {
        super.loadData();
        EventBus.getDefault().post(new EventMessage(2008));
        orderList.clear();
        loadOnShippingOrders(1, userSession.getUserId(), 0);
    }

    /**
     * The label reads 身份信息 only when identity info exists and is verified. The prompt opens only
     * when no identity info exists at all, so a submitted but unverified driver sees 身份认证 with no
     * prompt; the isShowing check avoids showing it twice.
     */
    private void updateIdVerifyState() {
        if (userSession.hasIdentityInfo() && userSession.isIdentityVerified()) {
            tvInfoVerify.setText("身份信息");
        } else {
            tvInfoVerify.setText("身份认证");
        }
        if (!userSession.hasIdentityInfo() && !idVerifyDialog.isShowing()) {
            idVerifyDialog.show();
        }
    }

    /**
     * Auto-prompts only when the vehicle is unverified, the identity prompt is not showing, and
     * the stored car status equals -1.
     */
    private void updateCarVerifyState() {
        if (userSession.isCarVerified()) {
            tvInfoCarVerify.setText("车辆信息");
        } else {
            tvInfoCarVerify.setText("车辆认证");
        }
        if (!userSession.isCarVerified() && !carVerifyDialog.isShowing() && !idVerifyDialog.isShowing()) {
            if (Constant.mPreManager.getCarStatus() == -1) {
                carVerifyDialog.show();
            }
        }
    }

    /**
     * Last in the chain: it stays closed while either earlier prompt is showing, so one 2009 event
     * opens the earliest unmet check first.
     */
    private void updateAgreementState() {
        if (userSession.getContractSign().isEmpty() && !agreementDialog.isShowing() && !carVerifyDialog.isShowing() && !idVerifyDialog.isShowing()) {
            agreementDialog.show();
        }
    }

    /**
     * Code 906 forces the identity prompt. Code 2009 runs the three updates in the order identity,
     * vehicle, agreement, which matters because each later one checks whether an earlier dialog is
     * showing. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage message) {
        int code = message.getCode();
        if (code == 906) {
            idVerifyDialog.show();
        } else if (code == 2009) {

            updateIdVerifyState();

            updateCarVerifyState();

            updateAgreementState();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }


    // Registered for the location fixes and the 906 / 2009 events above.
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * For tv_loc, more than one shipment opens the notice dialog, rebuilding it first if it is
     * null. Exactly one loads that shipment's location and switches to map mode. None does
     * nothing. iv_close clears the map markers and returns to list mode with the banner visible.
     */
    @OnClick({R.id.iv_close, R.id.tv_qurey, R.id.tv_shop, R.id.tv_info_verify, R.id.tv_infocar_verify, R.id.tv_more, R.id.tv_loc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qurey:
                showToast("暂未开放，敬请期待");
                break;
            case R.id.tv_shop:
                showToast("暂未开放，敬请期待");
                break;
            case R.id.tv_info_verify:
                AttestationIdActivity.start(getActivity());
                break;
            case R.id.tv_infocar_verify:
                if (userSession.isCarVerified()) {
                    MyCarActivity.start(getActivity());
                } else {
                    AttestationCarActivity.start(getActivity(), "");
                }
                break;
            case R.id.tv_more:
                openActivity(MyGoodsSourceActivity.class);
                break;
            case R.id.tv_loc:
                if (orderList.size() > 1) {
                    if (noticeDialog != null) {

                        noticeDialog.show();
                    } else {
                        initNoticeDialog();
                        noticeDialog.show();
                    }
                } else if (orderList.size() == 1) {
                    loadShippingLocation(orderList.get(0).getShippingId(), orderList.get(0).getShippingCarCode());
                    rlRlv.setVisibility(View.GONE);
                    tlNews.setVisibility(View.GONE);
                    rlMap.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_close:
                if (aMap != null) {
                    aMap.clear();
                }
                rlRlv.setVisibility(View.VISIBLE);
                tlNews.setVisibility(View.VISIBLE);
                rlMap.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }



    /**
     * Bottom-sheet dialog over orderList itself. Tapping an item dismisses the dialog, switches to
     * map mode and loads the location for the shipment at that position.
     */
    private void initNoticeDialog() {
        noticeDialog = new Dialog(getActivity(), R.style.Dialog);
        try {
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notic, null);
            ImageView iv_close = rootView.findViewById(R.id.iv_close);
            noticeRecyclerView = rootView.findViewById(R.id.rlv_notice);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            noticeRecyclerView.setLayoutManager(linearLayoutManager);
            noticeAdapter = new HomeNoticeAdapter(getActivity(), orderList);
            noticeAdapter.setOnItemClickListener(new HomeNoticeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    noticeDialog.dismiss();
                    rlRlv.setVisibility(View.GONE);
                    tlNews.setVisibility(View.GONE);
                    rlMap.setVisibility(View.VISIBLE);
                    loadShippingLocation(orderList.get(position).getShippingId(), orderList.get(position).getShippingCarCode());
                }
            });
            noticeRecyclerView.setAdapter(noticeAdapter);
            noticeDialog.setContentView(rootView);
            noticeDialog.setCanceledOnTouchOutside(true);
            Window dlgWin = noticeDialog.getWindow();
            // Bottom gravity with full width and wrapped height makes the dialog slide up from the
            // screen edge using the dialogAnim style.
            dlgWin.setGravity(Gravity.BOTTOM);
            dlgWin.setWindowAnimations(R.style.dialogAnim);
            dlgWin.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            iv_close.setOnClickListener(v -> {
                noticeDialog.dismiss();
            });

        } catch (Exception e) {

        }

    }

    /**
     * Queries in-transit shipments for a driver. No data or any failure hides the banner. A
     * non-empty list replaces orderList and sets the banner text from the count and status: one
     * shipment with status 0 shows the load address, status 1 the unload address, and any other
     * status keeps the earlier text.
     */
    private void loadOnShippingOrders(int isSearch, int driverId, int shippingStatus) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("flag", isSearch);
        httpParams.put("shippingStatus", shippingStatus);
        httpParams.put("shippingDriverId", driverId);
        OkGo.<QueryMsg<ListInfo<OrderBean>>>get("https://freight-api.example/order/v1/tmsShipping/get/onshipping")
                .params(httpParams)
                .execute(new RequestDialogCallback<QueryMsg<ListInfo<OrderBean>>>(getActivity(), false) {
            @Override
            public void onSuccessNoData(Response<QueryMsg<ListInfo<OrderBean>>> responseBody, String tag) {
                tlNews.setVisibility(View.GONE);
            }


            @Override
            public void onSuccessWithData(Response<QueryMsg<ListInfo<OrderBean>>> responseBody, String tag) {
                if (responseBody.body().getData().getList().size() > 0) {
                    orderList.clear();
                    orderList.addAll(responseBody.body().getData().getList());
                    if (orderList.size() == 1) {
                        if (orderList.get(0).getShippingStatus() == 0) {
                            tvBillTitle.setText("1条待装货运单进行中");
                            tvBillTitleContent.setText("请到达：" + orderList.get(0).getShippingLoadAddress());
                        } else if (orderList.get(0).getShippingStatus() == 1) {
                            tvBillTitle.setText("1条待卸货运单进行中");
                            tvBillTitleContent.setText("请到达：" + orderList.get(0).getShippingUnloadAddress());
                        }
                    } else if (orderList.size() > 1) {
                        // For example, three shipments show 3条在途运单进行中 and ask the driver to tap
                        // for positions.
                        tvBillTitle.setText(orderList.size() + "条在途运单进行中");
                        tvBillTitleContent.setText("请点击查看位置信息");
                        // Passes the same list back so the notice dialog's adapter refreshes to
                        // the new contents.
                        noticeAdapter.setData(orderList);
                    }
                    tlNews.setVisibility(View.VISIBLE);
                } else {
                    tlNews.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailCode(int code, String info) {
                tlNews.setVisibility(View.GONE);
            }


            @Override
            public void onFailMessage(String msg) {
                tlNews.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The caller switches to map mode before this request returns. Success hands the data to
     * showShippingRoute, and either kind of failure shows its message as a toast.
     */
    private void loadShippingLocation(int shipId, String carCode) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("shippingId", shipId);
        httpParams.put("carcode", carCode);
        OkGo.<QueryMsg<HomeLocatinBean>>get("https://freight-api.example/order/v1/location/get")
                .params(httpParams)
                .execute(new LoadingCallback<QueryMsg<HomeLocatinBean>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<HomeLocatinBean>> responseBody, String tag) {
                Log.e("HomeLocatinBean", "onSuccess: " + responseBody.body().getData().toString());
                showShippingRoute(responseBody.body().getData());
            }

            @Override
            public void onFail(int code, String info) {
                showToast(info);
            }


            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * eventBus 定位事件
     *
     * @param location 经纬度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AMapLocation location) {
        // Each fix only bumps the counter and is logged; it neither moves the map nor touches
        // Constant.
        locationUpdateCount++;
        Double longitude = location.getLongitude();
        Double latitude = location.getLatitude();
        LogUtils.logInfo("longitude:" + longitude + ",latitude：" + latitude);
    }

    /**
     * A point is plotted only when both its latitude and longitude are nonzero. For example, a
     * load point of (0, 116.4) adds no start marker, so the unload marker becomes index 0 and its
     * window opens. The address joins province, city, area and street. addMarkers with true fits
     * the camera to the markers. With neither point plotted the list is empty and get(0) throws,
     * which the catch absorbs.
     */
    private void showShippingRoute(HomeLocatinBean homeLocatinBean) {
        markerOptionsList.clear();
        LatLng startLatLng = null;
        if (homeLocatinBean.getTmsShipping().getShippingLoadLat() != 0 && homeLocatinBean.getTmsShipping().getShippingLoadLon() != 0) {
            startLatLng = new LatLng(homeLocatinBean.getTmsShipping().getShippingLoadLat(), homeLocatinBean.getTmsShipping().getShippingLoadLon());
        }
        String startAddress = homeLocatinBean.getTmsShipping().getShippingLoadProvince().toString() + homeLocatinBean.getTmsShipping().getShippingLoadCity().toString() +
                homeLocatinBean.getTmsShipping().getShippingLoadAreaName().toString() + homeLocatinBean.getTmsShipping().getShippingLoadAddress();
        if (startLatLng != null) {
            addRouteMarker(startLatLng, startAddress, 0);
        }
        LatLng endLatLng = null;
        if (homeLocatinBean.getTmsShipping().getShippingUnloadLat() != 0 && homeLocatinBean.getTmsShipping().getShippingUnloadLon() != 0) {
            endLatLng = new LatLng(homeLocatinBean.getTmsShipping().getShippingUnloadLat(), homeLocatinBean.getTmsShipping().getShippingUnloadLon());
        }
        String endAddress = homeLocatinBean.getTmsShipping().getShippingUnloadProvince().toString() + homeLocatinBean.getTmsShipping().getShippingUnloadCity().toString() +
                homeLocatinBean.getTmsShipping().getShippingUnloadAreaName().toString() + homeLocatinBean.getTmsShipping().getShippingUnloadAddress();
        if (endLatLng != null) {
            addRouteMarker(endLatLng, endAddress, 1);
        }
        ArrayList<Marker> markers = aMap.addMarkers(markerOptionsList, true);
        try {
            markers.get(0).showInfoWindow();
        } catch (Exception e) {

        }
    }

    /**
     * styleid 0 gives the start icon with isstart true, and any other value gives the end icon.
     * Anchor (0.5, 1.0) puts the icon's bottom-center on the point. The snippet carries addrs,
     * eLat, eLng and isstart for getInfoWindow. A null latLng adds nothing.
     */
    public void addRouteMarker(LatLng latLng, String address, int styleid) {
        if (latLng != null) {
            JsonMap<String, Object> json = new JsonMap<>();
            json.put("addrs", address);
            json.put("eLat", latLng.latitude);
            json.put("eLng", latLng.longitude);
            MarkerOptions mOverlayOptions;
            if (styleid == 0) {
                json.put("isstart", true);
                mOverlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_icon)).anchor(0.5f, 1.0f).snippet(new Gson().toJson(json));
                markerOptionsList.add(mOverlayOptions);
            } else {
                json.put("isstart", false);
                mOverlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.end_icon)).anchor(0.5f, 1.0f).snippet(new Gson().toJson(json));
                markerOptionsList.add(mOverlayOptions);
            }
        }
    }

    /**
     * Returning true consumes the click, so AMap skips its default handling and only the info
     * window opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return true;
    }

    /**
     * Navigation is started from the button inside the window, so a tap on the window itself has
     * no handling.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Requests one page of 30 bookable orders filtered by type list, status 2 and plan status 1.
     * lat/lon are sent only when Constant.upLat and upLon are both nonzero. Data goes to
     * ReturnUtil, which fills goodsList. An empty result shows the empty layout, a failure shows
     * the error layout, and both stop the refresh spinner.
     */
    private void loadOrderList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderTypeArray", "0,2,3");
        httpParams.put("orderStatus", 2);
        httpParams.put("orderPlanStatus", 1);
        if (Constant.upLat != 0 && Constant.upLon != 0) {
            httpParams.put("lat", Constant.upLat);
            httpParams.put("lon", Constant.upLon);
        }
        int rows = 30;
        int pageNumber = 1;
        httpParams.put("page", pageNumber);
        httpParams.put("rows", rows);
        OkGo.<QueryMsg<ListInfo<JsonMap<String, Object>>>>get("https://freight-api.example/order/v1/order/list")
                .params(httpParams)
                .execute(new RequestDialogCallback<QueryMsg<ListInfo<JsonMap<String, Object>>>>(getActivity(), true) {
            @Override
            public void onSuccessNoData(Response<QueryMsg<ListInfo<JsonMap<String, Object>>>> responseBody, String tag) {
                statusLayoutManager.showEmptyLayout();
                mRefreshLayout.finishLoading();
            }

            @Override
            public void onSuccessWithData(Response<QueryMsg<ListInfo<JsonMap<String, Object>>>> responseBody, String tag) {
                ReturnUtil.manageSuccess(getContext(), responseBody, mRefreshLayout, statusLayoutManager, goodsList);
            }

            @Override
            public void onFailCode(int code, String info) {
                mRefreshLayout.finishLoading();
                statusLayoutManager.showErrorLayout();
            }

            @Override
            public void onFailMessage(String msg) {
                mRefreshLayout.finishLoading();
                statusLayoutManager.showErrorLayout();
            }
        });
    }


}
