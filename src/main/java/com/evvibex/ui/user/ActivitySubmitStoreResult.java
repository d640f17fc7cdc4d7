/*
 * Shows the result of submitting store certification details, chosen by the "type" extra. Type 1
 * shows the submission time; type 2 switches to the error icon and shows the rejection reason and
 * the resubmit button; any other value leaves the layout as inflated. initView reads the extras
 * before setView calls setState, so the state is always built from the extras. Both buttons finish
 * this screen: one goes to MainActivity, the other reopens ActivityEditStore with the same id.
 */
package com.evvibex.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.AppUtil;
import com.evvibex.widget.RippleView;

/**
 * @Description 认证信息提交结果(Activity)
 */
public class ActivitySubmitStoreResult extends BaseActivty {

    ImageView icon;
    TextView toastTitle, toast;
    RippleView againSubmit,ok;
    /**
     * Stays 0 when the "type" extra is missing, and setState then changes nothing.
     */
    int type = 0;
    /**
     * Each stays null unless its extra was passed.
     */
    String id,time,auditReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_store_result);
        initView();
        setView();
    }

    @Override
    protected void initView() {

        if (getIntent()!=null){
            type=getIntent().getIntExtra("type",0);
            if (getIntent().hasExtra("id")){
                id=getIntent().getStringExtra("id");
            }
            if (getIntent().hasExtra("time")){
                time=getIntent().getStringExtra("time");
            }
            if(getIntent().hasExtra("auditReason")){
                auditReason=getIntent().getStringExtra("auditReason");
            }
        }

        icon=(ImageView)findViewById(R.id.icon);
        toastTitle=(TextView)findViewById(R.id.toast_title);
        toast=(TextView)findViewById(R.id.toast);
        ok=(RippleView)findViewById(R.id.ok);
        againSubmit=(RippleView)findViewById(R.id.again_submit);
    }

    @Override
    protected void setView() {
        setState();

        ok.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Finishing after the start removes this result screen from the back stack.
                startActivity(new Intent(ActivitySubmitStoreResult.this, MainActivity.class));
                finish();
            }
        });

        againSubmit.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Forwards the "id" extra unchanged, or null if none was received.
                startActivity(new Intent(ActivitySubmitStoreResult.this, ActivityEditStore.class).putExtra("id",id));
                finish();
            }
        });
    }

    private void setState(){
        // For type 1, a missing or empty "time" extra is replaced by the current time formatted
        // with AppUtil.timeFormat.
        if (type == 1) {
            //审核
            if (AppUtil.isNull(time)){
                toast.setText("提交时间："+ AppUtil.timeFormat(System.currentTimeMillis()));
            }else {
                toast.setText("提交时间："+ time);
            }

        } else if (type == 2) {
            //未通过
            icon.setBackgroundResource(R.mipmap.icon_submit_error);
            // Only the rejected state makes againSubmit visible and recolors the reason text with
            // the state_1 color.
            againSubmit.setVisibility(View.VISIBLE);
            toastTitle.setText("您的信息审核未通过，请重新提交！");
            toast.setText("未通过原因："+auditReason);
            toast.setTextColor(getResources().getColor(R.color.state_1));
        }
    }
}
