// Stand-in for com.parkingwang.keyboard.engine.KeyboardEntry (vehicle plate keyboard library, not
// served): what the keyboard currently offers: the field being typed, the number so far and the
// keys for that field. Written from the app's calls only.
package com.parkingwang.keyboard.engine;

import java.util.Collections;
import java.util.List;

public class KeyboardEntry {
    public final int selectIndex;
    public final String presetNumber;
    public final List<String> keys;

    public KeyboardEntry(int selectIndex, String presetNumber, List<String> keys) {
        this.selectIndex = selectIndex;
        this.presetNumber = presetNumber;
        this.keys = Collections.unmodifiableList(keys);
    }
}
