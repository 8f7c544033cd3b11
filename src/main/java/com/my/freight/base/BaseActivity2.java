package com.my.freight.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.freight.R;

/**
 * Screen with the app's own title bar (back button, title, right button) above the layout that
 * getLayoutId() names. The subclass is bound with ButterKnife, then initTitle, initView and
 * initListener run in that order.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    private TextView titleText;
    private Unbinder unbinder;

    public abstract boolean showBackButton();

    public abstract boolean showRightButton();

    public abstract int getLayoutId();

    public abstract void initTitle();

    public abstract void initView();

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base2);
        ViewGroup content = (ViewGroup) findViewById(R.id.base2_content);
        getLayoutInflater().inflate(getLayoutId(), content, true);
        titleText = (TextView) findViewById(R.id.title_text);
        View back = findViewById(R.id.title_back);
        back.setVisibility(showBackButton() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_right).setVisibility(showRightButton() ? View.VISIBLE : View.GONE);
        unbinder = ButterKnife.bind(this);
        initTitle();
        initView();
        initListener();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
