/*
 * Colour picker dialog that pairs a ColorView wheel with an alpha SeekBar. Wheel picks and alpha
 * drags both update the working colour. The caller's listener hears only the final colour, once,
 * when the wheel's centre is clicked, after the dialog is dismissed.
 */
package com.pelritix.stopwatch.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import com.pelritix.stopwatch.R;

public class ColorDialog extends Dialog implements SeekBar.OnSeekBarChangeListener,
		OnColorChangeListener, ColorView.OnClickCenterListener {

	private ColorView colorView;
	private SeekBar alphaBar;
	private OnColorChangeListener listener;
	private int color;
	
	public ColorDialog(Context context, OnColorChangeListener listener, int color) {
		super(context);
		this.listener = listener;
		this.color = color;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_dialog_1);
		setTitle(R.string.color_picker_dialog_title);
		// Views must be found before they are initialised or given listeners.
		findViews();
		initViews();
		addListeners();
	}

	private void addListeners() {
		alphaBar.setOnSeekBarChangeListener(this);
		colorView.setOnColorChangeListener(this);
		colorView.setOnClickCenterListener(this);
		
	}

	private void initViews() {
		alphaBar.setProgress(Color.alpha(color));
		colorView.setColor(color);
	}

	private void findViews() {
		alphaBar = findViewById(R.id.alpha_bar);
		colorView = findViewById(R.id.color_view);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags rebuild the colour, because the initial setProgress in initViews reports
		// fromUser false. RGB is kept and alpha is replaced.
		if(fromUser){
			color = Color.argb(progress, Color.red(color), Color.green(color), Color.blue(color));
			colorView.setColor(color);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onChanged(int color) {
		this.color = color;
	}

	@Override
	public void onClicked(int color) {
		dismiss();
		// The colour comes from the ColorView's centre paint, which already carries the chosen
		// alpha.
		if(listener != null){
			listener.onChanged(color);
		}
	}

}
