/*
 * Test screen that lists five fixed labels in a RecyclerView and runs an action for the tapped
 * label: a demo red packet dialog, the red packet claim screen, the fleet screen, or a spoken
 * sentence. Taps arrive from TextListAdapter with the label text, and the switch matches on that
 * text, so each label must equal its case string. The red packet dialog, its view and its holder
 * are built on first use and reused, and each show resets the holder's data and close listener.
 */
package com.my.freight.text;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.activity.ApplyRedPackActivity;
import com.my.freight.base.BaseActivity2;
import com.my.freight.carcaptain.activity.MotorcadeActivity;
import com.my.freight.redpacket.CenterDialog;
import com.my.freight.redpacket.RedPacketClickListener;
import com.my.freight.redpacket.RedPacketInfo;
import com.my.freight.redpacket.RedPacketViewHolder;
import com.my.freight.uitl.SystemTTS;

import java.util.ArrayList;
import java.util.List;

public class TextCarryActivity extends BaseActivity2 {

    @BindView(R.id.rcy_selectcar)
    RecyclerView mRecyclerView;
    List<String> items;//需要显示的字符串列表
    TextListAdapter textAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Created along with dialogView and redPacketHolder in showRedPacketDialog; all three are null
     * until the first call.
     */
    private CenterDialog redPacketDialog;
    private View dialogView;//红包对话框
    private RedPacketViewHolder redPacketHolder;//操作数据

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public boolean showRightButton() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_textcarry;
    }

    @Override
    public void initTitle() {
        setTitleText("测试页面");//修改标题
    }

    @Override
    public void initView() {
        // Both 红包 entries open the demo dialog; a label with no matching case does nothing when
        // tapped.
        items = new ArrayList<String>();
        items.add("红包");
        items.add("红包");
        items.add("认领红包");
        items.add("我的车队");
        items.add("播报");

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);//设置布局管理器
        textAdapter = new TextListAdapter(this, items);
        mRecyclerView.setAdapter(textAdapter);//设置适配器
    }

    /**
     * Relies on textAdapter having been created in initView.
     */
    @Override
    protected void initListener() {
        //设置按钮的点击事件
        textAdapter.setOnItemClickListener(new TextListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String text) {
                switch (text) {
                    case "红包":
                        showDemoRedPacket();
                        break;
                    case "认领红包":
                        ApplyRedPackActivity.start(TextCarryActivity.this);
                        break;
                    case "我的车队":
                        MotorcadeActivity.start(TextCarryActivity.this);
                        break;
                    case "播报":
                        // Speaks a fixed sentence through the SystemTTS instance obtained with
                        // this activity's context.
                        SystemTTS.getInstance(getContext()).playText("您已到达提货地点");
                        break;
                }

            }
        });
    }

    //显示对话框
    public void showDemoRedPacket() {
        // Fixed sample data, which then goes through the same path as any other packet.
        RedPacketInfo info = new RedPacketInfo("demo_user", "http://images.example/20171205180511192.png", "大吉大利，今晚吃鸡");
        showRedPacketDialog(info);
    }

    /**
     * 显示红包对话框
     */
    public void showRedPacketDialog(RedPacketInfo info) {
        // dialogView also serves as the built-once flag, since the holder and the dialog are
        // created together with it.
        if (dialogView == null) {
            dialogView = View.inflate(this, R.layout.dialog_red_packet, null);
            redPacketHolder = new RedPacketViewHolder(this, dialogView);
            redPacketDialog = new CenterDialog(this, dialogView, R.style.red_custom_dialog);
            // Not cancelable, so the back key does not close it; only the holder's close callback
            // dismisses it.
            redPacketDialog.setCancelable(false);
        }

        redPacketHolder.setData(info);
        // A new listener is set on every show, and onOpen does nothing here.
        redPacketHolder.setOnRedPacketDialogClickListener(new RedPacketClickListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {
                TextCarryActivity.this.redPacketDialog.dismiss();
            }
        });
        redPacketDialog.show();
    }

    /**
     * Starts this screen with a plain Intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TextCarryActivity.class));
    }

}
