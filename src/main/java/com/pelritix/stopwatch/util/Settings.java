/*
 * Holds string keys, each equal to its own name, plus a fixed directory path for skin files.
 */
package com.pelritix.stopwatch.util;

public class Settings {
	public static final String SCREEN_ANIM_TYPE = "SCREEN_ANIM_TYPE";	
	public static final String COUNT_DOWN_VIBRATOR = "COUNT_DOWN_VIBRATOR";
	public static final String COUNT_DOWN_SOUNDS = "COUNT_DOWN_SOUNDS";
	public static final String COUNT_DOWN_SOUNDS_URI = "COUNT_DOWN_SOUNDS_URI";
	public static final String HIDE_HEIP = "HIDE_HEIP";
	public static final String ABOUT = "ABOUT";
	public static final String HELP = "HELP";
	public static final String FREEDBACK = "FREEDBACK";	
	public static final String SKIN_DIR_URL = "SKIN_DIR_URL";
	/**
	 * Ends with a slash, so a file name can be appended directly.
	 */
	public static final String SKIN_FILE_DIR = "/sdcard/stopwatch/skin/";
}
