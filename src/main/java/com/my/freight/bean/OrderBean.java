package com.my.freight.bean;

/**
 * One shipment (运单). Only its type is used here (location upload and list answers).
 */
public class OrderBean {
}
