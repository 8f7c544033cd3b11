package com.my.freight.bean;

import java.util.List;

/**
 * One shipment (运单) as the server lists it. shippingCardAmt stays an Object: the screen lists a
 * card amount only when it arrives as a number.
 */
public class OrderBean {

    private int shippingId;
    private String shippingCode;
    private String shippingCarCode;
    private int shippingStatus;
    private String shippingLoadProvince;
    private String shippingUnloadProvince;
    private String shippingLoadArea;
    private String shippingUnloadArea;
    private String shippingLoadAreaName;
    private String shippingUnloadAreaName;
    private String shippingLoadAddress;
    private String shippingUnloadAddress;
    private String shippingLoadContacter;
    private String shippingUnloadContacter;
    private String groupCompany;
    private double shippingPayableAmt;
    private double shippingSettlementUnitprice;
    private double shippingFreightTotal;
    private int shippingDeficitWay;
    private double shippingDeficitValue;
    private double shippingDeficitUnitprice;
    private double shippingRiseValue;
    private double shippingRiseUnitprice;
    private String shippingOtherAmtDesc;
    private double logisticsInfoPrice;
    private double shippingAdvanceAmt;
    private int shippingPaySource;
    private String shippingPayUserName;
    private Object shippingCardAmt;
    private int oilOrGas;
    private String oilGasCardNo;
    private double shippingManagementAmt;
    private String etcCardNo;
    private double shippingCashAmt;
    private double shippingFinalAmt;
    private double shippingOtherDeduct;
    private double finishLoadTotal;
    private double finishUnloadTotal;
    private String finishLoadBill;
    private String finishUnloadBill;
    private String createTime;
    private String finishLoadTime;
    private String finishUnloadTime;
    private String finishSignTime;
    private String financeConfirmTime;
    private String updateTime;
    private TmsOrderRule tmsOrderRule;
    private List<TmsShippingGoodsListBean> tmsShippingGoodsList;

    public int getShippingId() {
        return shippingId;
    }

    public String getShippingCode() {
        return shippingCode;
    }

    public String getShippingCarCode() {
        return shippingCarCode;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public String getShippingLoadProvince() {
        return shippingLoadProvince;
    }

    public String getShippingUnloadProvince() {
        return shippingUnloadProvince;
    }

    public String getShippingLoadArea() {
        return shippingLoadArea;
    }

    public String getShippingUnloadArea() {
        return shippingUnloadArea;
    }

    public String getShippingLoadAreaName() {
        return shippingLoadAreaName;
    }

    public String getShippingUnloadAreaName() {
        return shippingUnloadAreaName;
    }

    public String getShippingLoadAddress() {
        return shippingLoadAddress;
    }

    public String getShippingUnloadAddress() {
        return shippingUnloadAddress;
    }

    public String getShippingLoadContacter() {
        return shippingLoadContacter;
    }

    public String getShippingUnloadContacter() {
        return shippingUnloadContacter;
    }

    public String getGroupCompany() {
        return groupCompany;
    }

    public double getShippingPayableAmt() {
        return shippingPayableAmt;
    }

    public double getShippingSettlementUnitprice() {
        return shippingSettlementUnitprice;
    }

    public double getShippingFreightTotal() {
        return shippingFreightTotal;
    }

    public int getShippingDeficitWay() {
        return shippingDeficitWay;
    }

    public double getShippingDeficitValue() {
        return shippingDeficitValue;
    }

    public double getShippingDeficitUnitprice() {
        return shippingDeficitUnitprice;
    }

    public double getShippingRiseValue() {
        return shippingRiseValue;
    }

    public double getShippingRiseUnitprice() {
        return shippingRiseUnitprice;
    }

    public String getShippingOtherAmtDesc() {
        return shippingOtherAmtDesc;
    }

    public double getLogisticsInfoPrice() {
        return logisticsInfoPrice;
    }

    public double getShippingAdvanceAmt() {
        return shippingAdvanceAmt;
    }

    public int getShippingPaySource() {
        return shippingPaySource;
    }

    public String getShippingPayUserName() {
        return shippingPayUserName;
    }

    public Object getShippingCardAmt() {
        return shippingCardAmt;
    }

    public int getOilOrGas() {
        return oilOrGas;
    }

    public String getOilGasCardNo() {
        return oilGasCardNo;
    }

    public double getShippingManagementAmt() {
        return shippingManagementAmt;
    }

    public String getEtcCardNo() {
        return etcCardNo;
    }

    public double getShippingCashAmt() {
        return shippingCashAmt;
    }

    public double getShippingFinalAmt() {
        return shippingFinalAmt;
    }

    public double getShippingOtherDeduct() {
        return shippingOtherDeduct;
    }

    public double getFinishLoadTotal() {
        return finishLoadTotal;
    }

    public double getFinishUnloadTotal() {
        return finishUnloadTotal;
    }

    public String getFinishLoadBill() {
        return finishLoadBill;
    }

    public String getFinishUnloadBill() {
        return finishUnloadBill;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishLoadTime() {
        return finishLoadTime;
    }

    public String getFinishUnloadTime() {
        return finishUnloadTime;
    }

    public String getFinishSignTime() {
        return finishSignTime;
    }

    public String getFinanceConfirmTime() {
        return financeConfirmTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public TmsOrderRule getTmsOrderRule() {
        return tmsOrderRule;
    }

    public List<TmsShippingGoodsListBean> getTmsShippingGoodsList() {
        return tmsShippingGoodsList;
    }

    public static class TmsShippingGoodsListBean {

        private String goodsName;
        private String goodsSettlementUnit;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSettlementUnit() {
            return goodsSettlementUnit;
        }
    }
}
