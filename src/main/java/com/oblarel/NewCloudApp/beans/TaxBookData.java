package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One accounting standard of the asset "TaxBookData": categories (leibie), each with its
 * sub-categories (zilei), each with its standard entries (借 lines and 贷 lines).
 */
public class TaxBookData {
    public String name;
    public List<Category> children;

    public static class Category implements Serializable {
        public String leibie;
        public String leibiecode;
        public List<Item> child;
    }

    public static class Item implements Serializable {
        public String zilei;
        public String zileicode;
        public List<Detail> detail;
    }

    public static class Detail implements Serializable {
        public String title;
        public List<Line> jie;
        public List<Line> dai;
    }

    public static class Line implements Serializable {
        public String d;
    }
}
