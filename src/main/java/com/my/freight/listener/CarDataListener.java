/*
 * One callback hands over the car data as a JsonMap, together with a fromServer flag.
 */
package com.my.freight.listener;

import common.JsonMap;

/**
 * 宿主把已有车辆的数据交给认证页
 */
public interface CarDataListener {
    void onCarInfoLoaded(JsonMap<String, Object> carInfo, boolean fromServer);
}
