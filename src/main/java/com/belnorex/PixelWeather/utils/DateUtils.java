/*
 * Static date helpers that reformat "yyyy-MM-dd" strings by splitting on '-', format the current
 * clock through shared formatter fields, or compute elapsed hours, minutes and days. Only the
 * string interval method goes through getTimeMillis and its "yyyy/MM/dd HH:mm" pattern.
 */
package com.belnorex.PixelWeather.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述: 日期工具类
 */
public class DateUtils
{

	static DateFormat df = new SimpleDateFormat("HH");
	static DateFormat df1 = new SimpleDateFormat("MM月dd日");
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	static SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
	public static SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");

	/**
	 * A string not matching "yyyy/MM/dd HH:mm" is logged and counted as 0 ms, so callers get a
	 * number instead of an exception.
	 */
	private static long getTimeMillis(String time) {
		long l = 0;
		try {
			l = sdf.parse(time).getTime();
		} catch (ParseException e) {
			Log.d("e.toString", e.toString());
		}
		return l;
	}

	/**
	 * Month and day keep their zero padding, unlike getMMDD. Input with fewer than two '-'
	 * separators throws ArrayIndexOutOfBoundsException.
	 */
	public static String getDate(String date){
		String[] split = date.split("-");
		return split[1] + "/" + split[2];
	}
	public static String getDate1(String date){
		String[] split = date.split("-");
		return split[1] + "月" + split[2] + "日";
	}

	public static String getDate(){
		return df1.format(new Date());
	}

	public static final String getTimeExpend(String startTime, String endTime) {
		long start = getTimeMillis(startTime);
		long t = getTimeMillis(endTime) - start;
		// Integer division truncates. A gap of 7,500,000 ms gives h = 2 and m = 300,000 / 60,000 =
		// 5, returned as "2:5".
		long h = t / (1000 * 60 * 60);
		long m = (t - h * (1000 * 60 * 60)) / (1000 * 60);

		return h + ":" + m;
	}

	public static final String getTimeExpend(long startTime, long endTime) {
		long t = endTime - startTime;
		long h = t / (1000 * 60 * 60);
		long m = (t - h * (1000 * 60 * 60)) / (1000 * 60);

		return h + ":" + m;
	}

	/**
	 * 根据时间戳，计算距离今天几天
	 */
	public static long getTimeExpend(long targetTime) {
		long nowTime = new Date().getTime();
		// Counts whole days truncated toward zero. A target less than a day away in either
		// direction gives 0.
		return ((nowTime - targetTime) / (1000 * 60 * 60 * 24));
	}

	/**
	 * 返回文字描述的星期
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekOfDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
		// Sunday-first array.
		int x = aCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (x < 0)
			x = 0;
		return weekOfDays[x];
	}
	
	public static String getWeekOfDate(String date) {
		String[] weekOfDays = { "周天", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar aCalendar = Calendar.getInstance();
		String[] split = date.split("-");
		// Calendar months count from 0, hence the - 1 on the parsed month.
		aCalendar.set(Integer.parseInt(split[0]),Integer.parseInt(split[1]) - 1,Integer.parseInt(split[2]));
		int x = aCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (x < 0)
			x = 0;
		return weekOfDays[x];
	}
	
	/**
	 * 将 "2017-12-03" 这样的日期转换为 12/3
	 */
	public static String getMMDD(String date) {
		
		String[] split = date.split("-");
		int month = Integer.parseInt(split[1]);  
		int day = Integer.parseInt(split[2]);  
		
		return month + "/" + day;
	}

	public static int getHour() {
		return Integer.parseInt(df.format(new Date()));
	}

}
