package com.oblarel.NewCloudApp.beans;

/**
 * The splash ad: its id, picture and link.
 */
public class Advertising {
    public int adId;
    public String adUrl;
    public String adLink;
}
