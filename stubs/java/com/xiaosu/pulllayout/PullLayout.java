// Stand-in for com.xiaosu.pulllayout.PullLayout (the pull-to-refresh library, not served): the
// layout the app names in its XML; all the work is in BasePullLayout. Written from the app's calls only.
package com.xiaosu.pulllayout;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaosu.pulllayout.base.BasePullLayout;

public class PullLayout extends BasePullLayout {

    public PullLayout(Context context) {
        super(context);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
