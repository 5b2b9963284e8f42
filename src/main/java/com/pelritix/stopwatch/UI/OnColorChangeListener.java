/*
 * Callback that receives an ARGB colour int when a picked colour changes.
 */
package com.pelritix.stopwatch.UI;

public interface OnColorChangeListener {

	public void onChanged(int color);
}
