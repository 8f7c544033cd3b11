/*
 * Binds a XingShiZhengAttestationFragment to its layout. The constructor finds the two vehicle
 * photo views, seven input rows, five picker-style text views and sure under source, and assigns
 * each to the fragment field named in its description string. The eight clickable views all
 * forward to the fragment's one onViewClicked, so that method must branch on the view id.
 * References to those eight are also kept here, because unbind has to detach exactly the listeners
 * the constructor attached. unbind may be called only once; afterwards the fragment holds no bound
 * views.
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

public class XingShiZhengAttestationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is cleared by unbind, and that null is what makes a repeated unbind
   * throw.
   */
  private XingShiZhengAttestationFragment target;

  /**
   * This and the seven View fields after it exist only to let unbind remove their click listeners.
   * Declaration order does not matter.
   */
  private View viewPvVehicleFront;

  private View viewPvVehicleBack;

  private View viewTvCarcolorFrom;

  private View viewTvRegisterTime;

  private View viewTvSentCertificateTime;

  private View viewTvCartypeFrom;

  private View viewTvEnergyFrom;

  private View viewSure;

  public XingShiZhengAttestationFragment_ViewBinding(
      final XingShiZhengAttestationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is not under source. A layout lacking any bound id therefore fails here, at bind
    // time.
    view = Utils.findRequiredView(source, R.id.pv_vehicle_front, "field 'imgPvVehicleFront' and method 'onViewClicked'");
    // castView throws if the view is not a PhotoGroupView, so a layout type change surfaces at
    // bind time rather than as a later cast error.
    target.imgPvVehicleFront = Utils.castView(view, R.id.pv_vehicle_front, "field 'imgPvVehicleFront'", PhotoGroupView.class);
    viewPvVehicleFront = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pv_vehicle_back, "field 'imgPvVehicleBack' and method 'onViewClicked'");
    target.imgPvVehicleBack = Utils.castView(view, R.id.pv_vehicle_back, "field 'imgPvVehicleBack'", PhotoGroupView.class);
    viewPvVehicleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These seven input rows are found and cast in one call and get no listener. unbind only nulls
    // their fields.
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TitleRowEditText.class);
    target.tvCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'tvCarOwner'", TitleRowEditText.class);
    target.tvCarNature = Utils.findRequiredViewAsType(source, R.id.tv_car_nature, "field 'tvCarNature'", TitleRowEditText.class);
    target.tvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tvCarVin'", TitleRowEditText.class);
    target.tvCarOffice = Utils.findRequiredViewAsType(source, R.id.tv_car_office, "field 'tvCarOffice'", TitleRowEditText.class);
    target.tvCarSureWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_sure_weight, "field 'tvCarSureWeight'", TitleRowEditText.class);
    target.tvCarWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_weight, "field 'tvCarWeight'", TitleRowEditText.class);
    // The two date views are plain TextViews but clickable. Every click goes to the same
    // onViewClicked as the photo views.
    view = Utils.findRequiredView(source, R.id.tv_register_time, "field 'tvRegisterTime' and method 'onViewClicked'");
    target.tvRegisterTime = Utils.castView(view, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    viewTvRegisterTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sent_certificate_time, "field 'tvSentCertificateTime' and method 'onViewClicked'");
    target.tvSentCertificateTime = Utils.castView(view, R.id.tv_sent_certificate_time, "field 'tvSentCertificateTime'", TextView.class);
    viewTvSentCertificateTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name tvCarcolor differs from the id tv_carcolor_from. Error messages quote the
    // field name from the description, not the id.
    view = Utils.findRequiredView(source, R.id.tv_carcolor_from, "field 'tvCarcolor' and method 'onViewClicked'");
    target.tvCarcolor = Utils.castView(view, R.id.tv_carcolor_from, "field 'tvCarcolor'", TextView.class);
    viewTvCarcolorFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cartype_from, "field 'tvCartype' and method 'onViewClicked'");
    target.tvCartype = Utils.castView(view, R.id.tv_cartype_from, "field 'tvCartype'", TextView.class);
    viewTvCartypeFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_energy_from, "field 'tvEnergy' and method 'onViewClicked'");
    target.tvEnergy = Utils.castView(view, R.id.tv_energy_from, "field 'tvEnergy'", TextView.class);
    viewTvEnergyFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookup is scoped to source, so the sure id only has to be unique within this layout.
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
    XingShiZhengAttestationFragment target = this.target;
    // A second call throws rather than nulling already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fragment fields are nulled, so the fragment keeps no view references once
    // unbound.
    target.imgPvVehicleFront = null;
    target.imgPvVehicleBack = null;
    target.tvCarNum = null;
    target.tvCarOwner = null;
    target.tvCarNature = null;
    target.tvCarVin = null;
    target.tvCarOffice = null;
    target.tvCarSureWeight = null;
    target.tvCarWeight = null;
    target.tvRegisterTime = null;
    target.tvSentCertificateTime = null;
    target.tvCarcolor = null;
    target.tvCartype = null;
    target.tvEnergy = null;
    target.sure = null;

    // Clearing the listeners releases the anonymous classes that capture target. The eight views
    // here match the eight listeners set in the constructor.
    viewPvVehicleFront.setOnClickListener(null);
    viewPvVehicleFront = null;
    viewPvVehicleBack.setOnClickListener(null);
    viewPvVehicleBack = null;
    viewTvRegisterTime.setOnClickListener(null);
    viewTvRegisterTime = null;
    viewTvSentCertificateTime.setOnClickListener(null);
    viewTvSentCertificateTime = null;
    viewTvCarcolorFrom.setOnClickListener(null);
    viewTvCarcolorFrom = null;
    viewTvCartypeFrom.setOnClickListener(null);
    viewTvCartypeFrom = null;
    viewTvEnergyFrom.setOnClickListener(null);
    viewTvEnergyFrom = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
