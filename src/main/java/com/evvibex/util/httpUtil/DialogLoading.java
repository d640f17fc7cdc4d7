/*
 * Shows a loading dialog with a rotating-circle ZLoadingView, no background dimming and no
 * dismissal by the back key. The view is looked up and configured in onCreate, which Dialog runs
 * on the first show or create.
 */
package com.evvibex.util.httpUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.evvibex.R;
import com.zyao89.view.zloading.ZLoadingView;
import com.zyao89.view.zloading.Z_TYPE;

public class DialogLoading extends Dialog {
    ZLoadingView zLoadingView;
    public DialogLoading(Context context) {
        super(context, R.style.SetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        init();
    }

    private void init() {
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        getWindow().setDimAmount(0f);
        zLoadingView = (ZLoadingView) findViewById(R.id.z_loading);
        zLoadingView.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE);
        setCancelable(false);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
