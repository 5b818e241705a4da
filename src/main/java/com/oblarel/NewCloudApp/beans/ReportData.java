/*
 * Holds a total and a list of Report records, each with plaintiff and defendant lists of Defendant
 * entries plus string forms of both. Report and Defendant are inner classes, so new instances need
 * an enclosing ReportData.
 */
package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

public class ReportData {
    public int total;

    public List<Report> items;


    public class Report implements Serializable {
        public String caseNo;

        public long startDate;

        public String court;
        public String courtroom;
        public String contractors;
        // list to string
        public String strPlaintiff;
        public List<Defendant> plaintiff;

        public String caseReason;

        public String person;
        public String judge;
        public String strDefendant;
        public List<Defendant> defendant;
    }

    public class Defendant implements Serializable {
        public String id;
        public String name;
        public int type;
    }
}
