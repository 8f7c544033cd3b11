/*
 * Wires a ShenFenAttestationFragment to its inflated layout. The constructor finds each required
 * view under source and stores it in the fragment's package-visible fields. Clicks on the two
 * photo views, both date text views and sure all go to the fragment's single onViewClicked, which
 * has to tell them apart by view id. The clickable views are also kept here so unbind can detach
 * their listeners. unbind may run once, after construction, and clears both sides.
 */
package com.my.freight.fragment.attestation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.view.PhotoGroupView;

import view.tableview.TitleRowEditText;

public class ShenFenAttestationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private ShenFenAttestationFragment target;

  /**
   * Kept only so unbind can remove the listener set in the constructor. The same holds for the
   * other View fields below.
   */
  private View viewPvIdcardFront;

  private View viewPvIdcardBack;

  private View viewTvTimeFrom;

  private View viewTimeTo;

  private View viewSure;

  public ShenFenAttestationFragment_ViewBinding(final ShenFenAttestationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is absent
    // from source. A layout missing any of these ids therefore fails at bind time rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.pv_idcard_front, "field 'imgPvcardFront' and method 'onViewClicked'");
    // castView throws if the found view is not a PhotoGroupView, naming the field in its message.
    target.imgPvcardFront = Utils.castView(view, R.id.pv_idcard_front, "field 'imgPvcardFront'", PhotoGroupView.class);
    viewPvIdcardFront = view;
    // The debouncing listener drops rapid repeat taps, so a double tap yields one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_idcard_back, "field 'imgPvcardBack' and method 'onViewClicked'");
    target.imgPvcardBack = Utils.castView(view, R.id.pv_idcard_back, "field 'imgPvcardBack'", PhotoGroupView.class);
    viewPvIdcardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three rows get no listener, so they have no matching View field and unbind only nulls
    // them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_attestation, "field 'tvName'", TitleRowEditText.class);
    target.tvIdnumber = Utils.findRequiredViewAsType(source, R.id.tv_idnumber_attestation, "field 'tvIdnumber'", TitleRowEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_attestation, "field 'tvAddress'", TitleRowEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time_from, "field 'timeFrom' and method 'onViewClicked'");
    target.timeFrom = Utils.castView(view, R.id.tv_time_from, "field 'timeFrom'", TextView.class);
    viewTvTimeFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_to, "field 'timeTo' and method 'onViewClicked'");
    target.timeTo = Utils.castView(view, R.id.time_to, "field 'timeTo'", TextView.class);
    viewTimeTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShenFenAttestationFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPvcardFront = null;
    target.imgPvcardBack = null;
    target.tvName = null;
    target.tvIdnumber = null;
    target.tvAddress = null;
    target.timeFrom = null;
    target.timeTo = null;
    target.sure = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views stop
    // referencing the fragment.
    viewPvIdcardFront.setOnClickListener(null);
    viewPvIdcardFront = null;
    viewPvIdcardBack.setOnClickListener(null);
    viewPvIdcardBack = null;
    viewTvTimeFrom.setOnClickListener(null);
    viewTvTimeFrom = null;
    viewTimeTo.setOnClickListener(null);
    viewTimeTo = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
