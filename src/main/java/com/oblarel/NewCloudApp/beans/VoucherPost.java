/*
 * Voucher header bean that gathers scalar values and a list of VoucherLinePost lines. Each setter
 * stores its argument as given and each getter returns it; no field is derived from another, and
 * toString prints the header with every line nested inside.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class VoucherPost {

    private int Attachments;
    private String CurrentPId;
    private String EditType;
    private String FileId;
    private String Note;
    /**
     * Stored separately; it is not summed from the lines' DEBIT or CREDIT values.
     */
    private double total;
    private String VDate;
    private int VgId;
    private String VId;
    private int VNum;
    /**
     * Null until setVoucherLines is called.
     */
    private List<VoucherLinePost> VoucherLines;
    private int VType;

    public int getVType() {
        return VType;
    }

    public void setVType(int VType) {
        this.VType = VType;
    }

    public void setAttachments(int Attachments) {
        this.Attachments = Attachments;
    }

    public void setCurrentPId(String CurrentPId) {
        this.CurrentPId = CurrentPId;
    }

    public void setEditType(String EditType) {
        this.EditType = EditType;
    }

    public void setFileId(String FileId) {
        this.FileId = FileId;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setVDate(String VDate) {
        this.VDate = VDate;
    }

    public void setVgId(int VgId) {
        this.VgId = VgId;
    }

    public void setVId(String VId) {
        this.VId = VId;
    }

    public void setVNum(int VNum) {
        this.VNum = VNum;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getVoucherLines.
     */
    public void setVoucherLines(List<VoucherLinePost> VoucherLines) {
        this.VoucherLines = VoucherLines;
    }

    public int getAttachments() {
        return Attachments;
    }

    public String getCurrentPId() {
        return CurrentPId;
    }

    public String getEditType() {
        return EditType;
    }

    public String getFileId() {
        return FileId;
    }

    public String getNote() {
        return Note;
    }

    public double getTotal() {
        return total;
    }

    public String getVDate() {
        return VDate;
    }

    public int getVgId() {
        return VgId;
    }

    public String getVId() {
        return VId;
    }

    public int getVNum() {
        return VNum;
    }

    public List<VoucherLinePost> getVoucherLines() {
        return VoucherLines;
    }

    /**
     * Nests each line's own toString through the list's toString, so one call prints the whole
     * voucher. VNum is wrapped in quotes though it is an int, so 3 prints as VNum='3', and a null
     * list prints as VoucherLines=null.
     */
    @Override
    public String toString() {
        return "VoucherPost{" +
                "Attachments=" + Attachments +
                ", CurrentPId='" + CurrentPId + '\'' +
                ", EditType='" + EditType + '\'' +
                ", FileId='" + FileId + '\'' +
                ", Note='" + Note + '\'' +
                ", total=" + total +
                ", VDate='" + VDate + '\'' +
                ", VgId=" + VgId +
                ", VId='" + VId + '\'' +
                ", VNum='" + VNum + '\'' +
                ", VoucherLines=" + VoucherLines +
                ", VType=" + VType +
                '}';
    }
}
