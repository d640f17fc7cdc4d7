// Stand-in for com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): a listener type. Written from the app's calls only.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public interface OnTipsViewBackClickListener {
    void onBackClick();
}
