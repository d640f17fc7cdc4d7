// Stand-in for com.aliyun.player.alivcplayerexpand.theme.Theme (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): the player skin colours. Written from the app's calls only.
package com.aliyun.player.alivcplayerexpand.theme;

public enum Theme {
    Blue
}
