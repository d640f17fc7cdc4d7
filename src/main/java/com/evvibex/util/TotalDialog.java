/*
 * Confirm-or-close dialog whose title, message and button labels are set by the caller and whose
 * choice goes to an OnDialogClickListener. Views are looked up in the constructor so the setters
 * work before show, while click handlers are attached in onCreate, which runs when the dialog is
 * first shown.
 */
package com.evvibex.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvibex.R;

public class TotalDialog extends Dialog implements View.OnClickListener {
    TextView title;
    TextView content;
    TextView colse;
    TextView confirm;
    OnDialogClickListener listener;

    public TotalDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colse.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    private void init() {
        this.setContentView(R.layout.dialog_total);
        title = this.findViewById(R.id.title);
        content = this.findViewById(R.id.content);
        colse = this.findViewById(R.id.colse);
        confirm = this.findViewById(R.id.confirm);
    }

    public void setTilte(String message) {
        title.setText(message);
    }

    public void setContent(String message) {
        content.setText(message);
    }

    /**
     * The confirm label comes first and the close label second.
     */
    public void setButtonText(String confirm_, String colse_) {
        colse.setText(colse_);
        confirm.setText(confirm_);
    }

    public void setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (listener != null) {
                    // Dismissal happens before the callback, so the listener runs while the dialog
                    // is already closing; with no listener set, neither button reacts and the
                    // dialog stays open.
                    dismiss();
                    listener.onConfirm();
                }
                break;
            case R.id.colse:
                if (listener != null) {
                    dismiss();
                    listener.onColse();
                }
                break;
        }
    }

    public interface OnDialogClickListener {
        public void onConfirm();

        public void onColse();
    }
}
