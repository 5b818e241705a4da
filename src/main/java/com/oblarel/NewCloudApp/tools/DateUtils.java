/*
 * Converts between date strings and Date or millisecond values with SimpleDateFormat in the
 * default time zone, and orders or picks dates stored as yyyy-MM-dd HH:mm:ss strings. The list
 * helpers parse each entry through getDate(String) but return the original strings.
 */
package com.oblarel.NewCloudApp.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateUtils {

	private static String TAG = "DateUtils";
	
	/**
	 * Returns null instead of throwing when the text does not match yyyy-MM-dd HH:mm:ss.
	 */
	public static Date getDate(String dateStr) {
		
		SimpleDateFormat sdf=null;
		Date d= null;
		try{
			 sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 d=sdf.parse(dateStr);
		}catch(ParseException e){
		}
		return d;
	}
    
	/**
	 * A bubble sort that reorders the given list in place, earliest first, and returns the same
	 * list. It swaps only when an entry is strictly earlier, so equal dates keep their order.
	 * Every entry must parse, because a null from getDate would throw on before().
	 */
	public static List<String> sortDateList(List<String> list){
		
		int I = 0;
		int J = 0;
		
		Date d1 = new Date();
		Date d2 = new Date();
		
		for(I=0; I<list.size(); I++){
			for(J=0; J<list.size()-1-I; J++){
				
				d1 = DateUtils.getDate(list.get(J));
				d2 = DateUtils.getDate(list.get(J+1));
				
				if(d2.before(d1)){
					String temp = "";
					temp = list.get(J+1);
					list.set(J+1, list.get(J));
					list.set(J, temp);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * The list must not be empty. When dates tie, the first earliest entry wins, because POSITION
	 * moves only for a strictly earlier date.
	 */
	public static String getMinDate(List<String> list){
		
		int I = 0;
		int POSITION = 0;
		
		Date dMin  = DateUtils.getDate(list.get(I));
		Date date = DateUtils.getDate(list.get(I));
		
		for(I=1; I<list.size(); I++){
			
			date = DateUtils.getDate(list.get(I));
			
			if(date.before(dMin)){
				dMin = date;
				POSITION = I;
			}
			
		}
		
		return list.get(POSITION);
	}
	
	/**
	 * Mirrors getMinDate: it tracks the latest date and keeps the first index among equal maxima.
	 */
	public static String getMaxDate(List<String> list){
	
		int I = 0;
		int POSITION = 0;
		
		Date dMax  = DateUtils.getDate(list.get(I));
		Date date = DateUtils.getDate(list.get(I));
		
		for(I=1; I<list.size(); I++){
			
			date = DateUtils.getDate(list.get(I));
			
			if(dMax.before(date)){
				dMax = date;
				POSITION = I;
			}
			
		}
		
		return list.get(POSITION);
	}
	
	// 获得当前系统时间   
	public static String getSysDate(){
		
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd_HHmmss");       
		Date curDate   =   new  Date(System.currentTimeMillis());//获取当前时间       
		return formatter.format(curDate);
	}


	/**
	 * 根据日期毫秒数获取到年份
	 * @param milSecond
	 * @return
	 */
	public static String getYear(long milSecond){
		Date  date = new Date(milSecond);
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		return format.format(date);
	}


	/**
	 * 根据日期毫秒数获取到具体日期
	 * @param milSecond
	 * @return yyyy-MM-dd  HH:mm:ss
	 */
	public static String getDate(long milSecond){
		Date  date = new Date(milSecond);
		// Two spaces separate the date and the time here, while getLong and getDate(String) expect
		// one, so this output does not parse back through them.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return format.format(date);
	}


	/**
	 * 根据日期毫秒数获取到具体日期
	 * @param milSecond
	 * @return yyyy-MM-dd 
	 */
	public static String getYearMonthDay(long milSecond){
		Date  date = new Date(milSecond);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * 根据日期获取毫秒数
	 * @param dateStr 日期字符串格式：yyyy-MM-dd HH:mm:ss
	 * @return 时间的毫秒数，如果出错返回0
	 */
	public static long getLong(String dateStr){
		SimpleDateFormat sdf=null;
		// Stays 0 when parsing fails, which is the same value as the epoch instant.
		long mills = 0;
		try{
			sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mills = sdf.parse(dateStr).getTime();
		}catch(ParseException e){
			Logger.e(TAG, "", e);
		}
		return mills;
	}

}
