/*
 * Public-field holder for one banner: display type, title, picture, link and type id.
 */
package com.oblarel.NewCloudApp.beans;

public class Banner {

    public int dispType;
    public String adTitle;
    public String picOne;
    public String link;
    public int typeID;
}
