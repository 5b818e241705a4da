/*
 * Public-field record; the only constructor sets type and title1, leaving every other field null
 * until assigned directly.
 */
package com.oblarel.NewCloudApp.beans;

public class TaxLaws {
    public String title1;
    public String title2;
    public String title3;
    public String url;

    // 头部标签
    public String categoryName;
    public String url1;
    public String url2;
    public String url3;
    public int type;

    public TaxLaws(int type, String title1) {
        super();
        this.type = type;
        this.title1 = title1;
    }
}
