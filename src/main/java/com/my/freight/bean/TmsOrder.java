/*
 * Carries a freight plan as read-only data: its ids and code, the shipper company, the loading and
 * unloading contacts with addresses split into province, city, area and detail, the settlement
 * unit price and information fee, the shipper's rules and the goods still to dispatch. Only
 * getters exist, so every value comes from whatever fills the fields, never from code here.
 */
package com.my.freight.bean;

import java.util.List;

/**
 * A freight plan (计划单), loaded by its order code.
 */
public class TmsOrder {

    private Integer orderId;
    private Integer groupId;
    private String orderCode;
    private String groupCompany;
    private String orderLoadContacter;
    private String loadProvinceName;
    private String loadCityName;
    private String loadAreaName;
    private String orderLoadAddress;
    private String orderUnloadContacter;
    private String unloadProvinceName;
    private String unloadCityName;
    private String unloadAreaName;
    private String orderUnloadDetail;
    /**
     * A primitive double, so unlike logisticsInfoFee it can never be null and reads 0 when never
     * set.
     */
    private double orderSettlementUnitprice;
    /**
     * Boxed, so getLogisticsInfoFee may return null; unboxing it straight into a double would then
     * throw.
     */
    private Double logisticsInfoFee;
    private TmsOrderRule tmsOrderRule;
    private List<TmsOrderGoods> tmsOrderGoodsList;

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getGroupCompany() {
        return groupCompany;
    }

    public String getOrderLoadContacter() {
        return orderLoadContacter;
    }

    public String getLoadProvinceName() {
        return loadProvinceName;
    }

    public String getLoadCityName() {
        return loadCityName;
    }

    public String getLoadAreaName() {
        return loadAreaName;
    }

    public String getOrderLoadAddress() {
        return orderLoadAddress;
    }

    public String getOrderUnloadContacter() {
        return orderUnloadContacter;
    }

    public String getUnloadProvinceName() {
        return unloadProvinceName;
    }

    public String getUnloadCityName() {
        return unloadCityName;
    }

    public String getUnloadAreaName() {
        return unloadAreaName;
    }

    public String getOrderUnloadDetail() {
        return orderUnloadDetail;
    }

    public double getOrderSettlementUnitprice() {
        return orderSettlementUnitprice;
    }

    public Double getLogisticsInfoFee() {
        return logisticsInfoFee;
    }

    public TmsOrderRule getTmsOrderRule() {
        return tmsOrderRule;
    }

    /**
     * Returns the held list itself, not a copy, and null when no goods list was set.
     */
    public List<TmsOrderGoods> getTmsOrderGoodsList() {
        return tmsOrderGoodsList;
    }
}
