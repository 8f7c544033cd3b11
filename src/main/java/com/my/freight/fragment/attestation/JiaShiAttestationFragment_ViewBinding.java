/*
 * Binds the views of a JiaShiAttestationFragment layout to the fragment's fields and sends their
 * clicks to its onViewClicked method. The constructor looks up each required view in the source
 * hierarchy, casts it and assigns it to the target's field. For the six clickable views it also
 * keeps a reference and attaches a debouncing listener. unbind undoes all of this: it clears the
 * target's fields, detaches those listeners and drops the held views. It must run at most once per
 * binding, because a second call throws.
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

public class JiaShiAttestationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings are still live.
   */
  private JiaShiAttestationFragment target;

  /**
   * The six view fields are kept only so that unbind can remove the listeners it attached; views
   * that get no listener are not held here.
   */
  private View viewPvDriverFront;

  private View viewPvDriverBack;

  private View viewPvCerFront;

  private View viewTimeFrom;

  private View viewTimeTo;

  private View viewSure;

  /**
   * Every lookup goes through a "required" helper, so a layout that lacks one of these ids fails
   * right here, with an error that quotes the field and method description, instead of leaving a
   * null field.
   */
  public JiaShiAttestationFragment_ViewBinding(final JiaShiAttestationFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pv_driver_front, "field 'imgPvDriverFront' and method 'onViewClicked'");
    target.imgPvDriverFront = Utils.castView(view, R.id.pv_driver_front, "field 'imgPvDriverFront'", PhotoGroupView.class);
    viewPvDriverFront = view;
    // ButterKnife's debouncing listener drops a click that comes in while an earlier one is still
    // being handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_driver_back, "field 'imgPvDriverBack' and method 'onViewClicked'");
    target.imgPvDriverBack = Utils.castView(view, R.id.pv_driver_back, "field 'imgPvDriverBack'", PhotoGroupView.class);
    viewPvDriverBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_cer_front, "field 'imgPvCerFront' and method 'onViewClicked'");
    target.imgPvCerFront = Utils.castView(view, R.id.pv_cer_front, "field 'imgPvCerFront'", PhotoGroupView.class);
    viewPvCerFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five text rows are only assigned and get no listener, so the binding keeps no
    // reference to them.
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TitleRowEditText.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TitleRowEditText.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TitleRowEditText.class);
    target.tvDriverLicenceNo = Utils.findRequiredViewAsType(source, R.id.tv_driverLicence_no, "field 'tvDriverLicenceNo'", TitleRowEditText.class);
    target.tvCertificateNo = Utils.findRequiredViewAsType(source, R.id.tv_certificate_no, "field 'tvCertificateNo'", TitleRowEditText.class);
    // The two date views use different id styles (tv_time_from against time_to); the fragment's
    // click switch must match these same ids.
    view = Utils.findRequiredView(source, R.id.tv_time_from, "field 'timeFrom' and method 'onViewClicked'");
    target.timeFrom = Utils.castView(view, R.id.tv_time_from, "field 'timeFrom'", TextView.class);
    viewTimeFrom = view;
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
    // The target is copied to a local and then nulled, so a repeated unbind finds null and throws
    // instead of clearing the fields twice.
    JiaShiAttestationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment no longer points at views from the discarded
    // hierarchy once the bindings are released.
    target.imgPvDriverFront = null;
    target.imgPvDriverBack = null;
    target.imgPvCerFront = null;
    target.tvCarName = null;
    target.tvCarModel = null;
    target.tvOffice = null;
    target.tvDriverLicenceNo = null;
    target.tvCertificateNo = null;
    target.timeFrom = null;
    target.timeTo = null;
    target.sure = null;

    // Each listener is detached before its view reference is dropped, because the anonymous
    // listeners capture the target and would otherwise keep it reachable from the views.
    viewPvDriverFront.setOnClickListener(null);
    viewPvDriverFront = null;
    viewPvDriverBack.setOnClickListener(null);
    viewPvDriverBack = null;
    viewPvCerFront.setOnClickListener(null);
    viewPvCerFront = null;
    viewTimeFrom.setOnClickListener(null);
    viewTimeFrom = null;
    viewTimeTo.setOnClickListener(null);
    viewTimeTo = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
