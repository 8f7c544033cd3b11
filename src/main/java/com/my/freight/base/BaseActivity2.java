/*
 * BaseActivity.onCreate calls setContentView(getLayoutId()), and this override catches that call.
 * It installs the shared activity_base2 frame, places the screen's layout inside it and sets up
 * the title bar. This all happens before ButterKnife binds and before initTitle runs.
 */
package com.my.freight.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.my.freight.R;

/**
 * Screen with the app's own title bar (back button, title, right button) above the layout that
 * getLayoutId() names. BaseActivity's order holds, with initTitle in the place of initViews.
 */
public abstract class BaseActivity2 extends BaseActivity {

    private TextView titleText;

    public abstract boolean showBackButton();

    public abstract boolean showRightButton();

    public abstract void initTitle();

    /** The layout goes under the title bar. */
    @Override
    public void setContentView(int layoutResID) {
        // The window feature request has to come before any content is set, so it is the first
        // step.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_base2);
        // attachToRoot is true, so the screen's layout is added into base2_content directly
        // instead of being returned.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base2_content), true);
        titleText = (TextView) findViewById(R.id.title_text);
        View back = findViewById(R.id.title_back);
        // showBackButton and showRightButton are asked during onCreate, before initData, so their
        // answers cannot depend on loaded data.
        back.setVisibility(showBackButton() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the right button's visibility is set here; its click handling is left to
        // subclasses.
        findViewById(R.id.title_right).setVisibility(showRightButton() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        initTitle();
    }

    public void setTitleText(String title) {
        // titleText is set only in setContentView, so this works from initTitle onward and not
        // before onCreate has run.
        titleText.setText(title);
    }

    public Context getContext() {
        return this;
    }
}
