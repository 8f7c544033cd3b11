/*
 * One goods line of a plan: the name, the unit it is settled in, and the quantity still waiting, a
 * primitive double that is never null.
 */
package com.my.freight.bean;

/**
 * One goods entry of a plan; goodsWaitQty is what is still to be dispatched.
 */
public class TmsOrderGoods {

    private String goodsName;
    private String goodsSettlementUnit;
    private double goodsWaitQty;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSettlementUnit() {
        return goodsSettlementUnit;
    }

    public double getGoodsWaitQty() {
        return goodsWaitQty;
    }
}
