/*
 * The constructor installs a text header and footer and one listener that turns refresh and
 * load-more gestures into page numbers for the OnMyRefreshLoadMoreListener. A caller gives the
 * list and adapter with setData, requests the page, checks getIsRefresh to decide whether to clear
 * the list first, adds the rows, then calls finishLoading. isRefresh is the state shared between
 * the gestures and that answer handler.
 */
package view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * A SmartRefreshLayout that counts pages: pull-to-refresh asks for the first page and marks the
 * next answer as replacing the list, load-more asks for the page after the rows that came in (so a
 * failed load-more asks for the same page again). The answer's handler adds
 * the rows to the list given to setData and calls finishLoading, which shows them.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

    /** The number of the first page. */
    private static final int START = 1;
    /** Rows asked for per page. */
    private static final int PAGE_NUM = 10;

    /**
     * Starts true, so an answer handled before any gesture replaces the list.
     */
    private boolean isRefresh = true;
    private List<?> list;
    private RecyclerView.Adapter adapter;
    private OnMyRefreshLoadMoreListener listener;

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The kernel brings no header or footer, and without them a refresh or load-more never ends.
        setRefreshHeader(new Indicator(context, "正在刷新…"));
        setRefreshFooter(new Indicator(context, "正在加载…"));
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getStart clears no-more-data and sets isRefresh before the listener runs, so the
                // handler of the first page sees a replacing answer.
                int first = getStart();
                if (listener != null) listener.onRefresh(refreshLayout, first);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Cleared before the request, so the answer's handler appends; only getStart or
                // setIsRefresh sets it back.
                isRefresh = false;
                // The page comes from the rows already held, by integer division: 20 rows give 20
                // / 10 + 1 = 3, and 25 rows also give 3, so a short last page is asked for again.
                // setData must have been called before the first load-more.
                if (listener != null) listener.onLoadMore(refreshLayout, list.size() / PAGE_NUM + START);
            }
        });
    }

    /** The list the answers are added to (their handler fills it) and the adapter that shows it. */
    public void setData(List<?> list, RecyclerView.Adapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    /**
     * The first page, to be asked for now: load-more is on again and the next answer replaces the list.
     */
    public int getStart() {
        // Turns load-more back on after an earlier setNoMoreData(true), since a refreshed list may
        // have more pages.
        setNoMoreData(false);
        isRefresh = true;
        return START;
    }

    /** Whether the answer being handled replaces the list (a first page) or adds to it. */
    public boolean getIsRefresh() {
        return isRefresh;
    }

    /**
     * Sets directly which way the next answer goes, without the no-more-data reset that getStart
     * does.
     */
    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /** Rows per page. */
    public int getPageNum() {
        return PAGE_NUM;
    }

    /** Ends the refresh or load-more animation and shows the list as it now is. */
    public void finishLoading() {
        // Ends both animations because this call does not know which gesture started the load; the
        // list is redrawn only when setData gave an adapter.
        finishRefresh();
        finishLoadMore();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setOnMyRefreshLoadMoreListener(OnMyRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * A line of text above or below the list while it refreshes or loads more; below it, once the
     * last page came, that there is no more.
     */
    private static class Indicator extends SimpleComponent implements RefreshHeader, RefreshFooter {

        private final TextView view;
        private final String text;

        Indicator(Context context, String text) {
            super(context, null, 0);
            this.text = text;
            view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            // A 48 dp height converted to pixels by the screen density, for example 144 px at
            // density 3.
            addView(view, LayoutParams.MATCH_PARENT, (int) (48 * context.getResources().getDisplayMetrics().density));
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            // Used as the footer, this swaps in the no-more-data text; returning true reports that
            // the component shows that state itself.
            view.setText(noMoreData ? "没有更多数据了" : text);
            return true;
        }
    }

    /**
     * onRefresh always receives START; onLoadMore receives the page derived from the size of the
     * list given to setData.
     */
    public interface OnMyRefreshLoadMoreListener {

        void onRefresh(RefreshLayout refreshLayout, int page);

        void onLoadMore(RefreshLayout refreshLayout, int page);
    }
}
