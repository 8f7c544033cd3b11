/*
 * Attaches a YunShuAttestationFragment to its layout. The constructor finds the transport photo
 * view, three input rows and sure under source and assigns them to the fragment's fields. Clicks
 * on the photo view and sure go to onViewClicked, which branches on the view id. unbind, callable
 * once, clears the fields and detaches both listeners.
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

public class YunShuAttestationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private YunShuAttestationFragment target;

  private View viewPvTransportFront;

  private View viewSure;

  public YunShuAttestationFragment_ViewBinding(final YunShuAttestationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.pv_transport_front, "field 'imgPvTransportFront' and method 'onViewClicked'");
    target.imgPvTransportFront = Utils.castView(view, R.id.pv_transport_front, "field 'imgPvTransportFront'", PhotoGroupView.class);
    viewPvTransportFront = view;
    // The debouncing listener drops rapid repeat taps, so a burst starts one photo pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input rows get no listener, so unbind only nulls them.
    target.tvCarTransportNo = Utils.findRequiredViewAsType(source, R.id.tv_car_transport_no, "field 'tvCarTransportNo'", TitleRowEditText.class);
    target.tvCarTransportRun = Utils.findRequiredViewAsType(source, R.id.tv_car_transport_run, "field 'tvCarTransportRun'", TitleRowEditText.class);
    target.tvCarSize = Utils.findRequiredViewAsType(source, R.id.tv_car_size, "field 'tvCarSize'", TitleRowEditText.class);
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
    YunShuAttestationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPvTransportFront = null;
    target.tvCarTransportNo = null;
    target.tvCarTransportRun = null;
    target.tvCarSize = null;
    target.sure = null;

    // Removing the listeners releases the anonymous classes holding target.
    viewPvTransportFront.setOnClickListener(null);
    viewPvTransportFront = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
