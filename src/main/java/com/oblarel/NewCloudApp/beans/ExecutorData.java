/*
 * Pairs a public total with a list of Executor records; Executor, being inner, needs an enclosing
 * ExecutorData.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

public class   ExecutorData{
	public List<Executor>   items;
	public  int total;
	public class Executor{
		public String  execCourtName;
		public String  partyCardNum;
		public long caseCreateTime;
		public String execMoney;
		public String caseCode;
		public String pname;
	}
}
