package com.oblarel.NewCloudApp.beans;

/**
 * An ad and its weight in the weighted draw.
 */
public class AdWeight {

    private int weight;
    private Advertisement advertisement;

    public int getWeight() {
        return weight;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }
}
