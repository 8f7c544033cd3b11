/*
 * A picker entry: toString returns name, so a wheel shows the name, while value is the text that
 * gets submitted.
 */
package com.my.freight.bean;

/**
 * 选择项（车牌颜色、车辆类型、能源类型），name 显示，value 提交
 */
public class SelectBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** 选择器的滚轮显示名称 */
    @Override
    public String toString() {
        return name;
    }
}
