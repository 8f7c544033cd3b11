/*
 * Connects a NewMineFragment to its inflated layout. The constructor finds fourteen views by id
 * and stores them in the fragment's fields, then hooks thirteen clickable views to the fragment's
 * onViewClicked through debouncing listeners. Four of those clickable views have no field on the
 * fragment and are held only by this object. unbind clears the fourteen fields and removes all
 * thirteen listeners, and it may be called once per binding.
 */
package com.my.freight.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;

import view.CircleImage;

public class NewMineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind relies on the null state to reject a second
     * call.
     */
    private NewMineFragment target;
    private View viewIvNotice;
    private View viewTvInfo;
    private View viewTvCar;
    private View viewTvComment;
    private View viewTvSource;
    private View viewTvContract;
    private View viewTvAdvise;
    private View viewTvSetting;
    private View viewTvText;
    /**
     * viewTvBankList, viewIvQr, viewTvRedPacket and viewTvMotorcade are the only references kept
     * to those four views, because the fragment declares no field for them.
     */
    private View viewTvBankList;
    private View viewIvQr;
    private View viewTvRedPacket;
    private View viewTvMotorcade;

    public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted description if the id is missing from the
        // layout. A renamed or removed view therefore fails at bind time rather than as a later
        // null dereference.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImage.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // A view that is both a field and a click target goes through five steps: it is found
        // once, type-checked with castView, stored in the fragment, kept in a binding field and
        // given a listener. The same steps repeat for each such view below.
        View view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onViewClicked'");
        target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        viewIvNotice = view;
        // Every listener forwards to the one onViewClicked, which switches on v.getId().
        // Debouncing drops rapid repeat taps, so a double tap does not trigger an entry's action
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        viewTvInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car, "field 'tvCar' and method 'onViewClicked'");
        target.tvCar = Utils.castView(view, R.id.tv_car, "field 'tvCar'", TextView.class);
        viewTvCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
        target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
        viewTvSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The layout id tv_contract_packet is stored in the field mTvContract. The two names
        // differ, so trace this view by its id.
        view = Utils.findRequiredView(source, R.id.tv_contract_packet, "field 'mTvContract' and method 'onViewClicked'");
        target.mTvContract = Utils.castView(view, R.id.tv_contract_packet, "field 'mTvContract'", TextView.class);
        viewTvContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cv and ivRedIcon are display-only and get no listener.
        target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
        view = Utils.findRequiredView(source, R.id.tv_advise, "field 'tvAdvise' and method 'onViewClicked'");
        target.tvAdvise = Utils.castView(view, R.id.tv_advise, "field 'tvAdvise'", TextView.class);
        viewTvAdvise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        viewTvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text, "field 'mTvText' and method 'onViewClicked'");
        target.mTvText = Utils.castView(view, R.id.tv_text, "field 'mTvText'", TextView.class);
        viewTvText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRedIcon = Utils.findRequiredViewAsType(source, R.id.iv_red_icon, "field 'ivRedIcon'", ImageView.class);
        // From here on the lookups bind a method only. There is no castView step, the description
        // names just onViewClicked, and any View type is accepted.
        view = Utils.findRequiredView(source, R.id.tv_bank_list, "method 'onViewClicked'");
        viewTvBankList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
        viewIvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_red_packet, "method 'onViewClicked'");
        viewTvRedPacket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_motorcade, "method 'onViewClicked'");
        viewTvMotorcade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewMineFragment target = this.target;
        // Throws on a second call, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment's fourteen view fields are null. The fragment must
        // not touch them afterwards, including in updateRedDot or its EventBus handlers.
        target.ivHeader = null;
        target.tvName = null;
        target.tvPhone = null;
        target.ivNotice = null;
        target.tvInfo = null;
        target.tvCar = null;
        target.tvComment = null;
        target.tvSource = null;
        target.mTvContract = null;
        target.cv = null;
        target.tvAdvise = null;
        target.tvSetting = null;
        target.mTvText = null;
        target.ivRedIcon = null;

        // Each listener is detached before its reference is dropped, which also releases the
        // fragment reference captured by the listener the view still held.
        viewIvNotice.setOnClickListener(null);
        viewIvNotice = null;
        viewTvInfo.setOnClickListener(null);
        viewTvInfo = null;
        viewTvCar.setOnClickListener(null);
        viewTvCar = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewTvSource.setOnClickListener(null);
        viewTvSource = null;
        viewTvContract.setOnClickListener(null);
        viewTvContract = null;
        viewTvAdvise.setOnClickListener(null);
        viewTvAdvise = null;
        viewTvSetting.setOnClickListener(null);
        viewTvSetting = null;
        viewTvText.setOnClickListener(null);
        viewTvText = null;
        viewTvBankList.setOnClickListener(null);
        viewTvBankList = null;
        viewIvQr.setOnClickListener(null);
        viewIvQr = null;
        viewTvRedPacket.setOnClickListener(null);
        viewTvRedPacket = null;
        viewTvMotorcade.setOnClickListener(null);
        viewTvMotorcade = null;
    }
}
