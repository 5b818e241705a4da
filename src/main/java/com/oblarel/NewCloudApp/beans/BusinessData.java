/*
 * One page of Business records: a total count and the item list.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class BusinessData {

    public int total;
    public List<Business> items;

}
