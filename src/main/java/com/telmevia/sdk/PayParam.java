/*
 * Holds the values of one payment request. The constructors replace a null or empty private info
 * string with the default "123456", and a null or empty notify URL with "". The setters store
 * values as given. isVaild checks only the item id and order number.
 */
package com.telmevia.sdk;

import android.text.TextUtils;

public class PayParam {
    /**
     * -1 marks an unset item id, and isVaild rejects it.
     */
    private int waresid = -1;
    private int price = 0;
    private int quantity = 0;
    private String cpprivateinfo = "123456";
    private String exorderno;
    private String notifyUrl;

    public PayParam(int waresid, int price, int quantity, String exorderno) {
        this(waresid, price, quantity, "123456", exorderno, "");
    }

    public PayParam(int waresid, int price, int quantity, String cpprivateinfo, String exorderno, String notifyUrl) {
        this.waresid = waresid;
        this.price = price;
        this.quantity = quantity;
        this.cpprivateinfo = TextUtils.isEmpty(cpprivateinfo) ? "123456" : cpprivateinfo;
        this.exorderno = exorderno;
        this.notifyUrl = TextUtils.isEmpty(notifyUrl) ? "" : notifyUrl;
    }

    public String getCpprivateinfo() {
        return cpprivateinfo;
    }

    public String getExorderno() {
        return exorderno;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getWaresid() {
        return waresid;
    }

    /**
     * True only when waresid is not -1 and exorderno is neither null nor empty; price and quantity
     * are not checked, so zero values still pass.
     */
    public boolean isVaild() {
        return waresid != -1 && !TextUtils.isEmpty(exorderno);
    }

    /**
     * Unlike the constructor, stores null or empty as given, with no default.
     */
    public void setCpprivateinfo(String cpprivateinfo) {
        this.cpprivateinfo = cpprivateinfo;
    }

    public void setExorderno(String exorderno) {
        this.exorderno = exorderno;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setWaresid(int waresid) {
        this.waresid = waresid;
    }
}
