/*
 * Exercises the "mine" tab (index 2) of MainActivity against the seeded test server through
 * AppRule. open() starts the app, shows the tab and keeps the fragment. Tests then read its
 * labels, red dot and dialogs, or use AppRule.next to check which activity a tap started. Changing
 * a seeded table or a session field and then reopening moves the fragment between states: verified
 * or not, with or without a contract, with or without a bound bank card, and each tax registration
 * status.
 */
package com.my.freight.fragment;

import static com.my.freight.AppRule.next;
import static com.my.freight.AppRule.tab;
import static http.TestServer.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.my.freight.AppRule;
import com.my.freight.MainActivity;
import com.my.freight.R;
import com.my.freight.activity.ApplyRedPackActivity;
import com.my.freight.activity.BankCardActivity;
import com.my.freight.activity.CommWebViewActivity;
import com.my.freight.carcaptain.activity.MotorcadeActivity;

import app.notification.NotificationDao;
import app.notification.PushMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMineFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    private MainActivity activity;
    private NewMineFragment mine;

    private void open() throws Exception {
        activity = app.start();
        // The tab is selected first so the fragment is showing before tab() looks it up.
        activity.selectTab(2);
        mine = tab(activity, 2);
    }

    /** A tap; the next one counts once the main thread has run (ButterKnife lets one tap a frame through). */
    private void click(int id) {
        mine.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheNameAndWhetherTheDriverIsVerified() throws Exception {
        open();
        assertEquals("张伟", mine.tvName.getText().toString());
        assertEquals("已认证", mine.tvPhone.getText().toString());
        assertEquals("身份信息", mine.tvInfo.getText().toString());

        // With confirmStatus 0 and an empty real name, the name line falls back to the phone
        // number and both labels switch to their unverified texts.
        app.reseed("users", users -> {
            users.get(0).addProperty("confirmStatus", 0);
            users.get(0).addProperty("userRealName", "");
            return users;
        });
        open();
        assertEquals("未认证", mine.tvPhone.getText().toString());
        assertEquals("身份认证", mine.tvInfo.getText().toString());
        assertEquals("13800138000", mine.tvName.getText().toString());
    }

    @Test
    public void anUnreadNotificationShowsTheRedDot() throws Exception {
        open();
        assertEquals(View.GONE, mine.ivRedIcon.getVisibility());
        PushMessage message = new PushMessage();
        // User 1001 is the seeded driver whose session is open, so the saved message counts as
        // theirs.
        message.setUserId("1001");
        NotificationDao.getInstance(activity).save(message);
        // The dot is checked only after this string event is posted, because the event is what
        // makes the fragment look at the stored notifications again.
        EventBus.getDefault().post("notification");
        assertEquals(View.VISIBLE, mine.ivRedIcon.getVisibility());
    }

    @Test
    public void theContractEntryShowsOnlyWithAContract() throws Exception {
        open(); // a fresh session: the tab is made before the reload brings the contract
        assertEquals(View.VISIBLE, mine.mTvContract.getVisibility());
        click(R.id.tv_contract_packet);
        assertTrue(next(activity, CommWebViewActivity.class).getBooleanExtra("isContract", false));

        // An empty contract URL must hide the entry after reopening.
        app.reseedUser("contractUrl", "");
        open();
        assertEquals(View.GONE, mine.mTvContract.getVisibility());
    }

    @Test
    public void bankCardsOpenOnlyWhenVerifiedElseHomeAsksForIdentity() throws Exception {
        open();
        click(R.id.tv_bank_list);
        next(activity, BankCardActivity.class);

        app.reseedUser("confirmStatus", 0);
        open();
        click(R.id.tv_bank_list);
        // An unverified driver gets no bank card screen. Instead, the identity prompt appears on
        // the home tab, so that tab's dialog is checked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        NewHomeFragment home = tab(activity, 0);
        assertTrue(home.idVerifyDialog.isShowing());
    }

    @Test
    public void theFleetOpensOnlyWithABoundBankCard() throws Exception {
        open();
        click(R.id.tv_motorcade);
        // The fleet entry checks for a bank card before it opens anything, and the result arrives
        // asynchronously. Waiting for an activity to start avoids a race.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, MotorcadeActivity.class);

        // Switching the session to user 1003, who has no bound card, makes the same tap show the
        // no-bank-card dialog. The dialog's positive button then sends the driver to add one.
        app.session.setUserId(1003);
        click(R.id.tv_motorcade);
        runUntil(() -> mine.noBankCardDialog.isShowing());
        mine.noBankCardDialog.findViewById(R.id.tv_dialog_positive).performClick();
        next(activity, BankCardActivity.class);
    }

    @Test
    public void taxRegistrationOpensTheFormWithTheUserOrTellsItsState() throws Exception {
        open();
        click(R.id.tv_red_packet);
        String json = next(activity, ApplyRedPackActivity.class).getStringExtra("json");
        // The json extra carries the user's registration record: status -1 with the user's id
        // opens the blank form.
        assertTrue(json, json.contains("\"registrationStatus\":-1") && json.contains("\"userId\":1001"));

        // Statuses 1 and 2 each show their own dialog instead of the form. Every change is
        // reseeded and reopened before the tap.
        app.reseedUser("registrationStatus", 1);
        open();
        click(R.id.tv_red_packet);
        assertTrue(mine.submittedDialog.isShowing());
        app.reseedUser("registrationStatus", 2);
        open();
        click(R.id.tv_red_packet);
        assertTrue(mine.approvedDialog.isShowing());
    }
}
