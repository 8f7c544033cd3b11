/*
 * Base for the app's fragments. The session is read in onAttach, views are bound and hooks run in
 * onCreateView, and EventBus registration follows the view's lifetime. loadData has three entry
 * points: onResume, setUserVisibleHint for ViewPager paging and onHiddenChanged for show/hide.
 * Each one calls it only when the other two conditions also hold, so one appearance gives one
 * call. loadData runs again every time the page comes back into view, so it must be safe to
 * repeat.
 */
package com.my.freight.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import app.ui.DialogUtils;
import app.util.PreferenceManager2;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Fragment 基类：绑定视图，按顺序调用 initDialogs、initViews、initView、initData、initListener，
 * 页面每次对用户可见时调用 loadData（懒加载）
 */
public abstract class BaseFragment extends Fragment {

    /** 当前用户的会话信息 */
    protected PreferenceManager2 userSession;
    /** 列表的加载、空、出错状态，由 setEmptyView 建立 */
    protected StatusLayoutManager statusLayoutManager;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /** 在建立视图之前创建对话框、选择器 */
    protected void initDialogs() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /** 页面对用户可见时调用 */
    protected void loadData() {
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The session is read in onAttach, which comes before onCreateView, so all the init hooks
        // can use it.
        userSession = PreferenceManager2.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initDialogs();
        initViews();
        // Unlike BaseActivity, initView runs before initData here.
        initView();
        initData();
        initListener();
        // Registration happens after the hooks and is undone in onDestroyView, so events arrive
        // only while the view exists. A re-created view registers again.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is true by default, so a fragment outside a ViewPager loads on every
        // resume.
        if (getUserVisibleHint() && !isHidden()) {
            loadData();
        }
    }

    /** 在 ViewPager 中翻到这一页 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the fragment is resumed. The isResumed check blocks loadData
        // then, and onResume makes the call later.
        if (isVisibleToUser && isResumed() && !isHidden()) {
            loadData();
        }
    }

    /** 用 show/hide 切换到这一页 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            loadData();
        }
    }

    /**
     * 给列表加上加载、空、出错状态，emptyLayoutId 是列表为空时显示的布局（ListIds.NO_DATA）
     */
    protected void setEmptyView(int emptyLayoutId, View list) {
        // statusLayoutManager stays null until this is called, so subclasses without a status list
        // must not use it.
        statusLayoutManager = new StatusLayoutManager.Builder(list)
                .setEmptyLayout(emptyLayoutId)
                .build();
    }

    protected void showToast(String msg) {
        DialogUtils.showMessage(getActivity(), msg);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
