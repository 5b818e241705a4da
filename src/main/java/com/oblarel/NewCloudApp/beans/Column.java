package com.oblarel.NewCloudApp.beans;

/**
 * One news column from ColumnManage. value1 is the tab title, value2 the kind of page ("1010" for
 * the recommended feed), num2 the column's mark for the column editor.
 */
public class Column {

    private int subKey;
    private String value1;
    private String value2;
    private int num2;

    public int getSubKey() {
        return subKey;
    }

    public void setSubKey(int subKey) {
        this.subKey = subKey;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public int getNum2() {
        return num2;
    }

    public void setNum2(int num2) {
        this.num2 = num2;
    }

    @Override
    public String toString() {
        return "Column{subKey=" + subKey + ", value1=" + value1 + ", value2=" + value2 + ", num2=" + num2 + "}";
    }
}
