/*
 * Groups period-close entries by year: a year string paired with that year's list of
 * AccCheckoutModel.ValueBean items, both held by reference behind plain getters and setters.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * One row of the period-close screen: a year and its periods.
 */
public class AccCheckOutFinial {
    private String year;
    private List<AccCheckoutModel.ValueBean> valueBeans;

    public AccCheckOutFinial(String year, List<AccCheckoutModel.ValueBean> valueBeans) {
        this.year = year;
        this.valueBeans = valueBeans;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<AccCheckoutModel.ValueBean> getValueBeans() {
        return valueBeans;
    }

    public void setValueBeans(List<AccCheckoutModel.ValueBean> valueBeans) {
        this.valueBeans = valueBeans;
    }
}
