/*
 * Stores eight values through paired setters and getters with no logic between them: each setter
 * overwrites its field and each getter returns it unchanged. The int fields AsId, Id, Standard and
 * Status and the double Rate read as 0 when never set, so a caller cannot tell an unset value from
 * a real zero.
 */
package com.oblarel.NewCloudApp.beans;

public class FcItem {

    private int AsId;
    private String PreName;
    private int Id;
    private String Code;
    private String Name;
    private double Rate;
    private int Standard;
    private int Status;

    public void setAsId(int AsId) {
        this.AsId = AsId;
    }

    public void setPreName(String PreName) {
        this.PreName = PreName;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setRate(double Rate) {
        this.Rate = Rate;
    }

    public void setStandard(int Standard) {
        this.Standard = Standard;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getAsId() {
        return AsId;
    }

    public String getPreName() {
        return PreName;
    }

    public int getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public double getRate() {
        return Rate;
    }

    public int getStandard() {
        return Standard;
    }

    public int getStatus() {
        return Status;
    }
}
