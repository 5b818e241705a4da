/*
 * Holds a public total and a public list of Discredit records with no accessors or logic; total is
 * not derived from items, and each Discredit, being a non-static inner class, needs an enclosing
 * DiscreditData.
 */
package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

public class DiscreditData{
	public List<Discredit>   items;
	public  int total;
	public class Discredit implements Serializable {
		public String  areaname;
		public String  courtname;
		public String  duty;
		public String  gistid;
		public String  publishdate;
		public String  iname;
		public String  cardnum;
		public String  casecode;
		public long    regdate;
		public String  disrupttypename;
		public String  type;
		public String  businessentity;
		public String  id;
		public String  gistunit;
		public String  performance;
	}
}
