/*
 * Shows a driver-licence verification form and either submits a new verification or updates an
 * existing one. Three photo slots (licence front, licence back, certificate) each upload their
 * picked image right away. The response is kept per slot, and the front-side response also fills
 * in the text fields. On start, the cached session flag decides whether the fields are editable;
 * for verified users a server fetch then overwrites the fields and, when the confirm status is 1,
 * locks them. The submit button checks that the licence number matches the stored ID-card number,
 * then posts to a save or an update endpoint chosen by the same session flag.
 */
package com.my.freight.fragment.attestation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.base.BaseFragment;
import com.my.freight.bean.InfoBean;
import com.my.freight.newactivity.PhotoSourceDialog;
import com.my.freight.view.PhotoGroupView;

import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.InputUtil;

import http.callback.LoadingCallback;
import http.model.QueryMsg;
import http.utils.Constant;

import common.EventMessage;
import common.JsonMap;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import view.dialog.DisplayedDialog;
import view.tableview.TitleRowEditText;

/**
 * 用户驾驶证认证的fragment
 */
public class JiaShiAttestationFragment extends BaseFragment {
    /**
     * ButterKnife fills these view fields from the layout ids, and the same ids are the cases
     * matched in onViewClicked and onImagePicked.
     */
    @BindView(R.id.pv_driver_front)
    PhotoGroupView imgPvDriverFront;//驾驶证正面
    @BindView(R.id.pv_driver_back)
    PhotoGroupView imgPvDriverBack;//驾驶证反面
    @BindView(R.id.tv_driverLicence_no)
    TitleRowEditText tvDriverLicenceNo;//驾驶证号
    @BindView(R.id.pv_cer_front)
    PhotoGroupView imgPvCerFront;//从业资格证
    /**
     * Despite its name, this row holds the driver's name: it is filled from "driverName" and sent
     * back under that key.
     */
    @BindView(R.id.tv_car_name)
    TitleRowEditText tvCarName;
    @BindView(R.id.tv_car_model)
    TitleRowEditText tvCarModel;//准驾车型
    @BindView(R.id.tv_certificate_no)
    TitleRowEditText tvCertificateNo;//证书编号
    @BindView(R.id.tv_time_from)
    TextView timeFrom;//初次领证日期
    @BindView(R.id.time_to)
    TextView timeTo;//有效期
    @BindView(R.id.sure)
    TextView sure;//确定
    @BindView(R.id.tv_office)
    TitleRowEditText tvOffice;//发证机关

    /**
     * Each path is either a local file picked on this screen or, after loadDriverAuth finds an
     * unconfirmed record, the image value the server returned. It is handed back to choosePhoto on
     * the next click and set to "" when an upload fails.
     */
    private String driverFrontPath;//驾驶证正面
    private String driverBackPath;//驾驶证反面
    private String certificatePath;//从业资格证
    /**
     * Written on every click, including the date and submit views, so that onImagePicked knows
     * which photo slot the next picked image belongs to; only the three photo ids are acted on
     * there.
     */
    private int clickedViewId;


    /**
     * Upload responses, one per slot. A non-null value means that slot uploaded successfully on
     * this fragment instance. A new submission requires all three; an update sends only the ones
     * present. Image identifiers are read from them by key at submit time.
     */
    JsonMap<String, Object> licenceFrontData;
    JsonMap<String, Object> licenceBackData;
    JsonMap<String, Object> certificateData;

    /**
     * One picker serves both date rows: the TextView passed to show() comes back as v in
     * onTimeSelect, which is how the chosen date lands in the right row.
     */
    TimePickerView timePicker;
    DisplayedDialog successDialog;


    @Override
    protected void initView() {
        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = getActivity();
        options.textContentCancel = "取消";
        options.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.formatDate(date.getTime(), false);
                // The formatted date is written both as visible text and as the tag; submit reads
                // only the text through InputUtil.getText.
                if (v instanceof TextView) {
                    ((TextView) v).setText(time);
                    v.setTag(time);
                }
            }
        };
        timePicker = new TimePickerView(options);
        timePicker.setTitleText("请选择时间");

        // The cached session flag decides the first state of the form. Unverified users get
        // editable rows, clickable dates and a visible submit button; verified users start
        // read-only until loadDriverAuth answers and possibly reopens the form.
        if (!userSession.isDriverAuthed()) {
            tvCarName.setIsInput(true);
            tvCarModel.setIsInput(true);
            tvOffice.setIsInput(true);
            tvDriverLicenceNo.setIsInput(true);
            tvCertificateNo.setIsInput(true);
            timeFrom.setClickable(true);
            timeTo.setClickable(true);
            sure.setVisibility(View.VISIBLE);
            sure.setText("更新信息");
        } else {
            tvCarName.setIsInput(false);
            tvCarModel.setIsInput(false);
            tvOffice.setIsInput(false);
            tvDriverLicenceNo.setIsInput(false);
            tvCertificateNo.setIsInput(false);
            timeFrom.setClickable(false);
            timeTo.setClickable(false);
            sure.setVisibility(View.GONE);
        }

        // Only users already marked as verified have a stored record to fetch; new users start
        // from an empty form.
        if (userSession.isDriverAuthed()) {
            loadDriverAuth();
        }


        // Rebuilt on every initView call. Confirming calls initView again, and because both submit
        // paths set the session flag to verified before showing this dialog, that rerun takes the
        // verified branch and reloads the record from the server.
        successDialog = new DisplayedDialog(getActivity())
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .setTitle1("驾驶证认证成功！")
                .setOnListener(new DisplayedDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            initView();
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jiashi_attestation;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.pv_driver_front, R.id.pv_driver_back, R.id.pv_cer_front, R.id.tv_time_from,
            R.id.time_to, R.id.sure})
    public void onViewClicked(View v) {
        // Stored before the switch so a later activity result can be routed to the slot that was
        // clicked.
        clickedViewId = v.getId();
        switch (v.getId()) {

            case R.id.sure:
                // Same session flag as in initView: verified users update the existing record,
                // others create one.
                if (userSession.isDriverAuthed()) {
                    submitUpdateAttestation();
                } else {
                    submitNewAttestation();
                }
                break;
            case R.id.tv_time_from://时间
                timePicker.show(timeFrom);
                break;
            case R.id.time_to://时间
                timePicker.show(timeTo);
                break;

            case R.id.pv_driver_front://添加驾驶证件
                // The current path is passed in, but the field itself only changes later in
                // onImagePicked when a result arrives.
                imgPvDriverFront.choosePhoto(driverFrontPath);
                break;
            case R.id.pv_driver_back://添加驾驶证件
                imgPvDriverBack.choosePhoto(driverBackPath);
                break;
            case R.id.pv_cer_front://添加从业资格证图片
                imgPvCerFront.choosePhoto(certificatePath);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous path and upload data of the
        // slot stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // For request code 100 the image comes back as a content URI in the result
                    // intent and is turned into a file path by getPathFromUri.
                    Uri uri = data.getData();
                    String path = PhotoSourceDialog.getPathFromUri(getActivity(), uri);
                    onImagePicked(path);
                    break;
                case 1000:
                    // For request code 1000 the intent data is not read; the path comes from the
                    // static PhotoSourceDialog.photoPath, wrapped as a file Uri and read back with
                    // getPath.
                    String newPath = Uri.fromFile(new File(PhotoSourceDialog.photoPath)).getPath();
                    onImagePicked(newPath);
                    break;
            }
        }
    }

    /**
     * Stores the new path in the slot named by clickedViewId and uploads it with that slot's type
     * code (3, 15 or 16). Those same codes route the response in applyUploadResult and
     * clearImagePath; any other id drops the image.
     */
    private void onImagePicked(String path) {
        switch (clickedViewId) {
            case R.id.pv_driver_front://添加驾驶证件
                driverFrontPath = path;
                uploadImage(driverFrontPath, 3);
                break;
            case R.id.pv_driver_back://添加驾驶证件
                driverBackPath = path;
                uploadImage(driverBackPath, 15);
                break;
            case R.id.pv_cer_front://添加从业资格证图片
                certificatePath = path;
                uploadImage(certificatePath, 16);
                break;
        }
    }

    /**
     * The image is compressed with ImageUtils.compress(path, 500) before the multipart post. The
     * final type parameter is sent as the "type" field and is also captured by the callbacks, so
     * each response is applied only to its own slot.
     */
    public void uploadImage(String path, final int type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("file", ImageUtils.compress(path, 500));

        OkGo.<QueryMsg<JsonMap<String, Object>>>post("http://api.example/order/v1/pub/upload/upLoadImg")
                .params(params)
                .execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        // Only the path is cleared; any data stored for this slot by an earlier
                        // successful upload stays in place and would still be used at submit.
                        clearImagePath(type);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> response, String msg) {
                        showToast(msg);
                        JsonMap<String, Object> data = response.body().getData();
                        applyUploadResult(type, data);
                    }

                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                        showToast(errMsg);
                        clearImagePath(type);
                    }
                });
    }

    /**
     * Uses "" rather than null, so a later choosePhoto call on the slot receives an empty string;
     * unknown type codes change nothing.
     */
    private void clearImagePath(int type) {
        switch (type) {
            case 3:
                driverFrontPath = "";
                break;
            case 15:
                driverBackPath = "";
                break;
            case 16:
                certificatePath = "";
                break;
        }
    }

    /**
     * Only the front-side response fills the form: name, model, licence number, certificate
     * number, issuing office and both dates are copied from its keys. The back and certificate
     * responses are only stored, and their image is shown.
     */
    private void applyUploadResult(int type, JsonMap<String, Object> data) {
        switch (type) {
            case 3:
                licenceFrontData = data;
                imgPvDriverFront.setImage(driverFrontPath, true);
                tvCarName.setValue(licenceFrontData.getAllString("driverName"), true);
                tvCarModel.setValue(data.getAllString("driverModel"), true);
                tvDriverLicenceNo.setValue(data.getAllString("driverLicence"), true);
                tvCertificateNo.setValue(data.getAllString("driverCertification"), true);
                // An empty "driverIssuedBy" in the response falls back to the fixed text "运管局";
                // for example, a front upload whose response has driverIssuedBy "" shows "运管局" in
                // the office row.
                tvOffice.setValue(data.getAllString("driverIssuedBy").isEmpty() ? "运管局" : data.getAllString("driverIssuedBy"));
                // Dates are set as text only, without a tag, which is enough because submit reads
                // the text.
                timeFrom.setText(data.getAllString("driverStartDate"));
                timeTo.setText(data.getAllString("driverEndDate"));
                break;
            case 15:
                licenceBackData = data;
                imgPvDriverBack.setImage(driverBackPath, true);
                break;
            case 16:
                certificateData = data;
                imgPvCerFront.setImage(certificatePath, true);
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fetches the stored driver record and redraws the form from it. A null tmsUserDriver leaves
     * the form exactly as initView set it.
     */
    private void loadDriverAuth() {
        OkGo.<QueryMsg<InfoBean>>get("http://api.example/user/v1/register/findCarOwnerAuth")
                .params("type", "tmsUserDriver")
                .execute(new LoadingCallback<QueryMsg<InfoBean>>(getActivity(), true) {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                    }


                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                        showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<InfoBean>> response, String msg) {
                        InfoBean data = response.body().getData();
                        if (data.getTmsUserDriver() != null) {
                            // A confirm status of 1 locks every row and hides submit. Any other
                            // status reopens the form with "更新信息" on the button.
                            if(data.getTmsUser().getConfirmStatus()==1){
                                tvCarName.setIsInput(false);
                                tvCarModel.setIsInput(false);
                                tvOffice.setIsInput(false);
                                tvDriverLicenceNo.setIsInput(false);
                                tvCertificateNo.setIsInput(false);
                                timeFrom.setClickable(false);
                                timeTo.setClickable(false);
                                sure.setVisibility(View.GONE);
                            }else {
                                tvCarName.setIsInput(true);
                                tvCarModel.setIsInput(true);
                                tvOffice.setIsInput(true);
                                tvDriverLicenceNo.setIsInput(true);
                                tvCertificateNo.setIsInput(true);
                                timeFrom.setClickable(true);
                                timeTo.setClickable(true);
                                sure.setVisibility(View.VISIBLE);
                                sure.setText("更新信息");
                            }
                            if (data.getTmsUser().getConfirmStatus() == 1) {
                                // Confirmed records show the remote images through setImageUrl and
                                // fill rows with the one-argument setValue; the path fields stay
                                // untouched.
                                imgPvDriverFront.setImageUrl(data.getTmsUserDriver().getDriverLicenceImage());
                                imgPvDriverBack.setImageUrl(data.getTmsUserDriver().getDriverLicenceReverseImage());
                                imgPvCerFront.setImageUrl(data.getTmsUserDriver().getDriverCertificationImage());

                                tvCarName.setValue(data.getTmsUserDriver().getDriverName());
                                tvCarModel.setValue(data.getTmsUserDriver().getDriverModel());// 准驾车型
                                tvOffice.setValue(data.getTmsUserDriver().getDriverIssuedBy());//发证机关
                                tvDriverLicenceNo.setValue(data.getTmsUserDriver().getDriverLicence());//驾驶证号
                                tvCertificateNo.setValue(data.getTmsUserDriver().getDriverCertification());//证书编号
                            } else {
                                // Unconfirmed records copy the server image values into the path
                                // fields so later choosePhoto calls receive them. The upload data
                                // fields stay null, so an update leaves out the image keys for any
                                // slot not re-uploaded.
                                driverFrontPath = data.getTmsUserDriver().getDriverLicenceImage();
                                driverBackPath = data.getTmsUserDriver().getDriverLicenceReverseImage();
                                certificatePath = data.getTmsUserDriver().getDriverCertificationImage();
                                imgPvDriverFront.setImage(driverFrontPath, true);
                                imgPvDriverBack.setImage(driverBackPath, true);
                                imgPvCerFront.setImage(certificatePath, true);
                                tvCarName.setValue(data.getTmsUserDriver().getDriverName(), true);
                                tvCarModel.setValue(data.getTmsUserDriver().getDriverModel(), true);
                                tvOffice.setValue(data.getTmsUserDriver().getDriverIssuedBy(), true);
                                tvDriverLicenceNo.setValue(data.getTmsUserDriver().getDriverLicence(), true);
                                tvCertificateNo.setValue(data.getTmsUserDriver().getDriverCertification(), true);
                                timeFrom.setClickable(true);
                                timeTo.setClickable(true);

                            }

                            // A null or empty date clears the row, so a date typed earlier on this
                            // screen cannot remain beside a record that has none.
                            if (data.getTmsUserDriver().getDriverStartDate() != null && !data.getTmsUserDriver().getDriverStartDate().isEmpty()) {
                                timeFrom.setText(data.getTmsUserDriver().getDriverStartDate());
                            } else {
                                timeFrom.setText("");
                            }
                            if (data.getTmsUserDriver().getDriverEndDate() != null && !data.getTmsUserDriver().getDriverEndDate().isEmpty()) {
                                timeTo.setText(data.getTmsUserDriver().getDriverEndDate());
                            } else {
                                timeTo.setText("");
                            }


                        }
                    }
                });


    }

    /**
     * Checks run in order and stop at the first failure. First all three uploads must have
     * succeeded, then the licence number must match the stored ID-card number, then every row must
     * be non-empty. When a row is empty, no request is sent.
     */
    private void submitNewAttestation() {
        if (licenceFrontData == null) {
            showToast("请认证驾驶证正面");
        } else if (licenceBackData == null) {
            showToast("请认证驾驶证背面");
        } else if (certificateData == null) {
            showToast("请认证从业资格证");
        } else if (!InputUtil.getText(tvDriverLicenceNo.getValueView()).replace("Ⅹ", "X").equals(Constant.mPreManager.getIdCardNo().replace("Ⅹ", "X"))) {
            showToast("驾驶证与身份证不一致");
        } else if (InputUtil.isEmpty(tvCarName.getValueView())
                || InputUtil.isEmpty(tvCarModel.getValueView())
                || InputUtil.isEmpty(tvOffice.getValueView())
                || InputUtil.isEmpty(tvDriverLicenceNo.getValueView())
                || InputUtil.isEmpty(tvCertificateNo.getValueView())
                || InputUtil.isEmpty(timeFrom)
                || InputUtil.isEmpty(timeTo)) {
        } else {
            HttpParams params = new HttpParams();
            params.put("type", "tmsUserDriver");
            params.put("driverName", InputUtil.getText(tvCarName.getValueView()));
            params.put("driverLicence", InputUtil.getText(tvDriverLicenceNo.getValueView()));
            params.put("driverModel", InputUtil.getText(tvCarModel.getValueView()));// 准驾车型
            params.put("driverIssuedBy", InputUtil.getText(tvOffice.getValueView()));//发证机关
            params.put("driverStartDate", InputUtil.getText(timeFrom));
            params.put("driverEndDate", InputUtil.getText(timeTo));
            params.put("driverCertification", InputUtil.getText(tvCertificateNo.getValueView()));//证书编号
            // The image values sent are the ones the upload responses returned under these keys,
            // not the local paths.
            params.put("driverLicenceImage", licenceFrontData.getAllString("driverLicenceImage"));
            params.put("driverLicenceReverseImage", licenceBackData.getAllString("driverLicenceReverseImage"));
            params.put("driverCertificationImage", certificateData.getAllString("driverCertificationImage"));

            // The owner ids come from the session, not from the form.
            params.put("userId", userSession.getUserId());
            params.put("groupId", userSession.getGroupId());

            OkGo.<QueryMsg<HashMap<String, Object>>>post("http://api.example/user/v1/tmsUserDriver/driverSaveStep")
                    .params(params)
                    .execute(new LoadingCallback<QueryMsg<HashMap<String, Object>>>(getActivity(), true) {
                        @Override
                        public void onFail(int code, String msg) {
                            super.onFail(code, msg);
                            showToast(msg);
                        }

                        @Override
                        public void onError(String errMsg) {
                            super.onError(errMsg);
                            showToast(errMsg);
                        }


                        @Override
                        public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                            // The session flag is set before the dialog appears, so the initView
                            // rerun that confirm triggers treats the user as verified. The two
                            // events are posted for other subscribers on the EventBus.
                            userSession.setDriverAuthed(true);
                            EventBus.getDefault().post(new EventMessage(202));
                            EventBus.getDefault().post(new EventMessage(2008));
                            successDialog.show();
                        }
                    });
        }

    }

    /**
     * Has the same ID-number and empty-row checks as a new submission but does not require any
     * uploads, because an existing record already has images on the server.
     */
    private void submitUpdateAttestation() {
        if (!InputUtil.getText(tvDriverLicenceNo.getValueView()).replace("Ⅹ", "X").equals(Constant.mPreManager.getIdCardNo().replace("Ⅹ", "X"))) {
            showToast("驾驶证与身份证不一致");
        } else if (InputUtil.isEmpty(tvCarName.getValueView())
                || InputUtil.isEmpty(tvCarModel.getValueView())
                || InputUtil.isEmpty(tvOffice.getValueView())
                || InputUtil.isEmpty(tvDriverLicenceNo.getValueView())
                || InputUtil.isEmpty(tvCertificateNo.getValueView())
                || InputUtil.isEmpty(timeFrom)
                || InputUtil.isEmpty(timeTo)) {
        } else {
            HttpParams params = new HttpParams();
            params.put("type", "tmsUserDriver");
            params.put("driverName", InputUtil.getText(tvCarName.getValueView()));
            params.put("driverLicence", InputUtil.getText(tvDriverLicenceNo.getValueView()));
            params.put("driverModel", InputUtil.getText(tvCarModel.getValueView()));// 准驾车型
            params.put("driverIssuedBy", InputUtil.getText(tvOffice.getValueView()));//发证机关
            params.put("driverStartDate", InputUtil.getText(timeFrom));
            params.put("driverEndDate", InputUtil.getText(timeTo));
            params.put("driverCertification", InputUtil.getText(tvCertificateNo.getValueView()));//证书编号
            // Image keys are added only for slots uploaded on this screen; slots that were not
            // re-uploaded are left out of the request entirely.
            if (licenceFrontData != null) {
                params.put("driverLicenceImage", licenceFrontData.getAllString("driverLicenceImage"));
            }
            if (licenceBackData != null) {
                params.put("driverLicenceReverseImage", licenceBackData.getAllString("driverLicenceReverseImage"));
            }
            if (certificateData != null) {
                params.put("driverCertificationImage", certificateData.getAllString("driverCertificationImage"));
            }
            params.put("userId", userSession.getUserId());
            params.put("groupId", userSession.getGroupId());

            OkGo.<QueryMsg<HashMap<String, Object>>>post("http://api.example/user/v1/tmsUserDriver/update")
                    .params(params)
                    .execute(new LoadingCallback<QueryMsg<HashMap<String, Object>>>(getActivity(), true) {
                        @Override
                        public void onFail(int code, String msg) {
                            super.onFail(code, msg);
                            showToast(msg);

                        }

                        @Override
                        public void onError(String errMsg) {
                            super.onError(errMsg);
                            showToast(errMsg);
                        }

                        @Override
                        public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                            // Handles success the same way as a new submission: it marks the
                            // session verified, posts the same two events and shows the dialog
                            // whose confirm reloads the form.
                            userSession.setDriverAuthed(true);
                            EventBus.getDefault().post(new EventMessage(202));
                            EventBus.getDefault().post(new EventMessage(2008));
                            successDialog.show();
                        }
                    });
        }

    }
}
