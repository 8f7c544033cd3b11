/*
 * Collects and submits the signed-in user's identity-card details. initView uses userSession flags
 * to decide which fields can be edited and, when the user already has info on file,
 * fetchIdCardInfo fills the form from the server. Tapping a photo view starts photo selection; the
 * result comes back in onActivityResult, where clickedViewId decides front or back. The image is
 * then uploaded, and the response fills the name, number and address fields or the validity dates
 * and is kept in frontResult or backResult. The sure button sends either a first submission or an
 * update; on success it posts EventBus messages and shows a dialog whose buttons move the host on
 * through scrollListener.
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

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.base.BaseFragment;
import com.my.freight.bean.InfoBean;
import com.my.freight.listener.ScrollFragmentListener;
import com.my.freight.view.PhotoGroupView;
import com.my.freight.newactivity.PhotoSourceDialog;

import common.EventMessage;
import common.JsonMap;

import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.InputUtil;

import http.callback.LoadingCallback;
import http.model.QueryMsg;
import http.utils.Constant;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import view.dialog.DisplayedDialog;
import view.tableview.TitleRowEditText;

/**
 * @action 身份信息认证
 */

public class ShenFenAttestationFragment extends BaseFragment {

    /**
     * Filled by the ButterKnife binding; these fields are null until the view is bound.
     */
    @BindView(R.id.pv_idcard_front) PhotoGroupView imgPvcardFront;
    @BindView(R.id.pv_idcard_back) PhotoGroupView imgPvcardBack;
    @BindView(R.id.tv_name_attestation) TitleRowEditText tvName;
    @BindView(R.id.tv_idnumber_attestation) TitleRowEditText tvIdnumber;
    @BindView(R.id.tv_time_from) TextView timeFrom;
    @BindView(R.id.tv_address_attestation) TitleRowEditText tvAddress;
    @BindView(R.id.time_to) TextView timeTo;
    @BindView(R.id.sure) TextView sure;

    /**
     * Supplied by the host through setOnScrollFragmentListener; while it is null, closing the
     * success dialog does not move to another page.
     */
    ScrollFragmentListener scrollListener;

    /**
     * A single picker serves both date views; show(view) hands the tapped view back to the
     * selection listener as its second argument.
     */
    com.bigkoo.pickerview.view.TimePickerView timePicker;
    DisplayedDialog dialog;

    /**
     * Overwritten on every click, including date and sure clicks, so only the most recent click
     * decides where a returned photo goes.
     */
    private int clickedViewId;

    /**
     * These hold either a local file path from photo selection or, when the identity is neither
     * verified nor locked, the image value loaded from the server. They are passed back to
     * choosePhoto and reset to empty when an upload fails.
     */
    private String frontPath, backPath;
    /**
     * Server responses from the image uploads. A first submission needs both of them; an update
     * sends their fields only when they are non-null.
     */
    JsonMap<String, Object> frontResult, backResult;

    public ShenFenAttestationFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shenfen_attestation;
    }

    @Override
    protected void initDialogs() {
        com.bigkoo.pickerview.configure.PickerOptions builder = new com.bigkoo.pickerview.configure.PickerOptions(com.bigkoo.pickerview.configure.PickerOptions.TYPE_PICKER_TIME);
        builder.context = getActivity();
        builder.textContentCancel = "取消";
        builder.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted date is written both as the text and as the tag, so either one can
                // be read back later.
                String time = DateUtils.formatDate(date.getTime(), false);
                // Because v is the view that opened the picker, one listener serves both timeFrom
                // and timeTo.
                if(v instanceof TextView){
                    ((TextView)v).setText(time);
                    v.setTag(time);
                }
            }
        };
        timePicker = new com.bigkoo.pickerview.view.TimePickerView(builder);
        timePicker.setTitleText("请选择时间");
    }

    @Override
    protected void initView() {
        // There are three states. Verified makes the whole form read-only and hides the button.
        // Otherwise the form is editable and the button reads as an update, but when the identity
        // is locked the name and number stay read-only.
        if(userSession.isIdentityVerified()){
            tvName.setIsInput(false);
            tvIdnumber.setIsInput(false);
            tvAddress.setIsInput(false);
            timeFrom.setClickable(false);
            timeTo.setClickable(false);
            sure.setVisibility(View.GONE);
        }else{
            tvName.setIsInput(true);
            tvIdnumber.setIsInput(true);
            tvAddress.setIsInput(true);
            timeFrom.setClickable(true);
            timeTo.setClickable(true);
            sure.setVisibility(View.VISIBLE);
            sure.setText("更新信息");
            if(userSession.isIdentityLocked()){
                tvName.setIsInput(false);
                tvIdnumber.setIsInput(false);
            }else{
                tvName.setIsInput(true);
                tvIdnumber.setIsInput(true);
            }
        }
        // With no info on file the form stays blank for a first submission; otherwise the stored
        // record is loaded over it.
        if(userSession.hasIdentityInfo()){
            fetchIdCardInfo();
        }

        // A new dialog is built on every initView call, including the calls made from this
        // dialog's own confirm handler.
        dialog = new DisplayedDialog(getActivity())
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .setTitle1("身份证认证成功")
                .setOnListener(new DisplayedDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirm re-applies editability from the session flags. Since a
                        // successful submit has set the identity info to true, this also
                        // re-fetches the stored record. With either button, the listener is then
                        // asked to scroll to 1.
                        if(confirm){
                            initView();
                        }
                        if(scrollListener!=null)
                            scrollListener.onScroll(1);
                    }
                });
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @OnClick({R.id.pv_idcard_front, R.id.pv_idcard_back, R.id.tv_time_from, R.id.time_to,
            R.id.sure})
    public void onViewClicked(View view) {
        // The id is saved before branching so that onActivityResult, which runs later, can tell
        // which photo view asked for the image.
        clickedViewId = view.getId();

        switch (view.getId()) {
            case R.id.pv_idcard_front:
                imgPvcardFront.choosePhoto(frontPath);
                break;
            case R.id.pv_idcard_back:
                imgPvcardBack.choosePhoto(backPath);
                break;
            case R.id.tv_time_from:
                timePicker.show(timeFrom);
                break;
            case R.id.time_to:
                timePicker.show(timeTo);
                break;
            case R.id.sure:
                // Whether the identity info is on file picks the endpoint. After a first success
                // the session flag is set, so later taps always take the update path.
                if(userSession.hasIdentityInfo())
                    updateIdCardInfo();
                else
                    submitNewInfo();
                break;
        }
    }

    public void setOnScrollFragmentListener(ScrollFragmentListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only RESULT_OK is handled. Code 1000 reads the shared path in
                // PhotoSourceDialog.photoPath, while code 100 resolves the Uri returned in the
                // data intent to a file path. Any other code is ignored.
                case 1000:
                    setImagePath(Uri.fromFile(new File(PhotoSourceDialog.photoPath)).getPath());
                    break;
                case 100: {
                    final Uri selectedUri = data.getData();
                    setImagePath(PhotoSourceDialog.getPathFromUri(getActivity(), selectedUri));
                    break;
                }
            }
        }
    }

    private void setImagePath(String path) {
        // A path is used only if the last click was a photo view; otherwise it is dropped without
        // an upload.
        switch (clickedViewId) {
            case R.id.pv_idcard_front:
                frontPath = path;
                uploadImage(frontPath, 1);
                break;
            case R.id.pv_idcard_back:
                backPath = path;
                uploadImage(backPath, 14);
                break;
        }
    }

    /**
     * The upload type is 1 for the front and 14 for the back. showUploadResult and clearImagePath
     * switch on the same values, so all three must stay in step. The image is compressed with
     * ImageUtils.compress before it is sent.
     */
    public void uploadImage(String path, final int type) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("type", type);
        params.put("userId", userSession.getUserId());
        params.put("file", ImageUtils.compress(path, 500));

        com.lzy.okgo.request.PostRequest<QueryMsg<JsonMap<String, Object>>> request = com.lzy.okgo.OkGo
                .<QueryMsg<JsonMap<String, Object>>>post("https://freight-api.example/order/v1/pub/upload/upLoadImg")
                .params(params);

        request.execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(),true){
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
                // Clearing the path on failure keeps a photo that was never uploaded from being
                // offered again as the current one.
                clearImagePath(type);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                showToast(msg);
                clearImagePath(type);
            }

            @Override
            public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> response, String msg) {
                showToast( msg);
                JsonMap<String, Object> bean = response.body().getData();
                // Only on success is the path shown in the view and the response stored. Until
                // then the photo view still shows its earlier image.
                showUploadResult(type, bean);
            }
        });
    }

    private void clearImagePath(int type){
        switch (type){
            case 1:
                frontPath = "";
                break;
            case 14:
                backPath = "";
                break;
        }
    }

    /**
     * The front response fills the three text rows and the back response fills the two dates, so
     * each side's upload overwrites anything the user typed in those fields.
     */
    private void showUploadResult(int type, JsonMap<String, Object> result) {
        switch (type) {
            case 1:
                frontResult = result;
                imgPvcardFront.setImage(frontPath, true);

                tvName.setValue(result.getAllString("idcardRealname"), true);
                tvIdnumber.setValue(result.getAllString("idcardCode"), true);
                tvAddress.setValue(result.getAllString("idcardAddress"), true);
                break;
            case 14:
                backResult = result;
                imgPvcardBack.setImage(backPath, true);

                // Only the text is set here; the tag that the picker writes is left unchanged.
                timeFrom.setText(backResult.getAllString("issueDate"));
                // a long-term card gets a far-future end date
                timeTo.setText(backResult.getAllString("expiryDate").contains("长期") ? "2099-12-31"
                            : backResult.getAllString("expiryDate"));
                break;
        }
    }

    /**
     * The three branches follow initView's states. Verified and locked show the stored images as
     * URLs. Locked keeps the address editable and the dates clickable. The remaining state copies
     * the stored image values into frontPath and backPath and makes every field editable.
     */
    private void fetchIdCardInfo(){
        com.lzy.okgo.request.GetRequest<QueryMsg<InfoBean>> request = com.lzy.okgo.OkGo
                .<QueryMsg<InfoBean>>get("http://freight-api.example/user/v1/register/findCarOwnerAuth")
                .params("type", "tmsUserIdcard");

        request.execute(new LoadingCallback<QueryMsg<InfoBean>>(getActivity(),true){
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast( msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                showToast(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<InfoBean>> response, String msg) {
                InfoBean bean = response.body().getData();
                // With no identity-card record in the response, the form is left as it is.
                if (bean.getTmsUserIdcard() != null) {
                    if(userSession.isIdentityVerified()) {
                        imgPvcardFront.setImageUrl(bean.getTmsUserIdcard().getIdcardFront());
                        imgPvcardBack.setImageUrl(bean.getTmsUserIdcard().getIdcardReverse());
                        tvName.setValue(bean.getTmsUserIdcard().getIdcardRealname());
                        tvIdnumber.setValue(bean.getTmsUserIdcard().getIdcardCode());
                        tvAddress.setValue(bean.getTmsUserIdcard().getIdcardAddress());
                    }else if(userSession.isIdentityLocked()){
                        imgPvcardFront.setImageUrl(bean.getTmsUserIdcard().getIdcardFront());
                        imgPvcardBack.setImageUrl(bean.getTmsUserIdcard().getIdcardReverse());
                        tvName.setValue(bean.getTmsUserIdcard().getIdcardRealname());
                        tvIdnumber.setValue(bean.getTmsUserIdcard().getIdcardCode());
                        tvAddress.setValue(bean.getTmsUserIdcard().getIdcardAddress(),true);
                        timeFrom.setClickable(true);
                        timeTo.setClickable(true);
                    }else{
                        // frontResult and backResult stay null on this path. That is tolerated
                        // only because hasIdentityInfo is true here, so the button calls
                        // updateIdCardInfo, which skips missing results.
                        frontPath = bean.getTmsUserIdcard().getIdcardFront();
                        backPath = bean.getTmsUserIdcard().getIdcardReverse();
                        imgPvcardFront.setImage(frontPath, true);
                        imgPvcardBack.setImage(backPath, true);
                        tvName.setValue(bean.getTmsUserIdcard().getIdcardRealname(),true);
                        tvIdnumber.setValue(bean.getTmsUserIdcard().getIdcardCode(),true);
                        tvAddress.setValue(bean.getTmsUserIdcard().getIdcardAddress(),true);
                        timeFrom.setClickable(true);
                        timeTo.setClickable(true);
                    }

                    // A null or empty stored date clears the view, so a value shown earlier does
                    // not remain.
                    if (bean.getTmsUserIdcard().getIdcardStartDate() == null
                            || bean.getTmsUserIdcard().getIdcardStartDate().isEmpty())
                        timeFrom.setText("");
                    else
                        timeFrom.setText(bean.getTmsUserIdcard().getIdcardStartDate());

                    if (bean.getTmsUserIdcard().getIdcardEndDate() == null ||
                            bean.getTmsUserIdcard().getIdcardEndDate().isEmpty())
                        timeTo.setText("");
                    else
                        timeTo.setText(bean.getTmsUserIdcard().getIdcardEndDate());
                }
            }
        });
    }

    /** 提交身份信息*/
    private void submitNewInfo(){
        // The checks stop at the first empty input. The photo checks run last and show their own
        // messages.
        if (InputUtil.isEmpty(tvName.getValueView()))return;
        if (InputUtil.isEmpty(tvIdnumber.getValueView()))return;
        if (InputUtil.isEmpty(tvAddress.getValueView()))return;
        if (InputUtil.isEmpty(timeFrom))return;
        if (InputUtil.isEmpty(timeTo))return;
        if(frontResult==null){showToast("请认证身份证正面"); return;}
        if(backResult==null){showToast("请认证身份证背面"); return;}

        // The text fields come from the form. The image fields come from the upload responses: the
        // front response gives idcardFront and lepUrlA, and the back response gives idcardReverse
        // and lepUrlB.
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("type", "tmsUserIdcard");
        params.put("idcardRealname", InputUtil.getText(tvName.getValueView()));
        params.put("idcardCode", InputUtil.getText(tvIdnumber.getValueView()));
        params.put("idcardAddress", InputUtil.getText(tvAddress.getValueView()));
        params.put("idcardFront", frontResult.getAllString("idcardFront"));
        params.put("idcardReverse", backResult.getAllString("idcardReverse"));
        params.put("lepUrlA", frontResult.getAllString("lepUrlA"));
        params.put("lepUrlB", backResult.getAllString("lepUrlB"));
        params.put("idcardStartDate", InputUtil.getText(timeFrom));
        params.put("idcardEndDate", InputUtil.getText(timeTo));

        com.lzy.okgo.request.PostRequest<QueryMsg<HashMap<String, Object>>> request = com.lzy.okgo.OkGo
                .<QueryMsg<HashMap<String, Object>>>post("https://freight-api.example/user/v1/tmsUserDriver/driverSaveStep")
                .params(params);

        request.execute(new LoadingCallback<QueryMsg<HashMap<String, Object>>>(getActivity(),true){
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                showToast(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                // The session flag is set before the dialog shows, so confirming the dialog
                // re-runs initView in the "info on file" state. Event codes 202 and 2008 are
                // posted in that order.
                userSession.setIdentityInfo(true);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(202));

                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(2008));
                dialog.show();//弹窗提示
            }
        });

    }

    /** 修改身份信息*/
    private void updateIdCardInfo(){
        // These are the same text checks as a first submission, but no photo upload is required,
        // so the stored images can stay as they are.
        if (InputUtil.isEmpty(tvName.getValueView()))return;
        if (InputUtil.isEmpty(tvIdnumber.getValueView()))return;
        if (InputUtil.isEmpty(tvAddress.getValueView()))return;
        if (InputUtil.isEmpty(timeFrom))return;
        if (InputUtil.isEmpty(timeTo))return;

        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("userId", Constant.mPreManager.getUserId());
        params.put("idcardRealname", InputUtil.getText(tvName.getValueView()));
        params.put("idcardCode", InputUtil.getText(tvIdnumber.getValueView()));
        params.put("idcardAddress", InputUtil.getText(tvAddress.getValueView()));

        // Image fields are sent only for sides uploaded since this fragment was created; sides
        // that were not uploaded are left out of the request.
        if(frontResult!=null) {
            params.put("idcardFront", frontResult.getAllString("idcardFront"));
            params.put("lepUrlA", frontResult.getAllString("lepUrlA"));
        }
        if(backResult!=null) {
            params.put("idcardReverse", backResult.getAllString("idcardReverse"));
            params.put("lepUrlB", backResult.getAllString("lepUrlB"));
        }

        params.put("idcardStartDate", InputUtil.getText(timeFrom));
        params.put("idcardEndDate", InputUtil.getText(timeTo));

        com.lzy.okgo.request.PostRequest<QueryMsg<HashMap<String, Object>>> request = com.lzy.okgo.OkGo
                .<QueryMsg<HashMap<String, Object>>>post("https://freight-api.example/user/v1/tmsUserIdcard/update")
                .params(params);

        request.execute(new LoadingCallback<QueryMsg<HashMap<String, Object>>>(getActivity(),true){
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                showToast(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                // Success is handled exactly as in submitNewInfo: the flag is set, both events are
                // posted and the dialog is shown.
                userSession.setIdentityInfo(true);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(202));

                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(2008));
                dialog.show();//弹窗提示
            }
        });

    }

}
