/*
 * Hosts three tab fragments in main_container and switches between them by hiding and showing
 * instead of replacing, so each keeps its state while off screen. It listens on EventBus for code
 * 2008, fetches the car owner's record with OkGo, copies it into the shared PreferenceManager2
 * session and the mine tab, and then posts 2009. Activity results are passed on to every fragment.
 * The activity joins ActivityStack and EventBus in onCreate and leaves both in onDestroy.
 */
package com.my.freight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.my.freight.fragment.NewHomeFragment;
import com.my.freight.fragment.NewMineFragment;
import com.my.freight.fragment.WayBillFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import app.util.ActivityStack;
import app.util.CrashLogger;
import app.util.PreferenceManager2;
import common.EventMessage;
import common.JsonMap;
import http.callback.LoadingCallback;
import http.model.QueryMsg;
import http.utils.Constant;

/**
 * The launcher: the home, waybill and mine tabs over a bottom bar. A tab that is shown again
 * reloads (BaseFragment.loadData).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Index 0 is home, 1 is waybill and 2 is mine. Event casts index 2 to NewMineFragment, so this
     * order must match both the created array and tabViews.
     */
    private final Fragment[] tabs = new Fragment[3];
    private TextView[] tabViews;
    /**
     * Index of the tab on screen. selectTab hides tabs[current], so this must always match what is
     * visible.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        setContentView(R.layout.activity_main);
        CrashLogger.checkUnsentLogs(this);
        // Balanced by unregister in onDestroy; without that, EventBus would keep the destroyed
        // activity reachable.
        EventBus.getDefault().register(this);
        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_waybill), findViewById(R.id.tab_mine)};
        // All three are built on every create, but after a restart only those not found by tag are
        // added; the others are dropped unused.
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
            // Every tab starts hidden, restored ones included, so after a restart tab 0 is shown
            // again whichever tab was selected before.
            transaction.hide(tabs[i]);
            // A final copy of i for the lambda, so each listener selects its own tab.
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        // A single commit covers all the adds, hides and the show, so the user never sees the tabs
        // stacked.
        transaction.show(tabs[0]).commit();
        markTab(0);
    }

    public void selectTab(int index) {
        // Hide and show go in one transaction. Reselecting the current tab hides and shows the
        // same fragment, which leaves it visible.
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
     * 2008 asks for the user's data again: the signed-in user's record goes into the session and
     * the mine tab, then 2009 (reloaded) is posted. A failed answer posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage message) {
        // Other codes, 2009 included, are ignored here, so posting 2009 below cannot loop back
        // into a new request.
        if (message.getCode() == 2008) {
            OkGo.<QueryMsg<HashMap<String, JsonMap<String, Object>>>>get("http://freight-api.example/user/v1/register/findCarOwnerAuth")
                    .execute(new LoadingCallback<QueryMsg<HashMap<String, JsonMap<String, Object>>>>(this, false) {
                        @Override
                        public void onSuccess(Response<QueryMsg<HashMap<String, JsonMap<String, Object>>>> response, String msg) {
                            // data maps section names to records. tmsUser is read below without a
                            // check, while tmsUserIdcard and tmsUserDriver may be absent, and
                            // their absence is stored as not submitted.
                            HashMap<String, JsonMap<String, Object>> data = response.body().getData();
                            JsonMap<String, Object> user = data.get("tmsUser");
                            JsonMap<String, Object> idcard = data.get("tmsUserIdcard");
                            PreferenceManager2 session = Constant.mPreManager;
                            session.setUserRealName(user.getAllString("userRealName"));
                            session.setMobile(user.getAllString("mobile"));
                            session.setIdentityInfo(idcard != null);
                            session.setIdCardNo(idcard == null ? "" : idcard.getAllString("idcardCode"));
                            // JSON numbers arrive as doubles, so statuses are compared with 1 and
                            // ids are narrowed by a cast. For example, carStatus 1.0 stores
                            // carVerified true and status 1, while 0.0 stores false and 0.
                            session.setIdentityVerified(user.getDouble("confirmStatus") == 1);
                            session.setDriverAuthed(data.get("tmsUserDriver") != null);
                            session.setCarVerified(user.getDouble("carStatus") == 1);
                            session.setCarStatus((int) user.getDouble("carStatus"));
                            session.setCarId((int) user.getDouble("carId"));
                            session.setCarCode(user.getAllString("carCode"));
                            session.setContractSign(user.getAllString("contractSign"));
                            session.setContractUrl(user.getAllString("contractUrl"));
                            ((NewMineFragment) tabs[2]).setUserInfo(user);
                            // Posted only after every session field is written, so subscribers to
                            // 2009 read the new values.
                            EventBus.getDefault().post(new EventMessage(2009));
                        }
                    });
        }
    }

    /**
     * Results of screens started from this activity on a tab's behalf (the QR scan) go to the
     * tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, hidden ones included, so each fragment
        // must ignore request codes it did not start.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
