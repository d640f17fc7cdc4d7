// Stand-in for com.parkingwang.keyboard.view.OnKeyboardChangedListener (vehicle plate keyboard
// library, not served): the keyboard's key presses and its changes of key set.
// Written from the app's calls only.
package com.parkingwang.keyboard.view;

import com.parkingwang.keyboard.engine.KeyboardEntry;

public interface OnKeyboardChangedListener {
    void onTextKey(String text);

    void onDeleteKey();

    void onConfirmKey();

    void onKeyboardChanged(KeyboardEntry entry);
}
