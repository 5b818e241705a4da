/*
 * Pairs an item's number and name with a full entry record and a local search key. The outer AANum
 * and AAName sit beside fields of the same names inside EntryBean, and nothing here keeps the two
 * pairs in step.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * One item of an assisting-accounting category (Config.selectAssistingSecond). key is local: the
 * search text to highlight.
 */
public class AssistingSecondModel {
    private String AANum;
    private String AAName;
    /**
     * Entry stays null unless setEntry is called or the source data supplies it, so check it
     * before calling getEntry().getNote() or any other field.
     */
    private EntryBean Entry;
    /**
     * key has no tie to the other fields: nothing in this class compares it with AANum or AAName
     * or changes them.
     */
    private String key;

    public String getAANum() {
        return AANum;
    }

    public void setAANum(String AANum) {
        this.AANum = AANum;
    }

    public String getAAName() {
        return AAName;
    }

    public void setAAName(String AAName) {
        this.AAName = AAName;
    }

    public EntryBean getEntry() {
        return Entry;
    }

    public void setEntry(EntryBean entry) {
        Entry = entry;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Being a static nested class, EntryBean needs no outer instance and can be created and filled
     * on its own. Its ASID, AAType and AAEID are ints and read 0 when absent.
     */
    public static class EntryBean {
        private int ASID;
        private int AAType;
        private int AAEID;
        private String AANum;
        private String AAName;
        private String Note;

        public int getASID() {
            return ASID;
        }

        public void setASID(int ASID) {
            this.ASID = ASID;
        }

        public int getAAType() {
            return AAType;
        }

        public void setAAType(int AAType) {
            this.AAType = AAType;
        }

        public int getAAEID() {
            return AAEID;
        }

        public void setAAEID(int AAEID) {
            this.AAEID = AAEID;
        }

        public String getAANum() {
            return AANum;
        }

        public void setAANum(String AANum) {
            this.AANum = AANum;
        }

        public String getAAName() {
            return AAName;
        }

        public void setAAName(String AAName) {
            this.AAName = AAName;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }
    }
}
