/*
 * Holds the shipper's switches for a plan and its shipments as plain int fields, plus the advance
 * payment amount; only getters exist.
 */
package com.my.freight.bean;

/**
 * The shipper's rules attached to a plan (TmsOrder) and to each of its shipments (OrderBean).
 */
public class TmsOrderRule {

    private int displayAmountEnable;
    private int isNumberUploadEnable;
    private int payInAdvanceEnable;
    private int payInAdvanceExamine;
    private int payInAdvanceExamineType;
    /**
     * A primitive double, so it reads 0 rather than null when it was never set.
     */
    private double payInAdvanceAmount;

    public int getDisplayAmountEnable() {
        return displayAmountEnable;
    }

    public int getIsNumberUploadEnable() {
        return isNumberUploadEnable;
    }

    public int getPayInAdvanceEnable() {
        return payInAdvanceEnable;
    }

    public int getPayInAdvanceExamine() {
        return payInAdvanceExamine;
    }

    public int getPayInAdvanceExamineType() {
        return payInAdvanceExamineType;
    }

    public double getPayInAdvanceAmount() {
        return payInAdvanceAmount;
    }
}
