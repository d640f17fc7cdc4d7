// Stand-in for com.aliyun.player.nativeclass.TrackInfo (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): a stream track handed to listeners. Written from the app's calls only.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
