package com.ralviria.carmanage.hxv2.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralviria.carmanage.hxv2.huannan.R;

/**
 * A modal spinner with a message, shown while a request is under way.
 */
public class LoadingProgressDialog extends Dialog {
	private final TextView loadingTV;

	public LoadingProgressDialog(Context context, String text) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.loading_dialog_view);
		loadingTV = (TextView) findViewById(R.id.loadingTV);
		loadingTV.setText(text);
	}

	public void setLoadingText(String text) {
		loadingTV.setText(text);
	}
}
