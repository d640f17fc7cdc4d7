// Stand-in for com.aliyun.player.source.VidAuth (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): play credentials handed to the expiry callback. Written from the app's calls only.
package com.aliyun.player.source;

public class VidAuth {
}
