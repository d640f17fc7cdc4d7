// Stand-in for com.parkingwang.keyboard.KeyboardInputController (vehicle plate keyboard library, not
// served): ties a KeyboardView to an InputView: a selected field gets its keys, a text key fills
// it and moves on, 删除 clears; with the default message handler an incomplete plate on 确定 shows
// a toast. Written from the app's calls only.
package com.parkingwang.keyboard;

import android.widget.Toast;

import com.parkingwang.keyboard.engine.KeyboardEntry;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;
import com.parkingwang.keyboard.view.OnKeyboardChangedListener;

public class KeyboardInputController {

    private static final int MIN_LENGTH = 7;
    private final KeyboardView keyboardView;
    private final InputView inputView;
    private boolean showMessages;

    private KeyboardInputController(KeyboardView keyboardView, InputView inputView) {
        this.keyboardView = keyboardView;
        this.inputView = inputView;
        inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                refreshKeys();
            }
        });
        keyboardView.addKeyboardChangedListener(new OnKeyboardChangedListener() {
            @Override
            public void onTextKey(String text) {
                KeyboardInputController.this.inputView.input(text);
                refreshKeys();
            }

            @Override
            public void onDeleteKey() {
                KeyboardInputController.this.inputView.delete();
                refreshKeys();
            }

            @Override
            public void onConfirmKey() {
                if (showMessages && KeyboardInputController.this.inputView.getNumber().length() < MIN_LENGTH) {
                    Toast.makeText(KeyboardInputController.this.keyboardView.getContext(), "请输入完整的车牌号", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onKeyboardChanged(KeyboardEntry entry) {
            }
        });
    }

    public static KeyboardInputController with(KeyboardView keyboardView, InputView inputView) {
        return new KeyboardInputController(keyboardView, inputView);
    }

    /** Shows the controller's messages (an incomplete plate on 确定) as toasts. */
    public KeyboardInputController useDefaultMessageHandler() {
        showMessages = true;
        return this;
    }

    private void refreshKeys() {
        int index = inputView.getSelectedIndex();
        keyboardView.update(inputView.getNumber(), index < 0 ? inputView.getNumber().length() : index);
    }
}
