// Stand-in for com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): told when playback is stopped. Written from the app's calls only.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {
    void onStop();
}
