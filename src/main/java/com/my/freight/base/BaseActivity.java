/*
 * Base for the app's screens. Each live screen is in ActivityStack from onCreate until onDestroy.
 * onDestroy undoes the work of onCreate: EventBus registration, then the ButterKnife binding, then
 * the stack entry. Subclasses supply getLayoutId and override only the hooks they need.
 */
package com.my.freight.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import app.ui.DialogUtils;
import app.util.ActivityStack;
import app.util.PreferenceManager2;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import http.utils.Constant;

/**
 * Screen base: sets the layout, binds its views, registers for events when the screen asks to, then
 * calls initViews, initData, initView and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The user's session, the same store as Constant.mPreManager. */
    protected PreferenceManager2 preManager;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen joins the stack before anything else runs, and onDestroy removes it only just
        // before super.onDestroy.
        ActivityStack.getInstance().add(this);
        setContentView(getLayoutId());
        // Binding follows setContentView so the bound fields can find views in the inflated
        // layout; with BaseActivity2 that layout includes the title bar frame.
        unbinder = ButterKnife.bind(this);
        // The session is assigned before any hook runs, so every init method can read preManager.
        preManager = Constant.mPreManager;
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // isEventBusEnabled should return the same value here as in onCreate, so that unregister
        // pairs with an earlier register.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        // After unbind, the bound view fields are cleared, so they must not be used from later
        // callbacks.
        unbinder.unbind();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /** Builds what initData fills in. */
    public void initViews() {
    }

    public void initData() {
    }

    /** Shows what initData read. */
    public void initView() {
    }

    protected void initListener() {
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    public void showToast(String msg) {
        DialogUtils.showMessage(this, msg);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
