/*
 * One page of change records: a total plus items, each BusinessChange holding public string fields
 * with no accessors.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class BusinessChangeData {

    public int total;
    public List<BusinessChange> items;

    public class BusinessChange{

        public String changeItem;
        public String changeTime;
        public String contentAfter;
        public String contentBefore;
        public String createTime;

    }

}
