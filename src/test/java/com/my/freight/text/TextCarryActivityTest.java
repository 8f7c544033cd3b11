/*
 * Drives TextCarryActivity, whose list rows each trigger something different: a red-packet
 * CenterDialog, two screen launches and a spoken announcement. setUp builds a resumed activity and
 * keeps a reference to its list. tapRow clicks a child by index and then idles the main looper, so
 * posted work runs before anything is asserted. The tests treat child indexes as row positions, so
 * all five rows must be laid out at once.
 */
package com.my.freight.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.activity.ApplyRedPackActivity;
import com.my.freight.carcaptain.activity.MotorcadeActivity;
import com.my.freight.redpacket.CenterDialog;
import com.my.freight.uitl.SystemTTS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TextCarryActivityTest {

    private TextCarryActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TextCarryActivity.class).setup().get();
        list = activity.findViewById(R.id.rcy_selectcar);
    }

    private void tapRow(int position) {
        // getChildAt indexes attached views, which match adapter positions only while the list is
        // unscrolled.
        list.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedScreen() {
        // Each call consumes the next recorded launch, so successive calls return successive
        // screens in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsItsFiveEntriesUnderItsTitle() {
        assertEquals("测试页面", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i)).getText()).append(' ');
        }
        // The trailing space comes from appending one after every row, including the last.
        assertEquals("红包 红包 认领红包 我的车队 播报 ", rows.toString());
    }

    @Test
    public void redPacketShowsTheMessageClosesAndOpensAgain() {
        tapRow(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("大吉大利，今晚吃鸡", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Row 1 shows the same dialog object again, so the reference taken earlier reports that it
        // is showing.
        tapRow(1);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void redPacketWindowIsTheSizeOfItsCard() {
        tapRow(0);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        float dp = activity.getResources().getDisplayMetrics().density;
        // The card is 280 by 380 dp, converted to pixels with the display density. A tolerance of
        // 1 absorbs rounding.
        assertEquals(280 * dp, window.getWidth(), 1);
        assertEquals(380 * dp, window.getHeight(), 1);

        // This constructor takes the size in pixels and writes it straight into the window's
        // layout attributes.
        CenterDialog sized = new CenterDialog(activity, 300, 200, new View(activity), R.style.red_custom_dialog);
        assertEquals(300, sized.getWindow().getAttributes().width);
        assertEquals(200, sized.getWindow().getAttributes().height);
    }

    @Test
    public void claimAndFleetOpenTheirScreens() {
        tapRow(2);
        assertEquals(ApplyRedPackActivity.class.getName(), startedScreen());
        tapRow(3);
        assertEquals(MotorcadeActivity.class.getName(), startedScreen());
    }

    @Test
    public void announcementSpeaksTheText() {
        tapRow(4);
        // The engine is private to SystemTTS, so it is read by field name. Its shadow records the
        // last text spoken.
        TextToSpeech engine = ReflectionHelpers.getField(SystemTTS.getInstance(activity), "textToSpeech");
        assertEquals("您已到达提货地点", shadowOf(engine).getLastSpokenText());
    }
}
