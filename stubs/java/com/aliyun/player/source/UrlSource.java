// Stand-in for com.aliyun.player.source.UrlSource (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): a video source given by its URL. Written from the app's calls only.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
