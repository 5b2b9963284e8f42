/*
 * Names of the config style attributes that SkinFactory applies to views.
 */
package com.pelritix.stopwatch.skin;

/**
 * 可以设置的属性键值池。
 */
public class KeyPool {
    public static final String SET_BACKGROUND = "background";
    public static final String SET_PADDING = "padding";
    public static final String SET_TEXT_COLOR = "color";
}
