// Stand-in for org.jaaksi.pickerview.topbar.DefaultTopBar (pickerview library, not served): the bar
// above a picker with a cancel button, a title and a confirm button. The app sets the title through
// getTitleView(); the picker that uses it wires the two buttons. Written from the app's calls only.
package org.jaaksi.pickerview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultTopBar extends LinearLayout {

    private final TextView btnCancel;
    private final TextView titleView;
    private final TextView btnConfirm;

    public DefaultTopBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        btnCancel = text(context, "取消", 0xFF666666, pad);
        titleView = text(context, "", 0xFF333333, pad);
        titleView.setGravity(Gravity.CENTER);
        btnConfirm = text(context, "确定", 0xFF0A73F0, pad);
        addView(btnCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(btnConfirm, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    public TextView getBtnConfirm() {
        return btnConfirm;
    }
}
