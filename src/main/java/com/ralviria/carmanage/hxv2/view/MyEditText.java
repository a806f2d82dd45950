/*
 * An EditText that passes its full new text as a String to one optional listener after every
 * change. The watcher is installed in the constructor, so text set with setText reaches the
 * listener too. Calling setTextChangedListener again replaces the earlier listener.
 */
package com.ralviria.carmanage.hxv2.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that hands its whole text to a listener on every change.
 */
public class MyEditText extends EditText {
	public interface TextChangedListener {
		void onTextChanged(String text);
	}

	private TextChangedListener textChangedListener;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changes made before a listener is set are dropped, not queued.
				if (textChangedListener != null) {
					textChangedListener.onTextChanged(s.toString());
				}
			}
		});
	}

	public void setTextChangedListener(TextChangedListener listener) {
		textChangedListener = listener;
	}
}
