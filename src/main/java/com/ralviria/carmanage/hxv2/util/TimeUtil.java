/*
 * Static helpers that parse and format date strings with SimpleDateFormat in Locale.CHINA, measure
 * the gap between two times in minutes, milliseconds or whole days, and shift dates by days,
 * minutes, months or years, often from the current clock. Methods that parse or format build a new
 * formatter per call, except the synchronized month-boundary methods, which share the static
 * format field. Some helpers build on others: checkDate parses through getDateByString and
 * measures with getInterval(Date, Date), and getStringByString formats through getStringByDate.
 * Durations are spelled out with Chinese day, hour and minute units.
 */
package com.ralviria.carmanage.hxv2.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	/**
	 * Splits a millisecond span into whole days, remaining hours and remaining minutes, and
	 * appends each part only when it is nonzero; seconds are dropped. For example 90061000 ms (1
	 * day, 1 hour, 1 minute, 1 second) gives "1天1小时1分钟", and any span under one minute gives an
	 * empty string.
	 */
	public static String formatDuring(long mss) {
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		String s="";
		if(days!=0){
					s=days + "天";
		}
		if(hours!=0){
					s=s+hours + "小时";
		}
		
		if(minutes!=0){
			s=s+minutes + "分钟";
        }
		return s;
     }
	/**
	 * Shifts the parsed date by i days, not months, because it adds to DAY_OF_MONTH, then formats
	 * it back in the same pattern; with yyyy-MM-dd and i = -1 it returns the previous day. A parse
	 * failure is only printed, not rethrown.
	 */
	public static String getLastMonth(String nowmonth, String pattern,int i) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		Date now = null;
		try {
			now = sdf.parse(nowmonth);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
	    cal.setTime(now);
	    cal.add(Calendar.DAY_OF_MONTH,i);
		String lastMonth = sdf.format(cal.getTime());
		return lastMonth;
	}
	/**
	 * Applies the same day shift as getLastMonth(String, String, int), but returns the input
	 * string unchanged when the shifted time would lie after the current clock.
	 */
	public static String getLastMonthAndCheckDate(String nowmonth, String pattern,int i) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		Date now = null;
		try {
			now = sdf.parse(nowmonth);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
	    cal.setTime(now);
	    cal.add(Calendar.DAY_OF_MONTH,i);
	    // 结果晚于当前时间时返回原日期
	    if(cal.getTimeInMillis()>Calendar.getInstance().getTimeInMillis())
	    	return nowmonth;
	    else
	    	return sdf.format(cal.getTime());
	}
	/**
	 * Checks a start/end pair in yyyy-MM-dd HH:mm and returns 0 when valid, 1 when either string
	 * does not parse (getDateByString gives null), 2 when end is before start, and 3 when the span
	 * exceeds 4320 minutes, which is three days. Equal times return 0, a span of exactly 4320
	 * minutes still returns 0, and one more minute returns 3.
	 */
	public static int checkDate(String startDate,String endDate){
		Date stdate=getDateByString(startDate,"yyyy-MM-dd HH:mm");
		Date enddate=getDateByString(endDate,"yyyy-MM-dd HH:mm");
		int code=0;
		if((stdate==null)||(enddate==null))
			code=1;
		else{
			Calendar calendar1 = Calendar.getInstance();
		    calendar1.setTime(stdate);
		    Calendar calendar2 = Calendar.getInstance();
		    calendar2.setTime(enddate);
		    if(calendar2.before(calendar1))
		    	code=2;/*结束时间不能小于开始时间*/
		    else{
			  long b = TimeUtil.getInterval(stdate,enddate);
			  System.out.println(b+"<<<<<<<<<<<<<<<<<<<");
			  if(b>4320)
				  code=3;/*时间范围不能大于三天*/
		    }
		}
		return code;
	}
	
	public static String getStringByDate2(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(date);
	}

	public static String getStringByString(String datetime, String from,
			String to) {
		SimpleDateFormat sdf1 = new SimpleDateFormat(from, Locale.CHINA);
		Date date = null;
		try {
			date = sdf1.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return getStringByDate(date, to);
	}

	/**
	 * Unlike most parsers here, this one reports an unparseable string by returning null, and
	 * checkDate relies on that to produce code 1.
	 */
	public static Date getDateByString(String datetime, String to) {
		SimpleDateFormat sdf1 = new SimpleDateFormat(to, Locale.CHINA);
		Date date = null;
		try {
			date = sdf1.parse(datetime);
		} catch (ParseException e) {
			date=null;
		}
		return date;
	}
	
	/**
	 * Adds prestoretime minutes, so a negative value moves back in time, then formats with the
	 * given pattern; only the local variable is reassigned, so the caller's Date is left as it
	 * was.
	 */
	public static String getSomeMinuteAgoTime(Date date, int prestoretime,
			String format) {
		
		Calendar calendar =Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MINUTE, prestoretime);
		date = calendar.getTime();
		 
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	
	}

	// 格式化为 分:秒
		public static String format(long timelong) {
			 // Days and hours are removed first, so only the minutes within the hour and the
			 // seconds remain, both zero-padded to two digits: 3725000 ms (1 h 2 min 5 s) gives
			 // "02:05".
			 final long MSC_PER_DAY = 1000 * 60 * 60 * 24;
			 //在结果中移除使用天数表示的时间 
			 timelong -= (timelong / MSC_PER_DAY) * MSC_PER_DAY; 
			 
			 //计算小时数所使用的毫秒数
			final long MSC_PER_HOUR = 1000 * 60 * 60;
			//在结果中移除使用小时表示的时间
			timelong -= (timelong / MSC_PER_HOUR) * MSC_PER_HOUR; 
			final long MSC_PER_MINUTE = 1000*60;
			 long minute = timelong / MSC_PER_MINUTE;
			 timelong -= (timelong / MSC_PER_MINUTE) * MSC_PER_MINUTE;
			 
			 //计算秒数所使用的毫秒数
			 final long MSC_PER_SECOND = 1000;
			 long second = timelong/ MSC_PER_SECOND;
			 timelong -= (timelong / MSC_PER_SECOND) * MSC_PER_SECOND;
			 
			 return (minute < 10 ? "0" + minute : "" + minute)
			 + ":" + (second < 10 ? "0" + second : "" + second);
			 
			
		}
		
		/**
		 * Minutes from datetime (yyyy-MM-dd HH:mm) to currentDate, positive when datetime is
		 * earlier; integer division truncates toward zero, so 90 seconds counts as 1.
		 */
		public static long getDD(String datetime,Date currentDate){
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.CHINA);
			Date date = null;
			try {
				date = sdf1.parse(datetime);
			} catch (ParseException e) {
				e.printStackTrace();
			}		
			return ((currentDate.getTime()-date.getTime())/(60*1000));
			
			
		} 
	public static long getInterval(String startTime,String endTime,String format){
		SimpleDateFormat sdf1 = new SimpleDateFormat(format,
				Locale.CHINA);
		Date date = null;
		Date date2 = null;
		try {
			date = sdf1.parse(startTime);
			date2 = sdf1.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		return ((date2.getTime()-date.getTime())/(60*1000));
		
		
	}
	/**
	 * Builds the same day/hour/minute text as formatDuring from endTime minus startTime, both
	 * parsed with format.
	 */
	public static String getInterval2(String startTime,String endTime,String format){
		SimpleDateFormat sdf1 = new SimpleDateFormat(format,
				Locale.CHINA);
		Date date = null;
		Date date2 = null;
		try {
			date = sdf1.parse(startTime);
			date2 = sdf1.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		long mss = (date2.getTime()-date.getTime());
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		String s="";
		if(days!=0){
					s=days + "天";
		}
		if(hours!=0){
					s=s+hours + "小时";
		}
		
		if(minutes!=0){
			s=s+minutes + "分钟";
			}
		return s;
		
	}
	/**
	 * Whole days from startTime to endTime, truncated toward zero; a negative difference has 365
	 * added, so an end two days before the start gives 363, and one 36 hours before gives -1 + 365
	 * = 364.
	 */
	public static long getIntervalDay(String startTime,String endTime,String format){
		SimpleDateFormat sdf1 = new SimpleDateFormat(format,
				Locale.CHINA);
		Date date = null;
		Date date2 = null;
		try {
			date = sdf1.parse(startTime);
			date2 = sdf1.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if((date2.getTime()-date.getTime())>=0)
			return (date2.getTime()-date.getTime())/(60*1000*60*24);
		else
			return (date2.getTime()-date.getTime())/(60*1000*60*24)+365;
		
		
	}
	
	public static long getInterval(Date start,Date end){
		return ((end.getTime()-start.getTime())/(60*1000));
	}
	
	public static String getStringByDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return sdf.format(date);
	}

	public static String getYearBefore(int years, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, years);
		return sdf.format(cal.getTime());
	}

	/**
	 * A lenient SimpleDateFormat parse accepts out-of-range fields and rolls them over, so the
	 * string is parsed, formatted again and compared with the input. With yyyy-MM-dd a day of 32
	 * rolls into the next month, the round trip differs and the result is false; an unpadded field
	 * fails the same way.
	 */
	public static boolean checkDate2(String datestr, String format) {
		boolean b = false;
		try {
			DateFormat df = new SimpleDateFormat(format, Locale.CHINA);
			String susessDate = df.format(df.parse(datestr));
			b = susessDate.equals(datestr) ? true : false;
		} catch (ParseException e) {
			b = false;
		}
		return b;
	}
	/**
	 * Compares datetime (yyyyMMddHHmmss) with currentDate: 2 when datetime is later, 1 when it is
	 * earlier, 0 when both are equal to the millisecond.
	 */
	public static int getDD2(String datetime,Date currentDate){
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.CHINA);
		Date date = null;
		try {
			date = sdf1.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		if((date.getTime()-currentDate.getTime())>0)
			return 2;/*提前*/
		else if((date.getTime()-currentDate.getTime())<0)
			return 1;/*滞后*/
		else
			return 0;/*准点*/
	} 
	public static int getDD3(String startTime,String endTime){
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.CHINA);
		Date startDate = null;
		Date endDate= null;
		try {
			startDate= sdf1.parse(startTime);
			endDate= sdf1.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		if((startDate.getTime()-endDate.getTime())>0)
			return 2;/*提前*/
		else if((startDate.getTime()-endDate.getTime())<0)
			return 1;/*滞后*/
		else
			return 0;/*准点*/
	} 
	/**
	 * Unlike the other getDD overloads, this one returns milliseconds, not minutes: the current
	 * time minus the parsed datetime.
	 */
	public static long getDD(String datetime,String front){
		SimpleDateFormat sdf1 = new SimpleDateFormat(front,
				Locale.CHINA);
		Date date = null;
		try {
			date = sdf1.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		return ((new Date().getTime()-date.getTime()));
		
	} 
	/**
	 * Returns before minus after in milliseconds, so the result is positive when before is the
	 * later time.
	 */
	public static long getDD(String before,String after, String front){
		SimpleDateFormat sdf1 = new SimpleDateFormat(front,
				Locale.CHINA);
		Date date1 = null,date2=null;
		try {
			date1 = sdf1.parse(before);
			date2=sdf1.parse(after);
		} catch (ParseException e) {
			e.printStackTrace();
		}			
		return ((date1.getTime()-date2.getTime()));
	} 

	public static long getDD(Date date) {
		return ((new Date().getTime() - date.getTime()) / (60 * 1000));
	}

	/**
	 * 获取前一天的时间
	 */
	public static Calendar getNeedDate() {
		
	    Calendar cal = Calendar.getInstance();
	    cal.add(Calendar.DAY_OF_MONTH, -1);
		return cal;
	}

	/**
	 * 获取前一天的日期，格式 yyyyMMdd
	 */
	public static String getCurDateTime2() {
		Calendar cal = getNeedDate();
		String yyyy = cal.get(Calendar.YEAR) + "";
		// Calendar.MONTH counts from 0, hence the +1; month and day are both left-padded, so month
		// 3, day 7 becomes "0307" after the year.
		int mm = cal.get(Calendar.MONTH) + 1;
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		String MM = "";
		if (mm < 10) {
			MM = "0" + mm;
		} else {
			MM = mm + "";
		}
		String DD = "";
		if (dd < 10) {
			DD = "0" + dd;
		} else {
			DD = dd + "";
		}
		return  yyyy + MM +  DD;
	}

	/**
	 * Shared by the month-boundary methods below. SimpleDateFormat keeps state while formatting,
	 * so those methods are synchronized and never use it on different threads at once.
	 */
	private static DateFormat format = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);

	public static String getLastMonth(int i) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, i);
		return sdf.format(cal.getTime());
	}

	/**
	 * The month is shifted before day 1 is set; shifting alone would keep today's day number, or
	 * the month's last valid day when the target month is shorter.
	 */
	public static synchronized String getLastMonthFirstDay() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		String firstDay = format.format(cal.getTime());
		return firstDay;
	}

	public static synchronized String getLastMonthLastDay() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		// getActualMaximum is read after the shift, so it gives the length of the previous month,
		// for instance 28 when that month is February in a non-leap year.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
		String lastDay = format.format(cal.getTime());
		return lastDay;
	}

	// 下月第一天
	public static synchronized String getNextMonthFirstDay() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		String firstDay = format.format(cal.getTime());
		return firstDay;
	}

	// 下月最后一天
	public static synchronized String getNextMonthLastDay() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
		String lastDay = format.format(cal.getTime());
		return lastDay;
	}
	   // 本月偏移 i 个月后的第一天
    public static synchronized String getThisMonthFirstDay(int i) {
	Calendar cal = Calendar.getInstance();
	cal.add(Calendar.MONTH, i);
	cal.set(Calendar.DAY_OF_MONTH, 1);
	String firstDay = format.format(cal.getTime());
	return firstDay;
}

// 本月偏移 i 个月后的最后一天
public static synchronized String getThisMonthLastDay(int i) {
	Calendar cal = Calendar.getInstance();
	cal.add(Calendar.MONTH, i);
	cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
	String lastDay = format.format(cal.getTime());
	return lastDay;
}
}
