/*
 * Holds one AA record as a plain mutable bean. Each private field is written by its setter and
 * read by its getter unchanged, with no checks or defaults beyond Java's own: 0 for the ints and
 * null for the strings. toString lists every field in declaration order for logging.
 */
package com.oblarel.NewCloudApp.beans;

public class AAItem {
    private int ASID;
    private int AAType;
    private String TypeName;
    private int AAEID;
    private String AANum;
    private String AAName;
    /**
     * Status is kept as a raw int, and the bean attaches no meaning to particular values.
     */
    private int Status;
    private String Acromym;
    private String PreName;


    public void setASID(int ASID) {
        this.ASID = ASID;
    }

    public void setAAType(int AAType) {
        this.AAType = AAType;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public void setAAEID(int AAEID) {
        this.AAEID = AAEID;
    }

    public void setAANum(String AANum) {
        this.AANum = AANum;
    }

    public void setAAName(String AAName) {
        this.AAName = AAName;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setAcromym(String acromym) {
        Acromym = acromym;
    }

    public void setPreName(String preName) {
        PreName = preName;
    }

    public int getASID() {
        return ASID;
    }

    public int getAAType() {
        return AAType;
    }

    public String getTypeName() {
        return TypeName;
    }

    public int getAAEID() {
        return AAEID;
    }

    public String getAANum() {
        return AANum;
    }

    public String getAAName() {
        return AAName;
    }

    public int getStatus() {
        return Status;
    }

    public String getAcromym() {
        return Acromym;
    }

    public String getPreName() {
        return PreName;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and ints print bare, so an unset AAName shows
        // as AAName='null' while an unset AAEID shows as AAEID=0.
        return "AAItem{" +
                "ASID=" + ASID +
                ", AAType=" + AAType +
                ", TypeName='" + TypeName + '\'' +
                ", AAEID=" + AAEID +
                ", AANum='" + AANum + '\'' +
                ", AAName='" + AAName + '\'' +
                ", Status=" + Status +
                ", Acromym='" + Acromym + '\'' +
                ", PreName='" + PreName + '\'' +
                '}';
    }
}
