/*
 * Lists four timer states, each tagged with a distinct integer code from 0 to 3.
 */
package com.pelritix.stopwatch.util;

public enum TimerState {
	READYING(0x00), START(0x01), PAUSE(0x02), STOP(0x03);
	final int value;
	private TimerState(int value){
		this.value = value;
	}
}
