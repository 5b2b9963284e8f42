/*
 * Splits a millisecond count into hours, minutes, seconds and milliseconds, keeping the total;
 * setTime fills every field.
 */
package com.pelritix.stopwatch.util;

public class Date {
	private int hours;			//小时
	private int minutes;		//分
	private int seconds;		//秒
	private int milliseconds;	//毫秒
	private long time;			//总毫秒数
	
	public Date(){
		this(0);
	}
	
	public Date(long millisecond){
		setTime(millisecond);
	}
	
	public void setTime(long millisecond){
		time = millisecond;
        // For 3723456 ms: 456 ms, then 3723 s gives 3 s, 62 min gives 2 min, and 1 hour is left;
        // hours are not wrapped at 24.
        milliseconds = (int)(millisecond % 1000);
        millisecond /= 1000;
        seconds = (int)(millisecond % 60);
        millisecond /= 60;
        minutes = (int)(millisecond % 60);
        millisecond /= 60;
        hours = (int)(millisecond);
	}
	
	public long getTime(){
		return time;
	}
	
	public int getHours(){
		return hours;
	}
	
	public int getMinutes(){
		return minutes;
	}
	
	public int getSeconds(){
		return seconds;
	}
	
	public int getMilliseconds(){
		return milliseconds;
	}
	
}
