/*
 * Holds one currency's id, code, name and rate-decimal setting as a plain bean with getters and
 * setters.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * One currency of Config.selectCurrency(). Id 1 is the base currency.
 */
public class CurrencyModel {
    private int Id;
    private String Code;
    private String Name;
    /**
     * RateDecimal is a String, not a number. Parse it before any arithmetic, and expect a parse
     * failure when it is empty or null.
     */
    private String RateDecimal;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRateDecimal() {
        return RateDecimal;
    }

    public void setRateDecimal(String rateDecimal) {
        RateDecimal = rateDecimal;
    }
}
