package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One item (shuimu) of a tax with its rate, amount, deduction and note; child holds the rows of
 * the taxes that have a table per item.
 */
public class AddedTax implements Serializable {
    public String shuimu;
    public String shuilv;
    public String shuie;
    public String kcs;
    public String beizhu;
    public List<Child> child;

    public static class Child implements Serializable {
        public String year;
        public String pushuilv;
        public String youshuilv;
        public String jiesuh;
        public String hanyns;
        public String buhanyns;
        public String shuilv;
        public String kcs;
    }
}
