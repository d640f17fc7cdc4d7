/*
 * A two-button dialog whose title, message and button labels are set by callers. It dismisses
 * itself and reports a click on the close or confirm button to one registered
 * OnDialogClickListener.
 */
package com.zalrelia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvibex.R;

public class TotalDialog extends Dialog implements View.OnClickListener {
	TextView title, content, colse, confirm;
	OnDialogClickListener listener;

	public TotalDialog(Context context) {

		super(context, R.style.MyDialogStyle);
		// Inflating the layout in the constructor lets setTilte, setContent and setButtonText be
		// called before show() triggers onCreate.
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		colse.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	private void init() {

		setContentView(R.layout.dialog_total);
		title = (TextView) findViewById(R.id.title);

		content = (TextView) findViewById(R.id.content);

		colse = (TextView) findViewById(R.id.colse);
		confirm = (TextView) findViewById(R.id.confirm);
	}

	public void setTilte(String t) {
		title.setText(t);
	}

	public void setContent(String t) {
		content.setText(t);
	}

	public void setButtonText(String confirmText, String colseText) {
		colse.setText(colseText);
		confirm.setText(confirmText);
	}

	public void setOnClickListener(OnDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colse:
			// With no listener registered, neither button dismisses the dialog. With one
			// registered, the dialog is dismissed before the callback runs.
			if (listener != null) {
				dismiss();
				listener.onColse();
			}
			break;
		case R.id.confirm:
			if (listener != null) {
				dismiss();
				listener.onConfirm();
			}
			break;
		}

	}

	public interface OnDialogClickListener {
		public void onColse();

		public void onConfirm();
	}
}
