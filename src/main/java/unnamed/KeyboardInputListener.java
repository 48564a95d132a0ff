/*
 * Applies keys from the custom keyboard to the edit text held by EIDKeyboardUtil. Code -3 deletes
 * the character before the cursor, code -5 calls the input callback's clickBtn, and any other code
 * is inserted at the cursor as one char. All other keyboard events are ignored.
 */
package unnamed;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;

import com.veltefen.eidsdk.keyboard.EIDKeyboardUtil;

public final class KeyboardInputListener implements KeyboardView.OnKeyboardActionListener {

@Override
public final void onKey(int primaryCode, int[] keyCodes) {
	Editable editable = EIDKeyboardUtil.getEditText(this.keyboardUtil).getText();
	int start = EIDKeyboardUtil.getEditText(this.keyboardUtil).getSelectionStart();
	// delTextValue runs even when nothing is deleted. The edit itself needs text and a cursor past
	// position 0; for example, cursor 3 removes the character at index 2.
	if (primaryCode == -3) { // 回退
		EIDKeyboardUtil.getInputCallback(this.keyboardUtil).delTextValue();
		if (!TextUtils.isEmpty(editable) && start > 0) {
			editable.delete(start - 1, start);
		}
	} else if (primaryCode == -5) {
		EIDKeyboardUtil.getInputCallback(this.keyboardUtil).clickBtn();
	} else {
		// The code is cast straight to a char, so 49, for example, inserts "1".
		editable.insert(start, Character.toString((char) primaryCode));
	}
}

@Override
public final void onPress(int primaryCode) {}

@Override
public final void onRelease(int primaryCode) {}

@Override
public final void swipeDown() {}

@Override
public final void swipeLeft() {}

@Override
public final void swipeRight() {}

@Override
public final void swipeUp() {}

final EIDKeyboardUtil keyboardUtil;

public KeyboardInputListener(EIDKeyboardUtil keyboardUtil) {
	this.keyboardUtil = keyboardUtil;
}

@Override
public final void onText(CharSequence text) {
	// do nothing
}
}
