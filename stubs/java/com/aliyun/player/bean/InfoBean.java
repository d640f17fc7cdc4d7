// Stand-in for com.aliyun.player.bean.InfoBean (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): a value handed to listeners. Written from the app's calls only.
package com.aliyun.player.bean;

public class InfoBean {
}
