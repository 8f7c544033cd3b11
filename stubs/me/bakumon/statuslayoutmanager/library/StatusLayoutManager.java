// Stand-in for me.bakumon:statuslayoutmanager (not served), written from the project's calls.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of four states in the place of a content view: the content itself, or a loading,
 * empty or error view put at the content's position in its parent.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private View loadingLayout;
    private final View emptyLayout;
    private View errorLayout;
    private View current;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        // Inflates whatever id was set, so building without setEmptyLayout inflates id 0 and
        // throws, unlike the library, which falls back to its own empty layout.
        emptyLayout = LayoutInflater.from(context()).inflate(builder.emptyLayoutId, null);
        current = contentLayout;
    }

    public void showSuccessLayout() {
        show(contentLayout);
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) loadingLayout = centered(new ProgressBar(context()));
        show(loadingLayout);
    }

    public void showEmptyLayout() {
        show(emptyLayout);
    }

    public void showErrorLayout() {
        // A plain text with no retry button, unlike the library's default error view.
        if (errorLayout == null) errorLayout = centered(text("加载失败"));
        show(errorLayout);
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (view == current || parent == null) return;
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, contentLayout.getLayoutParams());
        current = view;
    }

    private Context context() {
        return contentLayout.getContext();
    }

    private TextView text(String text) {
        TextView view = new TextView(context());
        view.setText(text);
        return view;
    }

    private View centered(View child) {
        FrameLayout frame = new FrameLayout(context());
        frame.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    public static final class Builder {

        private final View contentLayout;
        private int emptyLayoutId;

        /** contentLayout: the view the states take the place of; it must sit in a parent. */
        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /** The layout shown while the content is empty. */
        public Builder setEmptyLayout(int emptyLayoutResId) {
            this.emptyLayoutId = emptyLayoutResId;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
