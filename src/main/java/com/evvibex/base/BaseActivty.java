/*
 * Every activity derived from it is registered with ActivityAppManager in onCreate and handed back
 * to it in onDestroy, gets a white status bar, and opens other activities with a slide-in
 * transition. Title and back handling are reapplied on each onResume rather than once, so a
 * titleTxt set after onCreate shows up on the next resume.
 */
package com.evvibex.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvibex.R;
import com.evvibex.util.ActivityAppManager;

/**
 * 界面基类。子类在onCreate里setContentView后依次调用initView、setView。
 * 每次onResume把titleTxt设为界面标题并写到布局里的R.id.title，让R.id.back关闭界面；
 * 子类要改返回键行为时在super.onResume()之后重新设置back的点击事件。
 */
public abstract class BaseActivty extends AppCompatActivity {

    /**
     * 标题，子类在initView或setView里赋值，为null时不改动布局里的标题
     */
    protected String titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAppManager.getAppManager().addActivity(this);
        setStatusBar();
    }

    /**
     * 白色状态栏，深色图标
     */
    private void setStatusBar() {
        // The translucent flag is cleared and system bar backgrounds are enabled first, since
        // setStatusBarColor only takes effect with that flag set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Replaces the decor view's whole set of visibility flags with the light status bar
            // flag, which switches the icons to dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected abstract void initView();

    protected abstract void setView();

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Only this overload is wrapped; startActivityForResult and startActivity with options get
        // no transition here.
        overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either view may be missing from the layout; the title text is written only when the view
        // is a TextView.
        View title = findViewById(R.id.title);
        View back = findViewById(R.id.back);
        if (titleTxt != null) {
            setTitle(titleTxt);
            if (title instanceof TextView) {
                ((TextView) title).setText(titleTxt);
            }
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.close_dync_in_from_right, R.anim.close_dync_out_to_left);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityAppManager.getAppManager().finishActivity(this);
    }
}
