/*
 * Static helpers for the view layer. They convert dp to pixels, read the wall clock, copy trimmed
 * text to the clipboard and pick a default avatar drawable. They also turn a millisecond timestamp
 * string into a short display label. formatMessageTime and formatRelativeTime both parse the
 * string with Long.valueOf and then choose one of four forms: "HH:mm", the yesterday string plus
 * "HH:mm", a weekday name from getDayOfWeekName plus "HH:mm", or a full "yyyy-MM-dd HH:mm". Both
 * return null when given null.
 */
package com.fentetix.android.fentetix.view;

import android.content.Context;
import android.text.ClipboardManager;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    static public int dipToPx(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 rather than 4.
        return (int) (dp * scale + 0.5f);
    }

    static public long now() {
        return System.currentTimeMillis();
    }

	static public void copyToClipboard(String message, Context ctx) {
		android.text.ClipboardManager clipboard =
	    (android.text.ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE); 
		// message must be non-null because trim is called on it, and leading or trailing
		// whitespace is never copied.
		clipboard.setText(message.trim());
	}
	
	/**
	 * 
	 * 功能：格式化消息时间 
	 *
	 */
	@SuppressWarnings("deprecation")
	static public String formatMessageTime(String msgTime, Context ctx){
		String time = null;
		if(msgTime != null){
			// msgTime must be a decimal millisecond count, or Long.valueOf throws
			// NumberFormatException. calendar2 holds the current time and calendar1 holds the
			// message time.
			long timeSpan = Long.valueOf(msgTime);
			Calendar calendar2 = Calendar.getInstance();
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTimeInMillis(timeSpan);
			//今天日期
			String year = String.valueOf(calendar2.get(Calendar.YEAR));
			String month = String.valueOf(calendar2.get(Calendar.MONTH)+1);
			String day = String.valueOf(calendar2.get(Calendar.DAY_OF_MONTH));
			
			//消息日期
			String year1 = String.valueOf(calendar1.get(Calendar.YEAR));
			String month1 = String.valueOf(calendar1.get(Calendar.MONTH)+1);
			String day1 = String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH));
			
			// A different year or month skips all relative labels and goes straight to the full
			// date.
			if(year.equals(year1) && month.equals(month1)) {
				// The same calendar day shows only the clock time.
				if(year.equals(year1) && month.equals(month1) && day.equals(day1)){
					time = new SimpleDateFormat("HH:mm").format(new Date(timeSpan));
				} else if(year.equals(year1) && month.equals(month1) && !day.equals(day1)){
					// 同属当月的同一个7天段
					if(calendar2.get(Calendar.DAY_OF_WEEK_IN_MONTH)==calendar1.get(Calendar.DAY_OF_WEEK_IN_MONTH)){
						// DAY_OF_WEEK_IN_MONTH splits the month into blocks of days 1-7, 8-14 and
						// so on. Seen on the 10th, a message from the 9th gets the yesterday label
						// and one from the 8th gets its weekday name. A message from the 7th seen
						// on the 8th lies in another block and gets the full date.
						if(Integer.valueOf(day) - Integer.valueOf(day1) == 1){
							time = ctx.getResources().getString(R.string.yesterday) + new SimpleDateFormat("HH:mm").format(new Date(timeSpan));
						}else{
							int dow = calendar1.get(Calendar.DAY_OF_WEEK);
							String dateOfWeek = AppUtils.getDayOfWeekName(ctx, dow);
							time = dateOfWeek + new SimpleDateFormat("HH:mm").format(new Date(timeSpan));
						}
					}else{
						time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeSpan));
					}
				}
			}else{
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeSpan));
			}

		}
		// time stays null only when msgTime was null.
		return time;
	}
	/**
	 * 功能：格式化时间
	 *
	 */
	@SuppressWarnings("deprecation")
	public static String formatRelativeTime(String mtime,Context context){

		String time=null;
		if(mtime!=null){
			long nowTime = System.currentTimeMillis();
			long msetTime=Long.valueOf(mtime);
			
			// A message more than one second ahead of the clock is shown as a full date. A message
			// up to 1000 ms ahead still goes through the day comparison.
			if (nowTime - msetTime < -1000) {
				Logger.logTag("utilltime:","负数：未来的时间");
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msetTime));
			}else{	
				Calendar msetCalendar = Calendar.getInstance();
				Calendar nowCalendar = Calendar.getInstance();
				
				msetCalendar.setTimeInMillis(msetTime);
				int nday=nowCalendar.get(Calendar.DAY_OF_MONTH);
				int mday=msetCalendar.get(Calendar.DAY_OF_MONTH);
				int nmonth = nowCalendar.get(Calendar.MONTH);
				int nyear = nowCalendar.get(Calendar.YEAR);
				int mmonth = msetCalendar.get(Calendar.MONTH);
				int myear = msetCalendar.get(Calendar.YEAR);
				// The Date(year-1900, month, day) constructor gives local midnight, so calendarDay
				// and calendartSetDay compare whole dates and ignore the time of day.
				Date nowDay=new Date(nyear-1900,nmonth,nday);
				Calendar calendarDay=Calendar.getInstance();
				calendarDay.setTime(nowDay);
				
				Date setDay = new Date(myear-1900, mmonth, mday);
				Calendar calendartSetDay = Calendar.getInstance();
				calendartSetDay.setTime(setDay);

				if (calendartSetDay.compareTo(calendarDay)==0) {
					Logger.logTag("utilltime:", "today");
					time = new SimpleDateFormat("HH:mm").format(new Date(msetTime));

				}else if (calendartSetDay.after(calendarDay)) {

					// This branch is reached only when the message lies on a later date but no
					// more than one second ahead, for example just past midnight.
					Logger.logTag("utilltime:", "未来的时间");
					time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msetTime));

				}else if (calendartSetDay.before(calendarDay)) {
					//当前时间的前一天
					Calendar beforeYesterDay=Calendar.getInstance();
					beforeYesterDay.setTime(nowDay);
					// Calendar.add rolls over month and year boundaries, so a nowDay of March 1
					// becomes the last day of February.
					beforeYesterDay.add(Calendar.DATE, -1);
					
					//当前时间前7天
					Calendar beforeSevenDay=Calendar.getInstance();
					beforeSevenDay.setTime(nowDay);
					beforeSevenDay.add(Calendar.DATE, -7);
					
	                // Yesterday is matched field by field against nowDay minus one day.
	                if ((calendartSetDay.get(Calendar.YEAR)==beforeYesterDay.get(Calendar.YEAR)&&
	            			calendartSetDay.get(Calendar.MONTH)==beforeYesterDay.get(Calendar.MONTH)&&
	            			calendartSetDay.get(Calendar.DAY_OF_MONTH)==beforeYesterDay.get(Calendar.DAY_OF_MONTH))) {
	            		
						Logger.logTag("utilltime:", "yesterday!");
						time = context.getResources().getString(R.string.yesterday) + new SimpleDateFormat("HH:mm").format(new Date(msetTime));

					}else if (calendartSetDay.before(beforeSevenDay)) {
						// Dates strictly earlier than midnight seven days ago get the full date.
						Logger.logTag("utilltime:", "7天前的!");
						time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msetTime));
					}else if (calendartSetDay.before(beforeYesterDay)&&calendartSetDay.after(beforeSevenDay)) {
						// Dates two to six days back get a weekday name. If today is Wednesday,
						// last Friday's message shows as Friday plus its time.
						Logger.logTag("utilltime:", "昨天~7天前之间的。");
						int dow = calendartSetDay.get(Calendar.DAY_OF_WEEK);
						time = getDayOfWeekName(context, dow) + new SimpleDateFormat("HH:mm").format(new Date(msetTime));
					}else{
						// The only date that reaches this branch is exactly seven days back, for
						// example last Wednesday when today is Wednesday. That date is neither
						// before nor after beforeSevenDay, so it falls through to the full date.
						Logger.logTag("utilltime:", "其他情况");
						time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msetTime));
					}
					
				}
			}
		}		
		return time;
	}
	
	/**
	 * Maps Calendar.SUNDAY through SATURDAY (1 to 7) to indexes 0 to 6 of the dayofweek string
	 * array, so the array needs at least seven entries. Any other value returns null.
	 */
	public static String getDayOfWeekName(Context context,int day) {
		String dayweek = null;
		String []dayOfWeeks = context.getResources().getStringArray(R.array.dayofweek);
		switch (day) {

		case Calendar.SUNDAY:
			dayweek = dayOfWeeks[0];
			break;
		case Calendar.MONDAY:
			dayweek = dayOfWeeks[1];
			break;
		case Calendar.TUESDAY:
			dayweek = dayOfWeeks[2];
			break;
		case Calendar.WEDNESDAY:
			dayweek = dayOfWeeks[3];
			break;
		case Calendar.THURSDAY:
			dayweek = dayOfWeeks[4];
			break;
		case Calendar.FRIDAY:
			dayweek = dayOfWeeks[5];
			break;
		case Calendar.SATURDAY:
			dayweek = dayOfWeeks[6];
			break;
		default:
			break;
		}
		return dayweek;
	}
	
	/**
	 * Only "2" selects the female drawable, and every other value gets the male one. sex must be
	 * non-null because equals is called on it.
	 */
	public static int getDefaultHeadRes(String sex){
	  
       int deImage = R.drawable.head_default_man;
       if(sex.equals("2")) {
    	   deImage = R.drawable.head_default_female;
       }
	   return deImage;
	}
}
