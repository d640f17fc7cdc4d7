/*
 * Modal notice with a title, a message, a confirm button that opens a stored link through an
 * ACTION_VIEW intent, and a close button. Views are found and wired in the constructor, so
 * setValue and setLink can be called before show. When setValue marks it as a forced update, the
 * close button is hidden and the back key ends the whole process, leaving confirm as the only way
 * on.
 */
package com.evvibex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.widget.RippleView;

public class DialogUpData extends Dialog implements View.OnClickListener {
    Context context;
    TextView title;
    TextView content;
    RippleView confrim;
    ImageView close;
    boolean isUpdata;
    String link;

    public DialogUpData(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
        // Assigned after init, which does not read it; only onClick needs it, to start the link
        // activity.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        this.setContentView(R.layout.dialog_updata);
        title = this.findViewById(R.id.title);
        content = this.findViewById(R.id.content);
        confrim = this.findViewById(R.id.confirm);
        close = this.findViewById(R.id.close);
        setView();
    }

    private void setView() {
        // Confirm goes through RippleView's complete-listener and close through a plain click
        // listener; both land in onClick, which tells them apart by view id.
        confrim.setOnRippleCompleteListener(this::onClick);
        close.setOnClickListener(this::onClick);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setValue(String title, String content, boolean isUpdata) {
        this.title.setText(title);
        if (isUpdata) {
            // The change is one-way: a later call with false does not make the close button
            // visible again.
            close.setVisibility(View.GONE);
        }
        this.content.setText(content);
        this.isUpdata = isUpdata;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isUpdata) {
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.confirm:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // setLink has to be called before confirm is tapped, since the stored link is
                // parsed as is.
                intent.setData(Uri.parse(link));
                context.startActivity(intent);
                dismiss();
                break;
        }

    }
}
