/*
 * A single callback carrying the plate number and the length text together.
 */
package com.my.freight.listener;

/**
 * 行驶证认证后把车牌号和外廓尺寸交给道路运输证页
 */
public interface CarPlateListener {
    void onCarPlateChanged(String plateNum, String carLength);
}
