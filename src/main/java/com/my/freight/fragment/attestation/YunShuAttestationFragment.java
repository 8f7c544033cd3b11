/*
 * Collects a vehicle's road-transport licence data: a licence photo, a business licence number, a
 * licence number and a car length. It saves them to the server together with the car's id and
 * plate. Hosting code feeds the fragment through two callbacks: onCarPlateChanged supplies a plate
 * and triggers a lookup that fills carId, and onCarInfoLoaded supplies an existing car record
 * whose confirmStatus decides whether the form is locked and how it is prefilled. Tapping the
 * photo starts a pick that returns through onActivityResult and is then uploaded; the reply
 * becomes uploadData. Tapping sure validates, posts everything and shows successDialog.
 */
package com.my.freight.fragment.attestation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import common.EventMessage;
import common.JsonMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.base.BaseFragment;
import com.my.freight.listener.CarDataListener;
import com.my.freight.listener.CarPlateListener;
import com.my.freight.newactivity.PhotoSourceDialog;
import com.my.freight.view.PhotoGroupView;

import http.callback.LoadingCallback;
import http.model.QueryMsg;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.util.ImageUtils;
import app.util.InputUtil;

import view.dialog.DisplayedDialog;
import view.tableview.TitleRowEditText;

public class YunShuAttestationFragment extends BaseFragment implements CarPlateListener, CarDataListener {
    @BindView(R.id.pv_transport_front)
    PhotoGroupView imgPvTransportFront;
    @BindView(R.id.tv_car_transport_no)
    TitleRowEditText tvCarTransportNo;
    @BindView(R.id.tv_car_transport_run)
    TitleRowEditText tvCarTransportRun;
    @BindView(R.id.tv_car_size)
    TitleRowEditText tvCarSize;
    @BindView(R.id.sure)
    TextView sure;


    /**
     * Plate from onCarPlateChanged. It stays empty until one arrives; while empty, the code falls
     * back to carData's carCode.
     */
    String carCode = "";
    /**
     * Stays -1 until fetchCarByCode succeeds. It is sent only when carData is null.
     */
    int carId = -1;

    /**
     * Built once in initView, so its title reflects whether carData was already set at that
     * moment.
     */
    DisplayedDialog successDialog;


    /**
     * Local path of the last picked image. resetImage clears it when that image's upload fails.
     */
    private String imagePath;
    private boolean pending = false;

    /**
     * Id of the last tapped view. onImagePicked reads it because the picker result arrives in
     * onActivityResult without saying which view asked for it.
     */
    private int clickedViewId;
    /**
     * uploadData is either the server's reply to the photo upload or a map seeded with the
     * existing image url in refreshViews, and submitAttestation refuses to run while it is null.
     * carData is the record from onCarInfoLoaded.
     */
    JsonMap<String, Object> uploadData, carData;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yunshu_attestation;
    }

    @Override
    protected void initView() {
        super.initView();
        successDialog = new DisplayedDialog(getActivity())
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .setTitle1(carData == null ? "道路运输证添加成功" :"道路运输证更新成功")
                .setOnListener(new DisplayedDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmed) {
                        // Only a confirmed tap finishes the activity. Either way, sure is hidden
                        // and an EventMessage with code 400 is posted on the default EventBus, so
                        // cancelling keeps the screen but prevents a second submit.
                        if (confirmed) {
                            getActivity().finish();
                        }
                        sure.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventMessage(400));
                    }
                });
    }

    protected void refreshViews() {
        // A confirmStatus of 1 locks the three rows and hides sure. Any other status, or no
        // carData, leaves them editable.
        if(carData != null && carData.getInteger("confirmStatus") == 1) {
            tvCarTransportNo.setIsInput(false);
            tvCarTransportRun.setIsInput(false);
            tvCarSize.setIsInput(false);
            sure.setVisibility(View.GONE);
        } else {
            tvCarTransportNo.setIsInput(true);
            tvCarTransportRun.setIsInput(true);
            tvCarSize.setIsInput(true);
            sure.setVisibility(View.VISIBLE);
        }
        // Prefills only when the record has a licence image. Seeding uploadData with that url lets
        // submit pass without a new upload.
        if(carData != null && !carData.getAllString("carTransportLicenceImg").isEmpty()) {
            uploadData = new JsonMap<>();
            uploadData.put("carTransportLicenceImg", carData.getAllString("carTransportLicenceImg"));
            // A confirmed record shows the image by url with plain setValue. Otherwise the
            // setImage and setValue overloads taking true are used.
            if(carData.getInteger("confirmStatus") == 1) {
                imgPvTransportFront.setImageUrl(carData.getAllString("carTransportLicenceImg"));
                tvCarTransportNo.setValue(carData.getAllString("transportBusinessLicense"));
                tvCarTransportRun.setValue(carData.getAllString("carTransportLicence"));
                tvCarSize.setValue(carData.getAllString("carLength"));
            } else {
                imgPvTransportFront.setImage(carData.getAllString("carTransportLicenceImg"), true);
                tvCarTransportNo.setValue(carData.getAllString("transportBusinessLicense"), true);
                tvCarTransportRun.setValue(carData.getAllString("carTransportLicence"), true);
                tvCarSize.setValue(carData.getAllString("carLength"), true);
            }
        }
    }

    @Override
    public void onCarPlateChanged(String plateNum, String carLength) {
        // A null or empty length keeps the row's current value. An empty plate keeps the previous
        // carCode, so a later call with "" re-fetches the earlier plate.
        if(carLength != null && !carLength.isEmpty())
            tvCarSize.setValue(carLength);
        if(plateNum != null && !plateNum.isEmpty()) {
            this.carCode = plateNum;
        }
        fetchCarByCode(carCode);
    }


    /**
     * Posts the plate with plateColor 2. When data comes back, its roadTransport value overwrites
     * the business licence row; failures only reach the base callback.
     */
    public void fetchRoadTransport(String carCode) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("plateNum", carCode);
        httpParams.put("plateColor", 2);
        com.lzy.okgo.request.PostRequest req = OkGo.post(
                "http://freight-api.example/order/v1/pub/findIcreditNum").params(httpParams);
        req.execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), true) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> response,
                                  String msg) {
                JsonMap<String, Object> data = response.body().getData();
                if (data != null) {
                    tvCarTransportNo.setValue(data.getAllString("roadTransport"), true);
                }
            }
        });
    }


    @OnClick({R.id.sure, R.id.pv_transport_front})
    public void onViewClicked(View view) {
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.pv_transport_front:
                // choosePhoto receives the previous path, which is empty after a failed upload or
                // before any pick.
                imgPvTransportFront.choosePhoto(imagePath);
                break;
            case R.id.sure:
                submitAttestation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving imagePath and uploadData unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 100 returns a content Uri, 1000 a file written to the camera path
            switch (requestCode) {
                case 100:
                    Uri uri = data.getData();
                    String path = PhotoSourceDialog.getPathFromUri(getActivity(), uri);
                    onImagePicked(path);
                    break;
                case 1000:
                    path = Uri.fromFile(new File(PhotoSourceDialog.photoPath)).getPath();
                    onImagePicked(path);
                    break;
            }
        }
    }

    private void onImagePicked(String imgPath) {
        switch (clickedViewId) {
            // Only the photo view's pick is uploaded, with type 19. resetImage and onUploadSuccess
            // switch on that same value; a result while clickedViewId is sure does nothing.
            case R.id.pv_transport_front:
                imagePath = imgPath;
                uploadImage(imagePath, 19);
                break;
            default:
                break;
        }
    }

    public void uploadImage(String path, final int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        // The file sent is what ImageUtils.compress returns for the path with 500, not the
        // original file.
        httpParams.put("file", ImageUtils.compress(path, 500));

        com.lzy.okgo.request.PostRequest req = OkGo
                .post("http://freight-api.example/order/v1/pub/upload/upLoadImg")
                .params(httpParams);
        req.execute(
                new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        YunShuAttestationFragment.this.showToast(msg);
                        // Only the path is cleared on failure. Any earlier uploadData stays, so a
                        // prefilled or previously uploaded image still satisfies submit.
                        resetImage(type);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        YunShuAttestationFragment.this.showToast(msg);
                        resetImage(type);
                    }

                    @Override
                    public void onSuccess(
                            Response<QueryMsg<JsonMap<String, Object>>> response,
                            String msg) {
                        // The server message is toasted on success as well as on failure.
                        YunShuAttestationFragment.this.showToast(msg);
                        JsonMap<String, Object> data = response.body().getData();
                        onUploadSuccess(type, data);
                    }
                });
    }

    private void resetImage(int type) {
        switch (type) {
            case 19:
                imagePath = "";
                break;
            default:
                break;
        }
    }

    private void onUploadSuccess(int type, JsonMap<String, Object> data) {
        switch (type) {
            case 19:
                uploadData = data;
                // The road-transport lookup runs only when a plate is known. With carCode "" and
                // carData present, carData's carCode is used; with carCode "" and no carData, the
                // lookup is skipped.
                if(!carCode.isEmpty() || carData != null) {
                    String carNumber = carCode.isEmpty() ? carData.getAllString("carCode") : carCode;
                    fetchRoadTransport(carNumber);
                }
                // The preview changes only after a successful upload, so a failed upload leaves
                // the old image shown.
                imgPvTransportFront.setImage(imagePath, true);
                break;
            default:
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

    @Override
    public void onCarInfoLoaded(JsonMap<String, Object> carData, boolean sendRequest) {
        this.carData = carData;
        // When sendRequest is true, the record is stored without touching the views.
        if (!sendRequest) {
            refreshViews();
        }
    }

    private void submitAttestation() {
        // Either a plate or a car record is required; the carId and carCode parameters below rely
        // on this.
        if (carCode.isEmpty() && carData == null) {
            showToast("请先进行行驶证认证");
            return;
        }
        if (uploadData == null) {
            showToast("请认证运输许可证");
            return;
        }
        // If any row is empty, submit ends here without a request, and no message is shown at this
        // point.
        if (InputUtil.isEmpty(tvCarTransportNo.getValueView()) ||
                InputUtil.isEmpty(tvCarTransportRun.getValueView()) ||
                InputUtil.isEmpty(tvCarSize.getValueView()))
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "icredit");
        // carData's carId wins when present. Otherwise the id from fetchCarByCode is used, or -1
        // if that lookup has not succeeded.
        httpParams.put("carId", carData == null ? carId : carData.getInteger("carId"));
        // The plate from onCarPlateChanged wins over carData's. The check at the top guarantees
        // carData is non-null whenever carCode is empty.
        httpParams.put("carCode", carCode.isEmpty() ? carData.getAllString("carCode") : carCode);
        httpParams.put("carLength", InputUtil.getText(tvCarSize.getValueView()));
        httpParams.put("transportBusinessLicense", InputUtil.getText(tvCarTransportNo.getValueView()));
        httpParams.put("carTransportLicence", InputUtil.getText(tvCarTransportRun.getValueView()));
        // The image url is read from uploadData, so the upload reply must carry a
        // carTransportLicenceImg key.
        httpParams.put("carTransportLicenceImg", uploadData.getAllString("carTransportLicenceImg"));
        com.lzy.okgo.request.PostRequest req = OkGo
                .post("http://freight-api.example/user/v1/tmsUserCar/driverSaveCarStep")
                .params(httpParams);
        req.execute(new LoadingCallback<QueryMsg<HashMap<String, Object>>>(getActivity(), true) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                YunShuAttestationFragment.this.showToast(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                YunShuAttestationFragment.this.showToast(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response,
                                  String msg) {
                // A successful save only opens the dialog; state changes happen when the dialog
                // closes.
                successDialog.show();
            }
        });
    }



    private void fetchCarByCode(String carCode) {
        if(carCode == null || carCode.isEmpty())
            return;
        HttpParams httpParams = new HttpParams();
        httpParams.put("carCode", carCode);
        com.lzy.okgo.request.GetRequest req = OkGo.get(
                "http://freight-api.example/user/v1/tmsUserCar/findByCardCode").params(httpParams);


        req.execute((new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), false) {
            @Override
            public void onFail(int code, String msg) {}

            @Override
            public void onError(String msg) {}

            @Override
            public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> response,
                                  String msg) {
                JsonMap<String, Object> info = response.body().data;
                if (info != null) {
                    carId = info.getInteger("carId");
                }
            }
        }));
    }

}
