// Stand-in for com.aliyun.svideo.common.baseAdapter.BaseViewHolder (Aliyun short-video common kit,
// not served): the row holder of BaseQuickAdapter; subclasses find their own views.
// Written from the app's calls only.
package com.aliyun.svideo.common.baseAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
