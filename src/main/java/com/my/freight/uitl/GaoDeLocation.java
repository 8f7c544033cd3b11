/*
 * Runs continuous AMap positioning and uploads the device position when it has moved.
 * getMyPosition creates the location client. Each successful fix is stored in
 * Constant.lastLocation and broadcast on the EventBus, and it goes to insertAppPosition once it
 * lies more than 30 m from the last uploaded point kept in Constant.upLat/upLon. Those shared
 * Constant fields are the only link between the listener and the static upload method.
 */
package com.my.freight.uitl;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.bean.OrderBean;

import app.util.LogUtils;

import http.callback.LoadingCallback;
import http.model.ListInfo;
import http.model.QueryMsg;
import http.utils.Constant;

import org.greenrobot.eventbus.EventBus;

public class GaoDeLocation {

    private static final String TAG = "LocationService";

    AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    CalculationJuLI calculationJuLI = new CalculationJuLI();

    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null fixes and fixes with a non-success error code are only logged, so subscribers
            // and the server see successful fixes alone.
            if (amapLocation == null) {
                Log.i(TAG, "amapLocation is null!");
                return;
            } else if (amapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                Log.i(TAG, "amapLocation has exception errorCode:" + amapLocation.getErrorCode());
                return;
            }
            // Must be stored before upload, because insertAppPosition reads Constant.lastLocation.
            Constant.lastLocation = amapLocation;
            EventBus.getDefault().post(amapLocation);
            // A zero upLat or upLon means nothing has been uploaded yet, so the first fix is sent
            // without a distance check.
            if (Constant.upLat != 0 && Constant.upLon != 0) {
                double meter = calculationJuLI.getDistance(amapLocation.getLatitude(), amapLocation.getLongitude(), Constant.upLat, Constant.upLon);
                // getDistance returns kilometres, so this converts to metres. Example: a move of
                // 0.0003° latitude is 0.0003 × π/180 × 6378.137 ≈ 0.0334 km = 33.4 m, which
                // triggers an upload; 0.0002° (≈ 22 m) does not.
                meter *= 1000;
                if (meter > 30) {
                    insertAppPosition(Constant.mContext);
                }
            } else {
                insertAppPosition(Constant.mContext);
            }
        }
    };

    public void getMyPosition(int time) {

        // Destroys any earlier client first, so repeated calls leave a single client delivering
        // fixes.
        if (mLocationClient != null) mLocationClient.onDestroy();
        mLocationClient = new AMapLocationClient(Constant.mContext);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        mLocationOption.setInterval(time);
        //是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setOnceLocationLatest(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }


    /**
     * Requires getMyPosition to have run, since mLocationClient is null until then; this restarts
     * the existing client with its stored options.
     */
    public void startlocation() {
        mLocationClient.startLocation();
    }

    public void stoplocation() {
        mLocationClient.stopLocation();
    }


    /**
     * Requires Constant.lastLocation to be set. The upload is skipped when the longitude is 0 or no
     * user is logged in (userId ≤ 0).
     */
    public static void insertAppPosition(Context context) {
        // The cast relies on Constant.lastLocation holding an AMapLocation, as the listener stores
        // it.
        AMapLocation mLocation = (AMapLocation) Constant.lastLocation;
        if (mLocation.getLongitude() != 0 && Constant.mPreManager.getUserId() > 0) {
            HttpParams params = new HttpParams();
            params.put("userName", Constant.mPreManager.getUserName());
            params.put("userTel", Constant.mPreManager.getMobile());
            params.put("userRealName", Constant.mPreManager.getUserRealName());
            params.put("lat", mLocation.getLatitude());
            params.put("lng", mLocation.getLongitude());
            params.put("carId", Constant.mPreManager.getCarId());
            params.put("carCode", Constant.mPreManager.getCarCode());
            params.put("address", mLocation.getAddress());
            params.put("userId", Constant.mPreManager.getUserId());
            // The upload point is recorded before the request is sent and whatever its outcome, so
            // the 30 m threshold is measured from the last attempted upload.
            Constant.upLat = mLocation.getLatitude();
            Constant.upLon = mLocation.getLongitude();
            OkGo.<QueryMsg<ListInfo<OrderBean>>>post("https://freight.example/user/api/v1/tmsLocation/save")
                    .params(params)
                    .execute(new LoadingCallback<QueryMsg<ListInfo<OrderBean>>>(context, false) {

                        // The callbacks only log; a failed upload is not retried.
                        @Override
                        public void onSuccess(Response<QueryMsg<ListInfo<OrderBean>>> response, String msgStr) {
                            LogUtils.logInfo("bd location onSuccess");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            LogUtils.logError("bd location onFail");
                        }


                        @Override
                        public void onError(String msg) {
                            LogUtils.logError("bd location onError");
                        }
                    });
        }
    }


}
