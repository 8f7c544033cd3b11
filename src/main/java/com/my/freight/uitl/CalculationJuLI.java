/*
 * Geographic helpers around AMap LatLng values: great-circle distance in kilometres by the
 * spherical law of cosines, a kilometre-to-degree conversion that drives a square range test,
 * navigation launched through the map app's route URI or a web navigation page, and a
 * Baidu-to-AMap coordinate conversion. The distance and range methods share EARTH_RADIUS, while
 * the navigation and conversion helpers are static and keep no state.
 */
package com.my.freight.uitl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @类 名：CalculationJuLI  计算两个坐标点间的距离  单位：公里
 */
public class CalculationJuLI {

    /**
     * Radius in kilometres; both the distances and the kilometres-per-degree length in getDegrees
     * scale with it.
     */
    private double EARTH_RADIUS = 6378.137;// 地球半径

    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public double getDistance(LatLng latLng1, LatLng latLng2) {
        if (latLng1 == null || latLng2 == null)
            return 0;
        return getDistance(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);
    }

    // 球面余弦定理，结果单位为公里
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // 0.017453292519943295 is π/180, the same factor rad() applies. Example: two points 1° of
        // latitude apart on one meridian give a central angle of 0.0174533 rad, and times 6378.137
        // that is ≈ 111.32 km.
        double radLat1 = 0.017453292519943295 * lat1;
        double radLat2 = 0.017453292519943295 * lat2;

        double sinProduct = Math.sin(radLat1) * Math.sin(radLat2);

        // This is the central angle acos(cos φ1·cos φ2·cos Δλ + sin φ1·sin φ2). Two identical
        // points give acos(1) = 0.
        // Rounding can push the sum just above 1, so it is capped there.
        double s = Math.acos(Math.min(1.0,
                Math.cos(radLat1) * Math.cos(radLat2)
                        * Math.cos(0.017453292519943295 * lng2 - 0.017453292519943295 * lng1)
                        + sinProduct
        ));
        s = s * EARTH_RADIUS;
        return s;
    }

    /**
     * 根据距离求对应的经纬度差
     *
     * @param m 距离 单位是千米
     * @return 保留六位小数的度数
     */
    public String getDegrees(int m) {
        // 每一度对应的弧长，单位km
        double degreeLength = EARTH_RADIUS * 2 * 3.14 / 360;

        // Locale.US fixes '.' as the separator so that isScope can parse the text on any device
        // locale. With '#' as the integer part, m = 1 gives 1 / 111.2631 = .008988 with no leading
        // zero, which Double.valueOf still accepts.
        DecimalFormat df = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(m / degreeLength);
    }

    /**
     * 根据中心点和半径获取范围
     *
     * @param centerpoint 中心坐标
     * @param range       半径 单位是千米
     * @param markerPoint 需要判断的坐标
     * @return 坐标是否在范围内
     */
    public boolean isScope(LatLng centerpoint, int range, LatLng markerPoint) {
        // One degree offset serves both latitude and longitude, so the region is a square in
        // degrees around the centre. Example: range 10 gives .089877, so for centre (30, 120) the
        // latitude must lie strictly between 29.910123 and 30.089877.
        Double degree = Double.valueOf(getDegrees(range));

        LatLng centerPoint = centerpoint;
        LatLng mMarkerPoint = markerPoint;

        Double mMinLatitude = centerPoint.latitude - degree; // 纬度
        Double mMaxLatitude = centerPoint.latitude + degree; // 纬度
        Double mMinLongitude = centerPoint.longitude - degree; // 经度
        Double mMaxLongitude = centerPoint.longitude + degree; // 经度

        // Strict comparisons exclude points exactly on the edge, and range 0 lets no point pass.
        if (mMinLatitude < mMarkerPoint.latitude
                && mMaxLatitude > mMarkerPoint.latitude
                && mMinLongitude < mMarkerPoint.longitude
                && mMaxLongitude > mMarkerPoint.longitude) {

            return true;
        } else {

            return false;
        }

    }

    /**
     * 空实现
     */
    public static void getOption(Context context, LatLng startLatlng, LatLng endLatlng, String sname, String dname) {
    }

    /**
     * 调用高德地图导航
     */
    public static void getOption(Context context, LatLng startLatlng, LatLng endLatlng, String endDName) {

        // A null endpoint stops here with a toast, and no intent is started.
        if (startLatlng == null || endLatlng == null) {
            try {
                Toast.makeText(context, "经纬度不全或初始化失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(context, "经纬度不全或初始化失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        try {
            // The app route is used only when a directory for that package exists under
            // /data/data; otherwise a browser opens the web navigation page.
            if (isInstallByread("com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("androidamap://route?sourceApplication=2131296328&" +
                        "slat=" + startLatlng.latitude + "&slon=" + startLatlng.longitude + "&" +
                        "sname=" + "我的位置" + "&dlat=" + endLatlng.latitude + "&dlon=" + endLatlng.longitude + "&" +
                        "dname=" + endDName + "&dev=0&m=0&t=2&showType=1"));

                context.startActivity(intent);

            } else {

                String url = "https://uri.amap.com/navigation?";

                if (startLatlng != null && endLatlng != null) {
                    // The web URL gives each point as longitude,latitude,name, the reverse of the
                    // app URI's slat/slon order.
                    url += "from=" + startLatlng.longitude + "," + startLatlng.latitude + "," + "起点";
                }

                url += "&to=" + endLatlng.longitude + "," + endLatlng.latitude + "," + "终点&mode=car";
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
            // Any exception while building or starting the intent, such as no activity able to
            // handle it, ends in the 导航失败 toast instead of propagating.
            try {
                Toast.makeText(context, "导航失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                Toast.makeText(context, "经纬度不全或初始化失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //百度坐标系------>火星坐标系（高德)
    static private double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * Subtracts fixed offsets, converts to a radius z and an angle theta, perturbs both with small
     * terms in x_pi, then converts back with latitude z·sin(theta) and longitude z·cos(theta).
     */
    public static LatLng bd_decrypt(double bd_lat, double bd_lon)             {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;     
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);     
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);     
        LatLng latLng = new LatLng(z * Math.sin(theta),z * Math.cos(theta)) ;
        return latLng;
    }
    
    private static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }
}
