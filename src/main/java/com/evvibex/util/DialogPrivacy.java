/*
 * Shows a styled dialog asking the user to accept terms before continuing: the two link texts open
 * ActivityWeb with an id extra, the accept button runs the OnYes callback, and the decline button
 * ends the process.
 */
package com.evvibex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvibex.ActivityWeb;
import com.evvibex.R;

public class DialogPrivacy extends Dialog implements View.OnClickListener{
    TextView pintai,yinsi,no,yes;
    Context context;
    OnYes onYes;

    public DialogPrivacy(Context context) {
        super (context, R.style.MyDialogStyle);
        // init runs inside the constructor, so the layout and click wiring exist once the dialog
        // is created; context is stored afterwards and is read only by the link clicks.
        init();
        this.context=context;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        setContentView(R.layout.dialog_privacy);
        pintai=findViewById(R.id.pintai);
        yinsi=findViewById(R.id.yinsi);
        no=findViewById(R.id.no);
        yes=findViewById(R.id.yes);
        setView();
    }

    private void setView() {
        no.setOnClickListener(this::onClick);
        yes.setOnClickListener(this::onClick);
        pintai.setOnClickListener(this::onClick);
        yinsi.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no:
                System.exit(0);
                dismiss();
                break;
            case R.id.yes:
                // Accept does nothing, and the dialog stays open, until setOnYes has supplied a
                // callback.
                if(onYes != null){
                    onYes.onYes();
                    dismiss();
                }
                break;
            case R.id.pintai://平台用户使用协议 id=2
                context.startActivity(new Intent(context,ActivityWeb.class).putExtra("id","2"));
                break;
            case R.id.yinsi://id=1 隐私政策
                context.startActivity(new Intent(context,ActivityWeb.class).putExtra("id","1"));
                break;
        }
    }

    public void setOnYes(OnYes onYes) {
        this.onYes = onYes;
    }
    public interface OnYes {
        void onYes();
    }
}
