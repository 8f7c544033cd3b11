/*
 * Drives the user's own page, which shows the user's name, verification state, contract entry and
 * an unread-notification dot. Taps on thirteen entries lead to navigation, dialogs or a bank-card
 * check. initDialogs prepares three prompt dialogs and the notification counter, initView fills
 * the views, and onResume refreshes the name. Two EventBus handlers refresh parts of the page when
 * code 2009 or the string "notification" is posted. The motorcade entry first queries the user's
 * bound bank cards and opens MotorcadeActivity only when at least one comes back; otherwise it
 * prompts the user to add a card.
 */
package com.my.freight.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.activity.ApplyRedPackActivity;
import com.my.freight.activity.AttestationIdActivity;
import com.my.freight.activity.BankCardActivity;
import com.my.freight.activity.CommWebViewActivity;
import com.my.freight.activity.SettingActivity;
import com.my.freight.base.BaseFragment;
import com.my.freight.carcaptain.activity.MotorcadeActivity;
import com.my.freight.carcaptain.activity.QRCoodActivity;
import com.my.freight.message.activity.MessageArrayActivity;
import com.my.freight.newactivity.AdviceActivity;
import com.my.freight.newactivity.MyCarActivity;
import com.my.freight.newactivity.MyCarSourceActivity;
import com.my.freight.newactivity.MyCommentActivity;
import com.my.freight.text.TextCarryActivity;

import app.util.InputUtil;

import http.callback.JsonUtil;
import http.callback.LoadingCallback;
import http.model.ListInfo;
import http.model.QueryMsg;
import http.utils.Constant;

import app.notification.NotificationDao;

import common.EventMessage;
import common.JsonMap;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.CircleImage;
import view.dialog.DisplayedDialog;

/**
 * 我的页面
 */
public class NewMineFragment extends BaseFragment {


    @BindView(R.id.iv_header)
    CircleImage ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_contract_packet)
    TextView mTvContract;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.tv_advise)
    TextView tvAdvise;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.iv_red_icon)
    ImageView ivRedIcon;


    DisplayedDialog submittedDialog;
    DisplayedDialog approvedDialog;
    /**
     * Supplied from outside through setUserInfo. While it is null the red-packet entry opens the
     * application screen with no data; once it is set, its registrationStatus decides what that
     * entry does.
     */
    JsonMap<String, Object> userInfo;
    DisplayedDialog noBankCardDialog;
    /**
     * Counts unread notifications per user id. It is assigned in initDialogs and read by
     * updateRedDot, so updateRedDot must not run before initDialogs.
     */
    private NotificationDao unreadCounter;

    public void setUserInfo(JsonMap<String, Object> userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initDialogs() {
        unreadCounter = NotificationDao.getInstance(getActivity());
        // Only tells the user that registration is awaiting review. Its listener ignores both
        // buttons, so closing it has no side effect.
        submittedDialog = new DisplayedDialog(getActivity()).setNegativeButton("取消")
                .setPositiveButton("知道了").setTitle1("已提交：已提交税务登记，请等待审核").setOnListener(new DisplayedDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog pDialog, boolean pConfirmed) {
                    }
                });

        approvedDialog = new DisplayedDialog(getActivity()).setNegativeButton("取消")
                .setPositiveButton("知道了").setTitle1("审核通过：税务登记已通过").setOnListener(new DisplayedDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog pDialog, boolean pConfirmed) {

                    }
                });

        // Unlike the other two dialogs, this one acts on the answer: only the positive button
        // opens BankCardActivity, and cancelling just closes it.
        noBankCardDialog = new DisplayedDialog(getActivity()).setNegativeButton("取消").setPositiveButton("确定")
                .setTitle1("您还没有银行卡，或者审核状态未通过，请检查银行卡！").setOnListener(new DisplayedDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog pDialog, boolean pConfirmed) {
                        if (pConfirmed) {
                            openActivity(BankCardActivity.class);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        // Relies on initDialogs having already set unreadCounter, since updateRedDot reads it.
        updateRedDot();
        updateVerifyStatus();
        mTvText.setVisibility(View.GONE);
        updateContract();
    }

    private void updateContract() {
        // The contract entry is shown only when a contract URL has been stored; an empty stored
        // URL hides it.
        if (!Constant.mPreManager.getContractUrl().isEmpty()) {
            mTvContract.setVisibility(View.VISIBLE);
        } else {
            mTvContract.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the real name when one is set and falls back to the login user name otherwise. For
        // example, an empty real name with the user name "abc" displays "abc". This runs on every
        // resume, so the value is re-read from userSession each time the page returns.
        tvName.setText(TextUtils.isEmpty(userSession.getUserRealName()) ? userSession.getUserName() : userSession.getUserRealName());
    }

    public void updateVerifyStatus() {
        // The verified state needs both identity and car verification. If either one is missing,
        // the page shows the unverified label and icon.
        if (userSession.isIdentityVerified() && userSession.isCarVerified()) {
            tvInfo.setText("身份信息");
            tvPhone.setText("已认证");
            tvPhone.setCompoundDrawables(InputUtil.getDrawable(getActivity(), R.mipmap.mine_verify_true), null, null,
                    null);
        } else {
            tvInfo.setText("身份认证");
            tvPhone.setText("未认证");
            tvPhone.setCompoundDrawables(InputUtil.getDrawable(getActivity(), R.mipmap.mine_verify_un), null, null,
                    null);
        }
    }

    @OnClick({R.id.iv_qr, R.id.iv_notice, R.id.tv_info, R.id.tv_car, R.id.tv_comment, R.id.tv_source,
            R.id.tv_red_packet, R.id.tv_contract_packet, R.id.tv_bank_list, R.id.tv_motorcade, R.id
            .tv_advise, R.id.tv_setting, R.id.tv_text})
    public void onViewClicked(View view) {
        // The binding routes all thirteen views listed in @OnClick to this one method, so each
        // listed id needs a case here. An id without a case falls into default and does nothing.
        switch (view.getId()) {
            case R.id.iv_qr:
                QRCoodActivity.start(getActivity());
                break;
            case R.id.iv_notice:
                MessageArrayActivity.start(getActivity());
                break;
            case R.id.tv_info:
                AttestationIdActivity.start(getActivity());
                break;
            case R.id.tv_car:
                openActivity(MyCarActivity.class);
                break;
            case R.id.tv_comment:
                openActivity(MyCommentActivity.class);
                break;
            case R.id.tv_source:
                MyCarSourceActivity.start(getActivity());
                break;
            case R.id.tv_red_packet:
                // Without userInfo the application screen opens empty. With userInfo, status -1
                // opens the same screen with userInfo serialized to JSON, status 1 shows
                // submittedDialog, and any other status, 2 included, shows approvedDialog.
                if (userInfo == null) {
                    ApplyRedPackActivity.start(getActivity());
                } else {
                    if (userInfo.getInteger("registrationStatus") == -1) {
                        ApplyRedPackActivity.start(getActivity(), JsonUtil.toJson(userInfo));
                    } else if (userInfo.getInteger("registrationStatus") == 1) {
                        submittedDialog.show();
                    } else if (userInfo.getInteger("registrationStatus") == 2) {
                        approvedDialog.show();
                    } else {
                        approvedDialog.show();
                    }
                }

                break;
            case R.id.tv_contract_packet:
                CommWebViewActivity.start(getActivity(), true);
                break;
            case R.id.tv_bank_list:
                // The bank-card list opens only when both verifications pass. Otherwise event code
                // 906 is posted on the default EventBus for another subscriber to handle, and this
                // fragment does nothing more.
                if (userSession.isCarVerified() && userSession.isIdentityVerified()) {
                    openActivity(BankCardActivity.class);
                } else {
                    EventBus.getDefault().post(new EventMessage(906));
                }
                break;
            case R.id.tv_motorcade:
                // This entry does not navigate directly; requestBankList decides asynchronously
                // whether MotorcadeActivity or the no-card dialog appears.
                requestBankList();

                break;
            case R.id.tv_advise:
                openActivity(AdviceActivity.class);
                break;
            case R.id.tv_setting:
                // SettingActivity receives the extra "type" set to "1".
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                openActivity(SettingActivity.class, bundle);
                break;
            case R.id.tv_text:
                TextCarryActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Asks for page 1 with a single row of this user's bound cards, filtered by the two status
     * params. One row is enough because the reply is used only to tell whether at least one card
     * exists.
     */
    private void requestBankList() {
        HttpParams params = new HttpParams();
        params.put("page", 1);
        params.put("rows", 1);
        params.put("bandBankStatus", 1);
        params.put("jdBandStatus", 1);
        params.put("userId", userSession.getUserId());
        OkGo.<QueryMsg<ListInfo<JsonMap<String, Object>>>>get("https://api.freight.example/user/v1/tmsUserBindBanks/list").params(params)
                .execute(new LoadingCallback<QueryMsg<ListInfo<JsonMap<String, Object>>>>(getActivity(),
                        true) {

                    @Override
                    public void onFail(int pCode, String pErrorMsg) {
                        // Failures and errors are left entirely to LoadingCallback, so neither
                        // path navigates or shows a dialog.
                        super.onFail(pCode, pErrorMsg);
                    }

                    @Override
                    public void onError(String pMsg) {
                        super.onError(pMsg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<ListInfo<JsonMap<String, Object>>>> pResponse,
                                          String pE) {
                        // On success the body and its data object are dereferenced directly; only
                        // the list inside them is checked.
                        List<JsonMap<String, Object>> cards = pResponse.body().getData().
                                getList();
                        // A null list and an empty list are treated alike: both show
                        // noBankCardDialog, whose confirm button leads to BankCardActivity.
                        if (cards != null && cards.size() > 0) {
                            MotorcadeActivity.start(getActivity());
                        } else {
                            //引导去绑定银行卡
                            noBankCardDialog.show();
                        }
                    }
                });

    }

    /**
     * Runs on the main thread because it updates views. Only code 2009 is handled, and it
     * refreshes the verification status, the displayed name and the contract entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage message) {
        if (message.getCode() == 2009) {
            updateVerifyStatus();
            tvName.setText(TextUtils.isEmpty(userSession.getUserRealName()) ? userSession.getUserName() : userSession.getUserRealName());
            updateContract();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String code) {
        // EventBus delivers every posted String to this method, so any value other than
        // "notification" is ignored.
        if (code.equals("notification")) {
            updateRedDot();
        }
    }

    private void updateRedDot() {
        // The numeric user id is turned into a String by concatenating it with "" before the
        // lookup. A count of 3 shows the red dot, and a count of 0 hides it.
        if (unreadCounter.countUnread(Constant.mPreManager.getUserId() + "") > 0) {
            ivRedIcon.setVisibility(View.VISIBLE);
        } else {
            ivRedIcon.setVisibility(View.GONE);
        }
    }
}
