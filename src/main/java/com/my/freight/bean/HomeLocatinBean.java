/*
 * Only the waybill object of the answer is kept. The load and unload coordinates are read from its
 * OrderBean fields.
 */
package com.my.freight.bean;

/**
 * The answer of order/v1/location/get: the waybill with its loading and unloading points.
 */
public class HomeLocatinBean {

    private OrderBean tmsShipping;

    public OrderBean getTmsShipping() {
        return tmsShipping;
    }
}
