/*
 * ApiCallback subclass that shows a RequestDialog from onStart until onFinish and maps
 * ApiCallback's four result hooks onto a StatusLayoutManager. No constructor sets
 * statusLayoutManager, so every layout call is skipped unless code in the same package assigns it.
 * Subclasses that override the hooks replace this layout handling unless they call super.
 */
package http.callback;

import android.app.Activity;

import view.RequestDialog;

public abstract class RequestDialogCallback<T> extends ApiCallback<T> {
    me.bakumon.statuslayoutmanager.library.StatusLayoutManager statusLayoutManager;  //多状态的布局管理器。
    Activity activity;
    private RequestDialog dialog;

    private void initDialog(Activity activity) {
        this.activity = activity;
        dialog = new RequestDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog is created only when requestDialog is true; otherwise onStart and onFinish skip
     * all dialog work.
     */
    public RequestDialogCallback(Activity activity, boolean requestDialog) {
        super(activity);
        this.activity = activity;
        if (requestDialog) {
            initDialog(activity);
        }
    }

    /**
     * Success without data maps to showEmptyLayout() and success with data to showSuccessLayout().
     * Both failure hooks map to showErrorLayout().
     */
    @Override
    public void onSuccessNoData(com.lzy.okgo.model.Response<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void onSuccessWithData(com.lzy.okgo.model.Response<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }

    }

    @Override
    public void onFailCode(int code, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }

    }

    @Override
    public void onFailMessage(String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        // super.onStart runs first, so the Authorization header and common params are in place
        // before any UI change.
        super.onStart(request);
        if (dialog != null && !dialog.isShowing() && (activity instanceof Activity)
                && !activity.isFinishing()) {
            dialog.show();
        }
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public void onFinish() {
        // Dismiss is guarded by isShowing, and any exception it throws is swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
