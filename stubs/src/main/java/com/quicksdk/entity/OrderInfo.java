package com.quicksdk.entity;

/**
 * Stand-in for QuickSDK's order entity.
 */
public class OrderInfo {
    private String goodsID, goodsName, goodsDesc, cpOrderID, extrasParams, callbackUrl;
    private double price, amount;
    private int count;

    public void setGoodsID(String value) { goodsID = value; }
    public void setGoodsName(String value) { goodsName = value; }
    public void setGoodsDesc(String value) { goodsDesc = value; }
    public void setCpOrderID(String value) { cpOrderID = value; }
    public void setPrice(double value) { price = value; }
    public void setAmount(double value) { amount = value; }
    public void setCount(int value) { count = value; }
    public void setExtrasParams(String value) { extrasParams = value; }
    public void setCallbackUrl(String value) { callbackUrl = value; }

    public String getGoodsID() { return goodsID; }
    public String getGoodsName() { return goodsName; }
    public String getGoodsDesc() { return goodsDesc; }
    public String getCpOrderID() { return cpOrderID; }
    public double getPrice() { return price; }
    public double getAmount() { return amount; }
    public int getCount() { return count; }
    public String getExtrasParams() { return extrasParams; }
    public String getCallbackUrl() { return callbackUrl; }
}
