/*
 * Applies one page of a paged list response to a caller-owned list and to the screen's refresh and
 * status layouts. All four methods follow the same order: clear the list on a refresh, mark no
 * more data when the page is shorter than getPageNum(), append the page, pick the empty or success
 * layout from the accumulated list, then end the loading animation. They differ only in the item
 * type and in whether the items sit in a ListInfo wrapper or directly in the data.
 */
package com.my.freight.uitl;

import common.JsonMap;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.my.freight.bean.CommentBean;
import com.my.freight.bean.OrderBean;

import app.ui.DialogUtils;

import http.model.ListInfo;
import http.model.QueryMsg;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import view.MySmartRefreshLayout;

/***
 * 统一处理返回数据
 */
public class ReturnUtil {

    public static void manageSuccess(Context context, Response<QueryMsg<ListInfo<JsonMap<String, Object>>>> response,
                                     MySmartRefreshLayout smartRefreshLayout, StatusLayoutManager statusLayoutManager, List<JsonMap<String, Object>> list) {
        QueryMsg<ListInfo<JsonMap<String, Object>>> queryMsg = response.body();
        List<JsonMap<String, Object>> datalist = queryMsg.getData().getList();

        // Clearing must come before appending, so a pull-to-refresh replaces earlier pages instead
        // of adding to them.
        if (smartRefreshLayout.getIsRefresh()) {
            list.clear();
        }

        // Example: with getPageNum() returning 10, a page of 7 items marks the end, while a full
        // page of 10 keeps loading more enabled, even if the next page turns out empty.
        if (datalist.size() < smartRefreshLayout.getPageNum()) {
            smartRefreshLayout.setNoMoreData(true);
        }

        if (datalist != null && datalist.size() > 0) {
            list.addAll(datalist);
        }

        // An empty accumulated list shows statusLayoutManager.showEmptyLayout(). Otherwise
        // showSuccessLayout() is shown.
        if (list.size() == 0) {
            statusLayoutManager.showEmptyLayout();
        } else {
            if (list == null || list.size() == 0) {
                DialogUtils.showMessage(context, "没有更多数据了！");
            }
            statusLayoutManager.showSuccessLayout();
        }
        // Reached on every path, so the refresh or load-more indicator always stops.
        smartRefreshLayout.finishLoading();
    }

    public static void manageListSuccess(Context context, Response<QueryMsg<List<JsonMap<String, Object>>>> response,
                                      MySmartRefreshLayout smartRefreshLayout, StatusLayoutManager statusLayoutManager, List<JsonMap<String, Object>> list) {
        QueryMsg<List<JsonMap<String, Object>>> queryMsg = response.body();
        // Here the response data is the item list itself, with no ListInfo wrapper.
        List<JsonMap<String, Object>> datalist = queryMsg.getData();

        if (smartRefreshLayout.getIsRefresh()) {
            list.clear();
        }

        if (datalist.size() < smartRefreshLayout.getPageNum()) {
            smartRefreshLayout.setNoMoreData(true);
        }

        if (datalist != null && datalist.size() > 0) {
            list.addAll(datalist);
        }

        // A load-more that returns nothing keeps the earlier items and the success layout; only a
        // list with no items at all shows the empty layout.
        if (list.size() == 0) {
            statusLayoutManager.showEmptyLayout();
        } else {
            if (list == null || list.size() == 0) {
                DialogUtils.showMessage(context, "没有更多数据了！");
            }
            statusLayoutManager.showSuccessLayout();
        }
        smartRefreshLayout.finishLoading();
    }

    /**
     * Same flow, for comment pages typed as CommentBean.
     */
    public static void manageCommentSuccess(Context context, Response<QueryMsg<ListInfo<CommentBean>>> response,
                                      MySmartRefreshLayout smartRefreshLayout, StatusLayoutManager statusLayoutManager, List<CommentBean> list) {
        QueryMsg<ListInfo<CommentBean>> queryMsg = response.body();
        List<CommentBean> datalist = queryMsg.getData().getList();

        if (smartRefreshLayout.getIsRefresh()) {
            list.clear();
        }

        if (datalist.size() < smartRefreshLayout.getPageNum()) {
            smartRefreshLayout.setNoMoreData(true);
        }

        if (datalist != null && datalist.size() > 0) {
            list.addAll(datalist);
        }

        if (list.size() == 0) {
            statusLayoutManager.showEmptyLayout();
        } else {
            if (list == null || list.size() == 0) {
                DialogUtils.showMessage(context, "没有更多数据了！");
            }
            statusLayoutManager.showSuccessLayout();
        }
        smartRefreshLayout.finishLoading();
    }

    /**
     * Same flow, for order pages typed as OrderBean.
     */
    public static void orderSuccess(Context context, Response<QueryMsg<ListInfo<OrderBean>>> response,
                                    MySmartRefreshLayout smartRefreshLayout, StatusLayoutManager statusLayoutManager, List<OrderBean> list) {
        QueryMsg<ListInfo<OrderBean>> queryMsg = response.body();
        List<OrderBean> datalist = queryMsg.getData().getList();

        if (smartRefreshLayout.getIsRefresh()) {
            list.clear();
        }

        if (datalist.size() < smartRefreshLayout.getPageNum()) {
            smartRefreshLayout.setNoMoreData(true);
        }

        if (datalist != null && datalist.size() > 0) {
            list.addAll(datalist);
        }

        if (list.size() == 0) {
            statusLayoutManager.showEmptyLayout();
        } else {
            if (list == null || list.size() == 0) {
                DialogUtils.showMessage(context, "没有更多数据了！");
            }
            statusLayoutManager.showSuccessLayout();
        }
        smartRefreshLayout.finishLoading();
    }
}
