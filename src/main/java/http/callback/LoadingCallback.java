/*
 * Request callback that shows an optional LoadingDialog and drives an optional StatusLayoutManager
 * through the request. onStart shows the dialog and loading layout, onSuccess the success layout,
 * onFail and onError the error layout plus a DialogUtils message, and onFinish dismisses the
 * dialog. The dialog exists only when a constructor calls initDialog, and it is shown only when
 * mActivity is an Activity that is not finishing.
 */
package http.callback;

import android.app.Activity;
import android.content.Context;

import app.ui.DialogUtils;

public abstract class LoadingCallback<T> extends http.callback2.ResultCallback<T> {
    me.bakumon.statuslayoutmanager.library.StatusLayoutManager mStatusLayoutManager;
    Context mActivity;
    private com.yanzhenjie.loading.dialog.LoadingDialog dialog;

    private void initDialog(Context mActivity) {
        this.mActivity = mActivity;
        dialog = new com.yanzhenjie.loading.dialog.LoadingDialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Always builds the dialog, but onStart still refuses to show it when the context is not an
     * Activity.
     */
    public LoadingCallback(Context mActivity) {
        super(mActivity);
        initDialog(mActivity);
    }

    public LoadingCallback(Context mActivity, boolean loading) {
        super(mActivity);
        this.mActivity = mActivity;
        if (loading && mActivity instanceof Activity) {
            initDialog(mActivity);
        }
    }

    public LoadingCallback(Activity mActivity, boolean loading, me.bakumon.statuslayoutmanager.library.StatusLayoutManager mStatusLayoutManager) {
        super(mActivity);
        this.mActivity = mActivity;
        this.mStatusLayoutManager = mStatusLayoutManager;
        if (loading) {
            initDialog(mActivity);
        }

    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response, String msg) {

        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }

    }

    @Override
    public void onFail(int code, String msg) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
        // Any exception from showing the message is discarded, so the layout switch above still
        // stands.
        try {
            DialogUtils.showMessage(mActivity, msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String msg) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showErrorLayout();
        }
        try {
            DialogUtils.showMessage(mActivity, msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
        // The dialog is not shown again if already visible, and not shown on a finishing Activity.
        if (dialog != null && !dialog.isShowing() && (mActivity instanceof Activity)
                && !((Activity) mActivity).isFinishing()) {
            dialog.show();
        }
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showLoadingLayout();
        }

    }



    @Override
    public void onFinish() {
        // Dismiss is guarded by isShowing, and any exception it throws is swallowed here.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
