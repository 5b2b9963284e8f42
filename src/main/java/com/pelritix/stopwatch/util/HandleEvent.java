/*
 * Holds distinct integer codes for event kinds: dot flashing, timer, countdown end, vibration and
 * time display.
 */
package com.pelritix.stopwatch.util;

public class HandleEvent {
	public static final int EVENT_FLASH_DOT = 0x00;		//点闪
	public static final int EVENT_TIMER = 0x01;			//定时器
	public static final int EVENT_COUNT_DOWN_OVER = 0x02;//倒计时完毕
	public static final int EVENT_VIBRATOR = 0x03;		//震动
	public static final int EVENT_SHOW_TIME = 0x04;
}
