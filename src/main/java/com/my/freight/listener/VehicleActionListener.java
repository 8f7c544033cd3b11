/*
 * scrollToNext passes a page with the car code and length; onCarBound passes the bound car as a
 * JsonMap.
 */
package com.my.freight.listener;

import common.JsonMap;

/**
 * 行驶证页通知宿主：翻到下一页，或已绑定平台上已有的车辆
 */
public interface VehicleActionListener {
    void scrollToNext(int page, String carCode, String carLength);

    void onCarBound(JsonMap<String, Object> car);
}
