/*
 * Implements the vehicle-licence step of vehicle registration: the user photographs the front and
 * back of the licence, each photo is uploaded, and the fields the server reads from it fill the
 * form, which is then saved or bound to an existing car. A car passed in through onCarInfoLoaded
 * is shown by showVehicleInfo and decides whether its fields can still be edited. When a
 * seven-character plate is entered, queryCarByCode looks it up and, if the car exists, offers
 * binding through bindDialog instead of a new record. Both dialogs' tags are used as state flags
 * that steer the later flow, and clickedViewId routes picker and photo results back to the control
 * that started them.
 */
package com.my.freight.fragment.attestation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.base.BaseFragment;
import com.my.freight.bean.SelectBean;
import com.my.freight.listener.CarDataListener;
import com.my.freight.listener.VehicleActionListener;
import com.my.freight.newactivity.PhotoSourceDialog;
import com.my.freight.view.PhotoGroupView;

import app.util.AssetReader;
import app.util.DateUtils;
import app.util.ImageUtils;
import app.util.InputUtil;

import common.EventMessage;
import common.JsonMap;
import format.MoneyUtil;
import http.callback.LoadingCallback;
import http.model.QueryMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

import view.dialog.DisplayedDialog;
import view.tableview.TitleRowEditText;

/**
 * Holds the form state between the asynchronous callbacks; bindDialog's tag, successDialog's tag,
 * existingCar and the two image maps together decide which request the confirm button sends and
 * whether a plate lookup runs.
 */
public class XingShiZhengAttestationFragment extends BaseFragment implements CarDataListener {
	@BindView(R.id.pv_vehicle_front)
	PhotoGroupView imgPvVehicleFront;
	@BindView(R.id.pv_vehicle_back)
	PhotoGroupView imgPvVehicleBack;
	@BindView(R.id.tv_car_num)
	TitleRowEditText tvCarNum;
	@BindView(R.id.tv_car_owner)
	TitleRowEditText tvCarOwner;
	@BindView(R.id.tv_car_nature)
	TitleRowEditText tvCarNature;
	@BindView(R.id.tv_car_vin)
	TitleRowEditText tvCarVin;
	@BindView(R.id.tv_car_office)
	TitleRowEditText tvCarOffice;
	@BindView(R.id.tv_register_time)
	TextView tvRegisterTime;
	@BindView(R.id.tv_sent_certificate_time)
	TextView tvSentCertificateTime;
	@BindView(R.id.tv_car_sure_weight)
	TitleRowEditText tvCarSureWeight;
	@BindView(R.id.tv_car_weight)
	TitleRowEditText tvCarWeight;
	@BindView(R.id.tv_carcolor_from)
	TextView tvCarcolor;
	@BindView(R.id.tv_cartype_from)
	TextView tvCartype;
	@BindView(R.id.tv_energy_from)
	TextView tvEnergy;


	@BindView(R.id.sure)
	TextView sure;

	/**
	 * Local paths of the most recently picked photos; they are set before upload and reset to ""
	 * when the upload fails.
	 */
	private String frontImagePath;
	private String backImagePath;

	/**
	 * Id of the last clicked control, recorded before any picker or photo chooser opens, so the
	 * later callbacks know which field to fill.
	 */
	private int clickedViewId;
	private com.bigkoo.pickerview.view.OptionsPickerView optionsPicker;
	com.bigkoo.pickerview.view.TimePickerView timePicker;
	/**
	 * Upload responses for each side; submitCar refuses to send while either is null, and
	 * showVehicleInfo rebuilds them from stored image URLs for unconfirmed cars.
	 */
	JsonMap<String, Object> frontImageData;
	JsonMap<String, Object> backImageData;
	/**
	 * Car supplied by onCarInfoLoaded; when non-null the plate lookup is skipped and submitCar
	 * sends an update carrying its carId.
	 */
	JsonMap<String, Object> existingCar;
	VehicleActionListener actionListener;
	private ArrayList<SelectBean> colorOptions = new ArrayList<>();
	private ArrayList<SelectBean> carTypeOptions = new ArrayList<>();
	private ArrayList<SelectBean> energyOptions = new ArrayList<>();
	/**
	 * Their tags double as flags: bindDialog holds the looked-up car after a lookup succeeds, and
	 * successDialog holds a marker string once a save or bind has succeeded.
	 */
	DisplayedDialog successDialog, bindDialog;
	/**
	 * Length/dimension text handed on to scrollToNext; filled from stored car data or the
	 * back-side upload, where it falls back to a fixed default.
	 */
	String carLength;

	public XingShiZhengAttestationFragment() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_xingshizheng_attestation;
	}

	@Override
	protected void initView() {
		super.initView();

		// One shared time picker serves both date fields; the target TextView is passed to show()
		// and comes back as v in the select callback.
		com.bigkoo.pickerview.configure.PickerOptions timeBuilder = new com.bigkoo.pickerview.configure.PickerOptions(com.bigkoo.pickerview.configure.PickerOptions.TYPE_PICKER_TIME);
		timeBuilder.context = getActivity();
		timeBuilder.textContentCancel = "取消";
		timeBuilder.timeSelectListener = new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				//选中事件回调
				if (date.getTime() > System.currentTimeMillis()) {
					showToast("选择的日期应小于当前时间");
					return;
				}
				// The formatted date is written both as text and as tag, so InputUtil can read the
				// text later when the form is submitted.
				String tag = DateUtils.formatDate(date.getTime(), false);
				if (v instanceof TextView) {
					((TextView) v).setText(tag);
					v.setTag(tag);
				}
			}
		};
		timePicker = new com.bigkoo.pickerview.view.TimePickerView(timeBuilder);
		timePicker.setTitleText("请选择时间");
		// Option lists come from bundled JSON assets; if an asset fails to parse, its list stays
		// partly filled or empty, and lookups against it find nothing.
		colorOptions.addAll(loadAssetList("color.json"));
		carTypeOptions.addAll(loadAssetList("cartype.json"));
		energyOptions.addAll(loadAssetList("carenergy.json"));
		// The title is fixed once here from whatever existingCar holds when initView runs.
		successDialog = new DisplayedDialog(getActivity())
				.setNegativeButton("取消").setPositiveButton("确定")
				.setTitle1(existingCar == null ? "添加车辆成功!" : "信息更新成功")
				.setOnListener(new DisplayedDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// Either button runs the same path, since confirm is not checked: the
						// submit button is hidden and two events are posted before moving on.
						sure.setVisibility(View.GONE);
						org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(2008));
						org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(400));

						// A null bindDialog tag means a new car was saved, so the flow advances
						// with the plate text and carLength; otherwise the bound car's data is
						// handed to the listener.
						if (bindDialog.getTag() == null) {
							if (actionListener != null) {
								actionListener.scrollToNext(1, InputUtil.getText(tvCarNum.getValueView()), carLength);
							}
						} else {
							if (actionListener != null) {
								JsonMap<String, Object> data = (JsonMap<String, Object>) bindDialog.getTag();
								actionListener.onCarBound(data);
							}
						}
					}
				});
		// Shown only after a plate lookup succeeds and offers to bind the existing car instead of
		// creating one.
		bindDialog = new DisplayedDialog(getActivity())
				.setNegativeButton("取消").setPositiveButton("绑定")
				.setTitle1("车辆在平台已经存在，无须添加信息，就可直接绑定!")
				.setOnListener(new DisplayedDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// Both buttons copy the server's data into the form; only confirm also
						// binds. Because the tag stays set, a later tap on the submit button binds
						// rather than submits.
						JsonMap<String, Object> data = (JsonMap<String, Object>) bindDialog.getTag();
						if (confirm) {
							showVehicleInfo(data);
							bindCar(data.getAllString("carId"));
						} else {
							showVehicleInfo(data);
						}
					}
				});

	}

	@Override
	protected void initData() {
		// With no existing car this applies the default colour and type; otherwise it fills and
		// locks or unlocks the form.
		showVehicleInfo(existingCar);
	}

	@Override
	protected void initListener() {
		super.initListener();
		tvCarNum.getValueView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Looks the plate up only when focus leaves a seven-character value and no lookup,
				// save or existing car has already set the flow; for example, a six-character
				// plate never triggers a request.
				if (!hasFocus && tvCarNum != null && !InputUtil.getText(tvCarNum.getValueView()).isEmpty() && InputUtil.getText(tvCarNum.getValueView()).length() == 7
						&& (bindDialog.getTag() == null)
						&& (successDialog.getTag() == null)
						&& existingCar == null
				) {
					queryCarByCode(InputUtil.getText(tvCarNum.getValueView()));

				}
			}
		});
	}

	/**
	 * 刷新车辆信息
	 */
	public void showVehicleInfo(JsonMap<String, Object> data) {

		// The plate always becomes read-only once car data is shown; only a blank form lets it be
		// typed.
		if (data != null) {
			tvCarNum.setIsInput(false);
			if (data.getInteger("confirmStatus") == 1) {//如果车辆一经认证，车辆所有信息不允许改变
				tvCarOwner.setIsInput(false);
				tvCarNature.setIsInput(false);
				tvCarVin.setIsInput(false);
				tvCarOffice.setIsInput(false);
				tvSentCertificateTime.setClickable(false);
				tvRegisterTime.setClickable(false);
				tvCarSureWeight.setIsInput(false);
				tvCarWeight.setIsInput(false);
				tvCarcolor.setClickable(false);
				tvCartype.setClickable(false);
				tvEnergy.setClickable(false);
				sure.setVisibility(View.GONE);

			} else {
				tvCarOwner.setIsInput(true);
				tvCarNature.setIsInput(true);
				tvCarVin.setIsInput(true);
				tvCarOffice.setIsInput(true);
				tvSentCertificateTime.setClickable(true);
				tvRegisterTime.setClickable(true);
				tvCarSureWeight.setIsInput(true);
				tvCarWeight.setIsInput(true);
				tvCarcolor.setClickable(true);
				tvCartype.setClickable(true);
				tvEnergy.setClickable(true);

				sure.setText("更新车辆信息");
				sure.setVisibility(View.VISIBLE);

			}
			// Each loop maps a stored code to its display name; the last matching entry wins and,
			// with no match, the name stays null.
			carLength = data.getAllString("carLength");
			String color = null, cartype = null, carenergy = null;
			for (int i = 0; i < colorOptions.size(); i++) {
				color = colorOptions.get(i).getValue().equals(data.getAllString("carColor")) ? colorOptions.get(i).getName() : color;

			}
			for (int i = 0; i < carTypeOptions.size(); i++) {
				cartype = carTypeOptions.get(i).getValue().equals(data.getAllString("carModel")) ? carTypeOptions.get(i).getName() : cartype;
			}
			for (int i = 0; i < energyOptions.size(); i++) {
				carenergy = energyOptions.get(i).getValue().equals(data.getAllString("carEnergyType")) ? energyOptions.get(i).getName() : carenergy;
			}


			tvCarNum.setValue(data.getAllString("carCode"));//车牌号
			if (data.getInteger("confirmStatus") == 1) {
				imgPvVehicleFront.setImageUrl(data.getAllString("carDrivingImage"));

				imgPvVehicleBack.setImageUrl(data.getAllString("carDrivingImageSubface"));

				tvCarOwner.setValue(data.getAllString("carOwner"));
				tvCarNature.setValue(data.getAllString("carProperty"));
				tvCarVin.setValue(data.getAllString("carVin"));
				tvCarOffice.setValue(data.getAllString("carDrivingSsuedBy"));
				tvCarSureWeight.setValue(data.getAllString("carLoad"));
				tvCarWeight.setValue(data.getAllString("carWeight"));
			} else {
				// For an unconfirmed car the stored image URLs are wrapped as upload results, so
				// submitCar passes its image checks without the user uploading again.
				frontImageData = new JsonMap<>();
				frontImageData.put("carDrivingImage", data.getAllString("carDrivingImage"));

				backImageData = new JsonMap<>();
				backImageData.put("carDrivingImageSubface", data.getAllString("carDrivingImageSubface"));


				// The second argument, also passed to the setValue calls below, is used only in
				// this unconfirmed branch; the confirmed branch uses the one-argument forms.
				imgPvVehicleFront.setImage(data.getAllString("carDrivingImage"), true);

				imgPvVehicleBack.setImage(data.getAllString("carDrivingImageSubface"), true);

				tvCarOwner.setValue(data.getAllString("carOwner"), true);
				tvCarNature.setValue(data.getAllString("carProperty"), true);
				tvCarVin.setValue(data.getAllString("carVin"), true);
				tvCarOffice.setValue(data.getAllString("carDrivingSsuedBy"), true);
				tvCarSureWeight.setValue(data.getAllString("carLoad"), true);
				tvCarWeight.setValue(data.getAllString("carWeight"), true);
			}
			tvSentCertificateTime.setText(data.getAllString("carDrivingIssueDate"));//发证日期
			tvRegisterTime.setText(data.getAllString("carDrivingRegistDate"));//注册日期


			// When formatting the looked-up name yields empty text, the placeholder text is shown,
			// while the tag still keeps the raw code from the data.
			tvCarcolor.setText(TextUtils.isEmpty(MoneyUtil.format(color)) ? "暂无" : MoneyUtil.format(color));
			tvCarcolor.setTag(data.getAllString("carColor"));


			tvCartype.setText(TextUtils.isEmpty(MoneyUtil.format(cartype)) ? "暂无" : MoneyUtil.format(cartype));
			tvCartype.setTag(data.getAllString("carModel"));

			tvEnergy.setText(TextUtils.isEmpty(MoneyUtil.format(carenergy)) ? "暂无" : MoneyUtil.format(carenergy));
			tvEnergy.setTag(data.getAllString("carEnergyType"));


		} else {
			// A new car starts with preset colour and type tags, so these two pass submitCar's tag
			// checks without a selection.
			tvCarNum.setIsInput(true);
			tvCarcolor.setText("黄色");
			tvCarcolor.setTag("2");//黄色
			tvCartype.setText("重型半挂牵引车");
			tvCartype.setTag("Q11");//重型半挂牵引车
		}
	}

	public void setVehicleActionListener(VehicleActionListener l) {
		actionListener = l;
	}

	@Override
	public void onCarInfoLoaded(JsonMap<String, Object> carInfo, boolean fromServer) {
		// Only stored here; initData and the initView dialog title read it later.
		existingCar = carInfo;
	}


	@OnClick(value = {R.id.pv_vehicle_front, R.id.pv_vehicle_back, R.id.tv_register_time, R.id.tv_sent_certificate_time, R.id.tv_carcolor_from, R.id.tv_cartype_from, R.id.tv_energy_from, R.id.sure})
	public void onViewClicked(View view) {
		// Must be set before the switch because onImagePicked and applyOptionSelection branch on
		// it after the chooser or picker returns.
		clickedViewId = view.getId();
		switch (view.getId()) {


			case R.id.sure:
				// Once a plate lookup has found an existing car, the button binds that car instead
				// of sending the form.
				if (bindDialog.getTag() != null) {
					JsonMap<String, Object> data = (JsonMap<String, Object>) bindDialog.getTag();
					bindCar(data.getAllString("carId"));
				} else {
					submitCar();
				}
				break;
			case R.id.tv_register_time:
				timePicker.show(tvRegisterTime);
				break;
			case R.id.tv_sent_certificate_time:
				timePicker.show(tvSentCertificateTime);
				break;
			case R.id.pv_vehicle_front:
				imgPvVehicleFront.choosePhoto(frontImagePath);
				break;
			case R.id.pv_vehicle_back:
				imgPvVehicleBack.choosePhoto(backImagePath);
				break;

			case R.id.tv_carcolor_from:
				// The picker is built lazily on first use and then reused, with setPicker swapping
				// in the list that belongs to the clicked field.
				if (optionsPicker != null) {
					optionsPicker.setPicker(colorOptions);
					optionsPicker.show();
				} else {
					showOptionsPicker(colorOptions);
					optionsPicker.setPicker(colorOptions);
					optionsPicker.show();
				}
				break;
			case R.id.tv_cartype_from:
				if (optionsPicker != null) {
					optionsPicker.setPicker(carTypeOptions);
					optionsPicker.show();
				} else {
					showOptionsPicker(carTypeOptions);
					optionsPicker.setPicker(carTypeOptions);
					optionsPicker.show();
				}
				break;
			case R.id.tv_energy_from:
				if (optionsPicker != null) {
					optionsPicker.setPicker(energyOptions);
					optionsPicker.show();
				} else {
					showOptionsPicker(energyOptions);
					optionsPicker.setPicker(energyOptions);
					optionsPicker.show();
				}
				break;
		}
	}

	@Override

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			String imgPath;
			switch (requestCode) {
				case 1000: // 拍照
					// The camera case takes the path held in PhotoSourceDialog.photoPath and never
					// reads the returned intent.
					imgPath = Uri.fromFile(new File(PhotoSourceDialog.photoPath)).getPath();
					onImagePicked(imgPath);
					break;
				case 100: // 图库
					// The gallery case resolves the returned content Uri to a file path before
					// uploading.
					Uri uri = data.getData();
					imgPath = PhotoSourceDialog.getPathFromUri(getActivity(), uri);
					onImagePicked(imgPath);
					break;
			}
		}
	}


	private void onImagePicked(String imagePath) {
		// Only the two photo controls react; a result arriving after any other click is dropped.
		switch (clickedViewId) {

			case R.id.pv_vehicle_front:
				frontImagePath = imagePath;
				uploadImage(frontImagePath, 4);
				break;
			case R.id.pv_vehicle_back:
				backImagePath = imagePath;
				uploadImage(backImagePath, 20);

				break;
		}
	}

	/**
	 * 上传行驶证图片，type 为 4 时是正面，为 20 时是背面
	 */
	public void uploadImage(String imagePath, int type) {
		// The image is compressed before being placed in the multipart body, with the side code
		// sent alongside it.
		com.lzy.okgo.model.HttpParams parameters = new com.lzy.okgo.model.HttpParams();
		parameters.put("type", type);
		parameters.put("file", ImageUtils.compress(imagePath, 500));

		com.lzy.okgo.OkGo.<QueryMsg<JsonMap<String, Object>>>post("http://freight-api.example/order/v1/pub/upload/upLoadImg")//
				.params(parameters)//
				.execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), true) {

					@Override
					public void onFail(int errno, String errmsg) {
						super.onFail(errno, errmsg);
						showToast(errmsg);
						// Failure clears only the stored path; the previous upload result for that
						// side stays in place.
						clearImagePath(type);
					}

					@Override
					public void onError(String errmsg) {
						super.onError(errmsg);
						showToast(errmsg);
						clearImagePath(type);
					}

					@Override
					public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> httpResponse, String msg) {
						showToast(msg);
						JsonMap<String, Object> data = httpResponse.body().getData();
						applyUploadResult(type, data);
					}
				});
	}


	/**
	 * Codes other than 4 and 20 leave both paths unchanged.
	 */
	private void clearImagePath(int type) {
		switch (type) {

			case 4:
				frontImagePath = "";
				break;
			case 20:
				backImagePath = "";
				break;
		}
	}

	private void applyUploadResult(int type, JsonMap<String, Object> data) {
		switch (type) {

			case 4:
				// The front result becomes the source of the image URL sent by submitCar and fills
				// the plate, owner, VIN, office and both dates.
				frontImageData = data;
				imgPvVehicleFront.setImage(frontImagePath, true);
				tvCarNum.setValue(data.getAllString("carCode"), true);
				tvCarOwner.setValue(data.getAllString("carOwner"), true);//车主
				// Usage type is overwritten only when the server returned one, so a value typed
				// earlier survives an empty reading.
				if (!data.getAllString("carProperty").isEmpty())
					tvCarNature.setValue(data.getAllString("carProperty"));
				tvCarVin.setValue(data.getAllString("carVin"), true);//vin码
				// An empty issuing office falls back to a fixed default text.
				tvCarOffice.setValue(data.getAllString("carDrivingSsuedBy").isEmpty() ? "运管局" : data.getAllString("carDrivingSsuedBy"));//发证机关
				tvRegisterTime.setText(data.getAllString("carDrivingRegistDate"));//注册日期
				tvSentCertificateTime.setText(data.getAllString("carDrivingIssueDate"));//发证日期
				// The plate read from the photo goes through the same lookup as a typed plate, but
				// without the focus rule's checks on its length or the dialog tags.
				if (existingCar == null) queryCarByCode(data.getAllString("carCode"));
				break;
			case 20:
				backImageData = data;
				imgPvVehicleBack.setImage(backImagePath, true);
				// Each back-side value has its own fixed default when the server returns it empty.
				if (backImageData.getAllString("overallDimension").isEmpty()) {
					carLength = "12000*2500*4000";
				} else {
					carLength = backImageData.getAllString("overallDimension");
				}
				if (backImageData.getAllString("approvedLoad").isEmpty()) {//核定载重
					tvCarSureWeight.setValue("40.00");
				} else {
					// The server value is divided by 1000 before formatting; for example, an
					// approvedLoad of 31000 becomes 31.0 and is then passed to MoneyUtil.format.
					tvCarSureWeight.setValue(MoneyUtil.format(backImageData.getDouble("approvedLoad") / 1000.0));
				}
				if (backImageData.getAllString("grossMass").isEmpty()) {//整车重量
					tvCarWeight.setValue("49.00");
				} else {
					tvCarWeight.setValue(MoneyUtil.format(backImageData.getDouble("grossMass") / 1000.0));
				}
				// An empty energy type selects a fixed default name and code.
				if (backImageData.getAllString("energyType").isEmpty()) {
					tvEnergy.setText("天然气");
					tvEnergy.setTag("E");
				} else {
					// Matching here uses the option's name, unlike showVehicleInfo which matches
					// codes; when no name matches, the energy field is left as it was.
					for (int i = 0; i < energyOptions.size(); i++) {
						if (energyOptions.get(i).getName().equals(backImageData.getAllString("energyType"))) {
							tvEnergy.setText(energyOptions.get(i).getName());
							tvEnergy.setTag(energyOptions.get(i).getValue());
						}
					}

				}
				break;

		}
	}


	@Override
	protected void loadData() {
		super.loadData();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 加载JSON
	 * @param fileName	文件名称
	 */
	public ArrayList<SelectBean> loadAssetList(String fileName) {
		// Reads the asset as one string and turns each array element into a SelectBean through
		// Gson.
		String data = new AssetReader().readAsset(getContext(), fileName);

		ArrayList<SelectBean> options = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(data);
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				options.add(gson.fromJson(array.optJSONObject(i).toString(), SelectBean.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return options;
	}
	/**
	 * 显示选择器
	 */
	private void showOptionsPicker(ArrayList<SelectBean> options) {
		// Built once with a custom layout; the select callback forwards the chosen position, and
		// clickedViewId decides which field receives it.
		optionsPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getActivity(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				applyOptionSelection(options, options1);
			}
		})

				.setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
					@Override
					public void customLayout(View v) {
						final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_confirm);
						TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirm pushes the current selection through returnData, which
								// reaches the select callback, and then closes the picker; cancel
								// only closes it.
								optionsPicker.returnData();
								optionsPicker.dismiss();
							}
						});

						tvCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								optionsPicker.dismiss();
							}
						});

					}
				})


				.isDialog(false)
				.setOutSideCancelable(false)


				.setOutSideColor(Color.parseColor("#00000000"))
				.build();


	}

	private void applyOptionSelection(ArrayList<SelectBean> options, int position) {
		// The position is read from the list that matches the clicked field, which is the list
		// setPicker showed for that click.
		switch (clickedViewId) {


			case R.id.tv_carcolor_from:
				tvCarcolor.setText(colorOptions.get(position).getName());
				tvCarcolor.setTag(colorOptions.get(position).getValue());
				break;
			case R.id.tv_cartype_from:
				tvCartype.setText(carTypeOptions.get(position).getName());
				tvCartype.setTag(carTypeOptions.get(position).getValue());
				break;
			case R.id.tv_energy_from:
				tvEnergy.setText(energyOptions.get(position).getName());
				tvEnergy.setTag(energyOptions.get(position).getValue());
				break;

		}
	}

	/**
	 * 查询车信息
	 *
	 * @param code 车牌号
	 */
	private void queryCarByCode(String code) {

		// Null or empty plates send nothing.
		if (code == null || code.isEmpty()) return;
		com.lzy.okgo.model.HttpParams parameters = new com.lzy.okgo.model.HttpParams();
		parameters.put("carCode", code);

		// Failure and error are ignored, so a plate unknown to the server leaves the form as it is
		// and no dialog appears.
		com.lzy.okgo.OkGo.<QueryMsg<JsonMap<String, Object>>>get("http://freight-api.example/user/v1/tmsUserCar/findByCardCode")//查询单车的平台信息接口
				.params(parameters)
				.execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), false) {

					@Override
					public void onFail(int errno, String errmsg) {
					}

					@Override
					public void onError(String errmsg) {
					}

					@Override
					public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> httpResponse, String msg) {
						// Storing the result as bindDialog's tag both blocks further lookups and
						// switches the submit button to binding.
						JsonMap<String, Object> data = httpResponse.body().data;
						bindDialog.setTag(data);
						bindDialog.show();
					}
				});
	}

	/**
	 * 车辆绑定
	 *
	 * @param carId 车辆 id
	 */
	private void bindCar(String carId) {

		com.lzy.okgo.model.HttpParams parameters = new com.lzy.okgo.model.HttpParams();
		parameters.put("carId", carId);
		// Binds the car to the signed-in user taken from userSession.
		parameters.put("userId", userSession.getUserId());

		com.lzy.okgo.OkGo.<QueryMsg<JsonMap<String, Object>>>post("http://freight-api.example/user/v1/tmsUserCar/driverBindCar")
				.params(parameters)
				.execute(new LoadingCallback<QueryMsg<JsonMap<String, Object>>>(getActivity(), true) {

					@Override
					public void onFail(int errno, String errmsg) {
						super.onFail(errno, errmsg);
						showToast(errmsg);
					}

					@Override
					public void onError(String errmsg) {
						super.onError(errmsg);
						showToast(errmsg);
					}

					@Override
					public void onSuccess(Response<QueryMsg<JsonMap<String, Object>>> httpResponse, String msg) {
						// Setting the marker tag stops further plate lookups; successDialog then
						// finishes the step through its listener.
						userSession.setCarStatus(0);
						successDialog.setTag("不重复请求，无用字符串");
						successDialog.show();
					}
				});
	}

	/**
	 * 提交车辆信息
	 */
	private void submitCar() {

		// Both sides must have a stored upload result, which comes either from a successful upload
		// or from showVehicleInfo for an unconfirmed car.
		if (frontImageData == null) {
			showToast("请认证行驶证正面");
			return;
		}
		if (backImageData == null) {
			showToast("请认证行驶证背面");
			return;
		}

		// Text fields are checked in form order and the first empty one ends the submit with no
		// request sent.
		if (InputUtil.isEmpty(tvCarNum.getValueView())) return;
		if (InputUtil.isEmpty(tvCarOwner.getValueView())) return;
		if (InputUtil.isEmpty(tvCarNature.getValueView())) return;
		if (InputUtil.isEmpty(tvCarVin.getValueView())) return;
		if (InputUtil.isEmpty(tvCarOffice.getValueView())) return;
		if (InputUtil.isEmpty(tvRegisterTime)) return;
		if (InputUtil.isEmpty(tvSentCertificateTime)) return;
		if (InputUtil.isEmpty(tvCarSureWeight.getValueView())) return;
		if (InputUtil.isEmpty(tvCarWeight.getValueView())) return;
		// Picker fields are checked through their tags, which hold the codes that are sent.
		if (tvCarcolor.getTag() == null) {
			showToast("请选择车牌颜色");
			return;
		}
		if (tvCartype.getTag() == null) {
			showToast("请选择车辆类型");
			return;
		}
		if (tvEnergy.getTag() == null) {
			showToast("请选择能源类型");
			return;
		}

		com.lzy.okgo.model.HttpParams parameters = new com.lzy.okgo.model.HttpParams();
		parameters.put("type", "tmsUserCar");


		parameters.put("userId", userSession.getUserId());
		// groupId is added only when the session holds a value of zero or more.
		if (userSession.getGroupId() > -1)
			parameters.put("groupId", userSession.getGroupId());
		// For an existing car, type is put a second time with a different value, and the car's id
		// is added.
		if (existingCar != null) {
			parameters.put("type", "icredit");
			parameters.put("carId", existingCar.getInteger("carId").intValue());

		}
		parameters.put("carDrivingImage", frontImageData.getAllString("carDrivingImage"));//行驶证正
		parameters.put("carDrivingImageSubface", backImageData.getAllString("carDrivingImageSubface"));//行驶证副

		parameters.put("carCode", InputUtil.getText(tvCarNum.getValueView()));
		parameters.put("carOwner", InputUtil.getText(tvCarOwner.getValueView()));//所有者
		// Tags hold codes, not display names; text such as the placeholder is never sent.
		parameters.put("carColor", tvCarcolor.getTag().toString());//车牌颜色
		parameters.put("carModel", tvCartype.getTag().toString());//车辆类型
		// The same vehicle-type code is sent under two parameter names.
		parameters.put("motCarPlatetypeCode", tvCartype.getTag().toString());//车辆类型
		parameters.put("carEnergyType", tvEnergy.getTag().toString());//能源属性
		parameters.put("carProperty", InputUtil.getText(tvCarNature.getValueView()));//使用性质
		parameters.put("carWeight", InputUtil.getText(tvCarWeight.getValueView()));//车辆重量
		parameters.put("carDrivingSsuedBy", InputUtil.getText(tvCarOffice.getValueView()));//发证机关
		parameters.put("carLoad", InputUtil.getText(tvCarSureWeight.getValueView()));//核定载重
		parameters.put("carDrivingRegistDate", InputUtil.getText(tvRegisterTime));//注册日期
		parameters.put("carDrivingIssueDate", InputUtil.getText(tvSentCertificateTime));//发证日期
		parameters.put("carVin", InputUtil.getText(tvCarVin.getValueView()));//vin码

		com.lzy.okgo.OkGo.<QueryMsg<HashMap<String, Object>>>post("http://freight-api.example/user/v1/tmsUserCar/driverSaveCarStep")
				.params(parameters)
				.execute(new LoadingCallback<QueryMsg<HashMap<String, Object>>>(getActivity(), true) {
					@Override
					public void onFail(int errno, String errmsg) {
						super.onFail(errno, errmsg);
						showToast(errmsg);
					}

					@Override
					public void onError(String errmsg) {
						super.onError(errmsg);
						showToast(errmsg);
					}

					@Override
					public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> httpResponse, String
							msg) {
						// Success is handled exactly like a bind: car status reset, marker tag
						// set, success dialog shown.
						userSession.setCarStatus(0);
						successDialog.setTag("不重复请求，无用字符串");
						successDialog.show();
					}
				});

	}
}
