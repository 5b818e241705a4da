package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * A course category and its courses. parent is the category's number, equal to its courses'
 * prodSubtype.
 */
public class ProductType {

    private int parent;
    private String typeName;
    private List<Product> products;

    public int getParent() {
        return parent;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<Product> getProducts() {
        return products;
    }
}
