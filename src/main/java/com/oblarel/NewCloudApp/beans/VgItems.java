/*
 * Bean of an id, a name and a default flag. Accessor names come from the capitalised fields, so
 * the boolean getter is isIsDefault.
 */
package com.oblarel.NewCloudApp.beans;

public class VgItems {

    private int VgId;
    private String VgName;
    private boolean IsDefault;

    public void setVgId(int VgId) {
        this.VgId = VgId;
    }

    public void setVgName(String VgName) {
        this.VgName = VgName;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public int getVgId() {
        return VgId;
    }

    public String getVgName() {
        return VgName;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }
}
