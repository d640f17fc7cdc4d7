// Stand-in for com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): a listener type. Written from the app's calls only.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnScreenCostingSingleTagListener {
    void onScreenCostingSingleTag();
}
