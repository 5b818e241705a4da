package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One tax (shuizhong) of the asset "taxQuery" with its items.
 */
public class TaxQuery implements Serializable {
    public String shuizhong;
    public String shareurl;
    public List<AddedTax> children;
}
