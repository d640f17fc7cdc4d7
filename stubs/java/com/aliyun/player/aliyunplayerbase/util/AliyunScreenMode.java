// Stand-in for com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): small or full-screen play. Written from the app's calls only.
package com.aliyun.player.aliyunplayerbase.util;

public enum AliyunScreenMode {
    Small, Full
}
