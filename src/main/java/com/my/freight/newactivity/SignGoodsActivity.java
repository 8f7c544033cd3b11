/*
 * Shows one shipping order so a driver can record either its pickup or its unloading, chosen by
 * the isPickUp intent extra, which several methods re-read. The order comes as JSON in the intent
 * or is fetched by id, and showOrder then fills the address, unit and bill-number views; in
 * auto-weight mode the stored quantity and bill photos are shown read-only. Photos returned to
 * onActivityResult are uploaded one at a time, and their server URLs collect in imageUrls.
 * Submitting checks the input, starts or stops track reporting through LocationOpenApi, logs that
 * to the server, and posts the pickup or unloading form before closing the screen.
 */
package com.my.freight.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.notification.NotificationDao;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.adapter.ImageGridAdapter;
import com.my.freight.base.BaseActivity;
import com.my.freight.bean.OrderBean;
import com.my.freight.bean.TransmitLocation;

import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.InputUtil;
import app.util.LogUtils;
import format.MoneyUtil;

import http.callback.JsonUtil;
import http.callback.LoadingCallback;
import http.model.QueryMsg;
import http.utils.Constant;

import common.JsonMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignGoodsActivity extends BaseActivity {
    @BindView(R.id.tv_title_sign)
    TextView tvTitleSign;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_frome_province)
    TextView tvFromeProvince;
    @BindView(R.id.tv_to_province)
    TextView tvToProvince;
    @BindView(R.id.tv_change_address)
    TextView tvChangeAddress;
    @BindView(R.id.bill_no)
    TextView billNo;
    @BindView(R.id.take_addr)
    TextView takeAddr;
    @BindView(R.id.sign_addr)
    TextView signAddr;
    @BindView(R.id.tv_sign_hint)
    TextView mTvSignHint;
    @BindView(R.id.rlv_image)
    RecyclerView rlvImage;
    @BindView(R.id.tv_unit_layout)
    TextView mTvUnit;
    @BindView(R.id.et_pickup_layout)
    EditText mEtPickup;
    @BindView(R.id.tv_pickuphint_layout)
    TextView tvPickuphint;
    @BindView(R.id.et_billnum_layout)
    EditText mEtBillNum;
    @BindView(R.id.rl_bill_number_layout)
    RelativeLayout mRlBillNumber;
    @BindView(R.id.btn_up)
    Button btnUp;

    /**
     * Parsed from the orderbean extra in initData, or set later by loadOrderById; it stays null
     * until then, which the submit click checks before going on.
     */
    private OrderBean order;
    PhotoSourceDialog imagePicker;
    private ImageGridAdapter imageAdapter;
    /**
     * Server URLs of uploaded bill photos, given to imageAdapter at construction; uploadImage
     * appends to it, deletion removes from it, and uploadShipping joins it with commas.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Local path of the latest photo, set in onActivityResult just before that photo is uploaded.
     */
    private String imagePath;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_layout2;
    }

    @Override
    public void initData() {
        super.initData();
        imagePicker = new PhotoSourceDialog(this);
        // Gson returns null for a missing extra string, and a null order sends initView down the
        // fetch-by-id path, so initView relies on this method having run first.
        order = new Gson().fromJson(getIntent().getStringExtra("orderbean"), OrderBean.class);
        // Three photo thumbnails per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rlvImage.setLayoutManager(manager);
        imageAdapter = new ImageGridAdapter(this, imageUrls, true);
        rlvImage.setAdapter(imageAdapter);
        // Used on submit to mark this shipping's notifications as read.
        notificationDao = NotificationDao.getInstance(this);
    }

    @Override
    public void initView() {
        // Pickup is the default when the extra is absent, and every later read of isPickUp uses
        // the same default, so the labels, fields sent and track action stay in agreement.
        if (getIntent().getBooleanExtra("isPickUp", true)) {
            tvTitleSign.setText("提货");
            tvStatus.setText("待提货");
            mTvSignHint.setText("提货");
            mEtPickup.setHint("请输入提货量");
            tvPickuphint.setText("提货量");
            btnUp.setText("提货");
        } else {
            tvTitleSign.setText("卸货");
            tvStatus.setText("待卸货");
            mTvSignHint.setText("卸货");
            mEtPickup.setHint("请输入卸货量");
            tvPickuphint.setText("卸货量");
            btnUp.setText("卸货");
        }
        if (order != null) {
            // Only an order passed in the intent can open in auto-weight mode; an order fetched by
            // id is always shown editable, since loadOrderById calls showOrder(false).
            if (getIntent().getBooleanExtra("isAutoWeight", false)) {
                showOrder(true);
            }else {
                showOrder(false);
            }

        } else {
            // -1 is requested when the orderId extra is missing.
            loadOrderById(getIntent().getIntExtra("orderId", -1));
        }
    }

    /**
     * Fills the route and address labels from order and, when autoWeight is true, preloads the
     * stored quantity and photo URLs for the current mode; does nothing while order is null.
     */
    public void showOrder(boolean autoWeight) {
        if (order != null) {
            tvFromeProvince.setText(order.getShippingLoadProvince());
            tvToProvince.setText(order.getShippingUnloadProvince());
            billNo.setText("运单号：" + order.getShippingCode());
            takeAddr.setText("提货地址：" + order.getShippingLoadAddress());
            signAddr.setText("卸货地址：" + order.getShippingUnloadAddress());
            // Each goods entry overwrites the unit label, so the last entry's unit is what stays
            // shown, and an empty list leaves the label as it was.
            for (OrderBean.TmsShippingGoodsListBean bean : order.getTmsShippingGoodsList()) {
                mTvUnit.setText(bean.getGoodsSettlementUnit());
            }
            // The bill-number row is shown only when the rule flag is 1; uploadShipping later
            // reads this visibility to decide both whether a number is required and whether it is
            // sent.
            if (order.getTmsOrderRule().getIsNumberUploadEnable() == 1){
                mRlBillNumber.setVisibility(View.VISIBLE);
            }else{
                mRlBillNumber.setVisibility(View.GONE);
            }
            // Auto-weight values come from the order, so the quantity field is locked and photo
            // delete buttons are hidden.
            if (autoWeight) {
                mEtPickup.setFocusable(false);
                mEtPickup.setFocusableInTouchMode(false);
                imageAdapter.setShowDelete(false);
                String pics = "";
                if (getIntent().getBooleanExtra("isPickUp", true)) {
                    pics = order.getFinishLoadBill();
                    mEtPickup.setText(MoneyUtil.format(order.getFinishLoadTotal()));
                } else {
                    pics = order.getFinishUnloadBill();
                    mEtPickup.setText(MoneyUtil.format(order.getFinishUnloadTotal()));
                }
                // Stored photos are one comma-separated string, for example "a.jpg,b.jpg" adds two
                // entries, the same format uploadShipping builds when submitting.
                String[] urls = pics.split(",");
                for (int i = 0; i < urls.length; i++) {
                    imageUrls.add(urls[i]);
                }
                // Refresh is needed so the grid shows the URLs just appended.
                imageAdapter.refresh();
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void onAddClick() {
                // The picked image comes back through onActivityResult, not through this call.
                imagePicker.showPickDialog(null);
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes from both the URL list and the adapter so the submitted list matches
                // what the grid shows.
                imageUrls.remove(position);
                imageAdapter.removeItem(position);
            }
        });
        // Handles the result of LocationOpenApi start or stop in toggleLocation; each outcome is
        // written to the traffic log with status "1" on success and "0" on failure, the failure
        // name carrying the returned code.
        resultListener = new OnResultListener() {
            @Override
            public void onSuccess() {
                LogUtils.logError("success");
                if (getIntent().getBooleanExtra("isPickUp", true)){
                    saveTrafficLog("And提货成功", "1");
                }else{
                    saveTrafficLog("And卸货成功", "1");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils.logError("onFailure");
                if (getIntent().getBooleanExtra("isPickUp", true)){
                    saveTrafficLog("And提货失败s="+code, "0");
                }else{
                    saveTrafficLog("And卸货失败s="+code, "0");
                }
            }
        };

    }

    @OnClick({R.id.iv_back, R.id.btn_up, R.id.tv_change_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_address:
                // Requests a fresh location over EventBus; the answer arrives as an AMapLocation
                // event handled by Event.
                EventBus.getDefault().post(new TransmitLocation(3, true));
                // Enables Event to overwrite the address label; location events that arrive before
                // this click are ignored.
                awaitingNewLocation = true;
                showToast("请稍后...");
                break;
            case R.id.btn_up:
                if (order == null) {
                    showToast("运单有误，请退出重试！");
                    return;
                }
                // The order non-null check above is what lets toggleLocation read order without a
                // guard.
                uploadShipping(order.getShippingId());
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true enables EventBus delivery to the Event subscriber below.
        return true;
    }

    /**
     * Set by the change-address click and read by Event; it stays true after the first update, so
     * later location events keep refreshing the label.
     */
    boolean awaitingNewLocation = false;

    /**
     * Runs on the main thread so it can write the views; only the address for the current mode is
     * replaced, as province, city and address joined by spaces after the same prefix
     * uploadShipping strips.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AMapLocation location) {
        if (location != null) {
            if (awaitingNewLocation) {
                if (getIntent().getBooleanExtra("isPickUp", true)) {
                    takeAddr.setText("提货地址：" + location.getProvince() + " " + location.getCity() + " " + location.getAddress());
                } else {
                    signAddr.setText("卸货地址：" + location.getProvince() + " " + location.getCity() + " " + location.getAddress());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled pick, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Request 1000 reads the file PhotoSourceDialog left at its photoPath.
                    imagePath = Uri.fromFile(new File(PhotoSourceDialog.photoPath)).getPath();
                    uploadImage(imagePath);
                    break;
                case 100:
                    // Request 100 resolves the returned content URI to a file path.
                    imagePath = PhotoSourceDialog.getPathFromUri(this, data.getData());
                    uploadImage(imagePath);
                    break;
            }
        }
    }

    /**
     * Last note built by toggleLocation; saveTrafficLog serializes whatever it holds as logInfo,
     * including from the result listener after start or stop.
     */
    ShippingNoteInfo shippingNoteInfo;
    OnResultListener resultListener;

    // 校验输入并上传提货/卸货信息
    private void uploadShipping(int shippingId) {
        // Marked read as soon as submit is pressed, before any field check.
        notificationDao.markReadByShippingId(shippingId);
        // An empty quantity, or an empty bill number while its row is shown, ends the submit with
        // no message.
        if (!InputUtil.isEmpty(mEtPickup)) {
            if (mRlBillNumber.getVisibility() != View.VISIBLE || !InputUtil.isEmpty(mEtBillNum)) {
                HttpParams params = new HttpParams();
                // Coordinates are read from Constant as they stand at submit time.
                params.put("lat", Constant.upLat);
                params.put("lon", Constant.upLon);
                // Track reporting is started on pickup and stopped on unloading before the photo
                // and address checks below, so it runs even when one of those checks then stops
                // the submit.
                toggleLocation(getIntent().getBooleanExtra("isPickUp", true));
                if (getIntent().getBooleanExtra("isPickUp", true)) {
                    if (imageUrls.size() == 0) {
                        showToast("请上传提货单");
                        return;
                    } else if (InputUtil.getText(takeAddr).replace("提货地址：", "").isEmpty()) {
                        showToast("请重新定位提货地址");
                        return;
                    }
                    // Builds "url," for each photo and drops the last character, for example [a,
                    // b] gives "a,b"; the size check above ensures pics is non-empty, so the
                    // substring length never goes negative.
                    String pics = "";
                    for (String url : imageUrls) {
                        pics = pics + url + ",";
                    }
                    params.put("loadBill", pics.substring(0, pics.length() - 1));
                    params.put("loadAdress", InputUtil.getText(takeAddr).replace("提货地址：", ""));
                    params.put("shippingId", shippingId);
                    // Status 1 marks pickup; the unloading branch sends 2 with its own field
                    // names.
                    params.put("shippingStatus", 1);
                    params.put("finishLoadTotal", InputUtil.getText(mEtPickup));
                    if (mRlBillNumber.getVisibility() == View.VISIBLE) {
                        params.put("finishLoadBoundNo", InputUtil.getText(mEtBillNum));
                    }
                } else {
                    if (imageUrls.size() == 0) {
                        showToast("请上传卸货单");
                        return;
                    } else if (InputUtil.getText(signAddr).replace("卸货地址：", "").isEmpty()) {
                        showToast("请重新定位卸货地址");
                        return;
                    }
                    String pics = "";
                    for (String url : imageUrls) {
                        pics = pics + url + ",";
                    }
                    // Same joining as the pickup branch, under the unloading field names.
                    params.put("unLoadBill", pics.substring(0, pics.length() - 1));
                    params.put("unLoadAdress", InputUtil.getText(signAddr).replace("卸货地址：", ""));
                    params.put("shippingId", shippingId);
                    params.put("shippingStatus", 2);
                    params.put("finishUnloadTotal", InputUtil.getText(mEtPickup));
                    if (mRlBillNumber.getVisibility() == View.VISIBLE) {
                        params.put("finishUnloadBoundNo", InputUtil.getText(mEtBillNum));
                    }
                }
                // On success the server message is shown and the screen closes; failures only
                // reach LoadingCallback's own handling, leaving the form as it was for another
                // try.
                OkGo.<QueryMsg<HashMap<String, Object>>>post("http://api.example/order/v1/tmsShipping/appupload/img")
                        .params(params).execute(new LoadingCallback<QueryMsg<HashMap<String, Object>>>(this, true) {
                    @Override
                    public void onFail(int what, String msg) {
                        super.onFail(what, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                        showToast(msg);
                        finish();
                    }
                });
            }
        }
    }

    // 开始或结束运单轨迹上报
    public void toggleLocation(boolean isPickUp) {
        // Builds a one-entry note from the order's shipping code and load and unload area codes;
        // it needs order to be non-null, which onClick checks before reaching here.
        shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(order.getShippingCode());
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode("" + order.getShippingLoadArea());
        shippingNoteInfo.setEndCountrySubdivisionCode("" + order.getShippingUnloadArea());
        ShippingNoteInfo[] shippingNoteInfos = {shippingNoteInfo};
        if (isPickUp) {
            // Pickup starts reporting and unloading stops it; the result comes back to
            // resultListener asynchronously.
            LocationOpenApi.start(this, shippingNoteInfos, resultListener);
        } else {
            LocationOpenApi.stop(this, shippingNoteInfos, resultListener);
        }
        // Logs the request itself with status "0", separately from the success or failure entry
        // resultListener writes when the call finishes.
        saveTrafficLog(Constant.mPreManager.getUserName() + "_ _=" + (isPickUp ? "提货" : "卸货"), "0");
    }

    // 保存轨迹上报日志
    private void saveTrafficLog(String trafficLogname, String status) {
        // Posts one log entry with the user id, the current time, the given status string and the
        // JSON of the current shippingNoteInfo; the reply is not used.
        HttpParams params = new HttpParams();
        params.put("logName", trafficLogname);
        params.put("logUserId", Constant.mPreManager.getUserId());
        params.put("createTime", DateUtils.formatDate(System.currentTimeMillis(), true));
        params.put("logStatus", status);
        params.put("logInfo", JsonUtil.toJson(shippingNoteInfo));
        OkGo.<QueryMsg<Object>>post("http://api.example/user/v1/tmsAppTrafficLog/save").
                params(params).execute(new LoadingCallback<QueryMsg<Object>>(this, true) {
            @Override
            public void onFail(int what, String msg) {
                super.onFail(what, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
            }
        });
    }

    public void uploadImage(String imgPath) {
        // Sends the compressed image and, on success, appends the returned url and refreshes the
        // grid; each pick is a separate request, so URLs are added in the order responses arrive.
        OkGo.<QueryMsg<JsonMap<String, Object>>>post("http://api.example/order/v1/pub/upload/upLoadPicture")
                .params("type", 100).params("file", ImageUtils.compress(imgPath, 200))
                .execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(this, true) {
                    @Override
                    public void onFail(int what, String msg) {
                        super.onFail(what, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> response, String msg) {
                        JsonMap<String, Object> map = response.body().getData();
                        imageUrls.add(map.getAllString("url"));
                        imageAdapter.refresh();
                    }
                });
    }

    /**
     * 根据运单id获取运单
     *
     */
    private void loadOrderById(int shippingId) {

        // Fallback when no order JSON was passed; the fetched order replaces the null field and is
        // shown editable.
        OkGo.<QueryMsg<OrderBean>>get("http://api.example/order/v1/tmsShipping/getById")
                .params("shippingId", shippingId).execute(new LoadingCallback<QueryMsg<OrderBean>>(this, true) {
            @Override
            public void onFail(int what, String msg) {
                super.onFail(what, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<OrderBean>> response, String msg) {
                order = response.body().data;
                showOrder(false);
            }
        });
    }

    /**
     * Set in initData and used when submitting.
     */
    private NotificationDao notificationDao;

    /**
     * Passes the order as a JSON string, parsed in initData.
     */
    public static void start(Activity activity, String bean, boolean isPickUp) {
        Intent intent = new Intent(activity, SignGoodsActivity.class);
        intent.putExtra("isPickUp", isPickUp);
        intent.putExtra("orderbean", bean);
        activity.startActivity(intent);
    }

    /**
     * Passes only the id, so initView fetches the order from the server.
     */
    public static void startById(Activity activity, int orderId, boolean isPickUp) {
        Intent intent = new Intent(activity, SignGoodsActivity.class);
        intent.putExtra("isPickUp", isPickUp);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    /**
     * Same as start, plus the flag that makes initView show the stored quantity and photos
     * read-only.
     */
    public static void startAutoWeight(Activity activity, String bean, boolean isPickUp) {
        Intent intent = new Intent(activity, SignGoodsActivity.class);
        intent.putExtra("isPickUp", isPickUp);
        intent.putExtra("orderbean", bean);
        intent.putExtra("isAutoWeight", true);
        activity.startActivity(intent);
    }
}
