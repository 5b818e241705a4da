/*
 * Holds a total count and a list of Proceedings records as public fields. total is set
 * independently, so it need not equal items.size(); Proceedings is an inner class, so creating one
 * needs an enclosing ProceedingsData.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class ProceedingsData {
    public int total;


    public List<Proceedings> items;

    public class Proceedings {
        public String id;
        public String url;
        public String title;
        public String abstracts;
        public String doctype;
        public String plaintiffs;

        public String defendants;
        public String uuid;
        public String caseno;
        public long submittime;
        public String court;


        public String casetype;
        public String lawsuitUrl;
        public String casereason;

    }
}
