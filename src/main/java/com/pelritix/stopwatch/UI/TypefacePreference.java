/*
 * Offers a single-choice dialog of font asset paths from the typefaces array, with each row drawn
 * in its own font as a sample of digits. Tapping a row saves that path as the preference value and
 * closes the dialog.
 */
package com.pelritix.stopwatch.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelritix.stopwatch.R;

public class TypefacePreference extends DialogPreference {

	public TypefacePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// With no positive button, the choice is saved on tap rather than on confirm.
		builder.setPositiveButton(null, null);  
		
		final Adapter adapter=new Adapter(getContext(), android.R.layout.simple_list_item_single_choice);
		
		// getPosition returns -1 when nothing is stored or the stored path is not in the list, so
		// no row starts checked.
		builder.setSingleChoiceItems(adapter,adapter.getPosition(getPersistedString("")), 
				new DialogInterface.OnClickListener() {
					  public void onClick(final DialogInterface dialog, final int which) {
						  persistString(adapter.getItem(which));
						  dialog.dismiss();
					  }
					});
	}
	
	private class Adapter extends ArrayAdapter<String>{

		public Adapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			CharSequence[] list = context.getResources().getTextArray(R.array.typefaces);
			for (int i = 0; i < list.length; i++) {
				add(list[i].toString());
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			TextView tv;
			if (convertView == null) {
				v = super.getView(position, convertView, parent);
				tv = v.findViewById(android.R.id.text1);
				// The row's TextView is kept as the tag so a recycled row skips findViewById.
				v.setTag(tv);
			}else {
				v=convertView;
			}
			tv = (TextView) v.getTag();
			tv.setTextColor(Color.BLACK);
			// The font is loaded from assets on every bind. If no Typeface comes back, the row
			// shows the error text in the default font.
			Typeface typeface=Typeface.createFromAsset(getContext().getAssets(), getItem(position));
			if (typeface != null) {
				tv.setTypeface(typeface); 
				tv.setText("123456789");
			}else {
				tv.setTypeface(null);
				tv.setText(R.string.typeface_file_error);
			}
			
			return v;
		}
		
	}

	

}
