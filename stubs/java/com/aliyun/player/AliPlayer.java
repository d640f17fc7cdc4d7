// Stand-in for com.aliyun.player.AliPlayer (Aliyun player SDK / player UI kit, not served; a video
// renderer, not rebuilt): the type of the callback that renews expired play credentials. Written from the app's calls only.
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;

public interface AliPlayer extends IPlayer {

    enum Status {
        Valid, Invalid, Pending
    }

    interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo info);

        Status onVerifyAuth(VidAuth info);
    }
}
