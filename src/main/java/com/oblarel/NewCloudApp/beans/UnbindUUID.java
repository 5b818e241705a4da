/*
 * Pairs a string type with an int value, both set by the constructor and publicly writable.
 */
package com.oblarel.NewCloudApp.beans;

public class UnbindUUID {
    public String type;
    public int value;

    public UnbindUUID(String type, int value) {
        this.type = type;
        this.value = value;
    }
}
