// Stand-in for com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): the listener type of the player's tip overlay. Written from the app's calls only.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public class TipsView {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int type);

        void onReplay();

        void onRefreshSts();

        void onWait();

        void onExit();
    }
}
