package com.oblarel.NewCloudApp.beans;

/**
 * One search hit: inPosition is the tax's index in the whole list, type 1 a tax shown as a table
 * (addedTax null), type 0 an item (addedTax set, or null when only the tax name matched), state 0
 * the first hit of its tax.
 */
public class SearchTaxQuery {
    public int count;
    public int inPosition;
    public int type;
    public int state;
    public AddedTax addedTax;
}
