package com.my.freight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.my.freight.fragment.NewHomeFragment;
import com.my.freight.fragment.NewMineFragment;
import com.my.freight.fragment.WayBillFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.CrashLogger;
import common.EventMessage;

/**
 * The launcher: the home, waybill and mine tabs over a bottom bar. A tab that is shown again
 * reloads (BaseFragment.loadData).
 */
public class MainActivity extends AppCompatActivity {

    private final Fragment[] tabs = new Fragment[3];
    private TextView[] tabViews;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.util.ActivityStack.getInstance().add(this);
        setContentView(R.layout.activity_main);
        CrashLogger.checkUnsentLogs(this);
        EventBus.getDefault().register(this);
        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_waybill), findViewById(R.id.tab_mine)};
        Fragment[] created = {new NewHomeFragment(), new WayBillFragment(), new NewMineFragment()};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After a restart the manager has put the tabs back already.
            tabs[i] = manager.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                tabs[i] = created[i];
                transaction.add(R.id.main_container, tabs[i], "tab" + i);
            }
            transaction.hide(tabs[i]);
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        transaction.show(tabs[0]).commit();
        markTab(0);
    }

    public void selectTab(int index) {
        getSupportFragmentManager().beginTransaction().hide(tabs[current]).show(tabs[index]).commit();
        markTab(index);
    }

    private void markTab(int index) {
        current = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.accent_orange : R.color.text_readonly));
        }
    }

    /**
     * 2008 asks for the user's data again; the session holds it, so 2009 (reloaded) answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage message) {
        if (message.getCode() == 2008) {
            EventBus.getDefault().post(new EventMessage(2009));
        }
    }

    /**
     * Results of screens started from this activity on a tab's behalf (the QR scan) go to the
     * tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        app.util.ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
