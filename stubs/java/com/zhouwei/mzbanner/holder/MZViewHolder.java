// Stand-in for com.zhouwei.mzbanner.holder.MZViewHolder (MZBannerView library, not served): makes one
// banner page and fills it with its item. Written from the app's calls only.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
