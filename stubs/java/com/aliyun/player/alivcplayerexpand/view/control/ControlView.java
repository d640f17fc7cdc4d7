// Stand-in for com.aliyun.player.alivcplayerexpand.view.control.ControlView (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): the listener types of the player's control bar. Written from the app's calls only.
package com.aliyun.player.alivcplayerexpand.view.control;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class ControlView {

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnTrackInfoClickListener {
        void onBitrateClick(List<TrackInfo> trackInfoList);

        void onDefinitionClick(List<TrackInfo> trackInfoList);

        void onSubtitleClick(List<TrackInfo> trackInfoList);

        void onAudioClick(List<TrackInfo> trackInfoList);
    }
}
