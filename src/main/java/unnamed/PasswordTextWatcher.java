/*
 * Moves typed text out of the field into the editor's password buffer, so the visible field stays
 * empty and the digits live only in the buffer.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltefen.eidsdk.keyboard.SecurityPasswordEditText;

public final class PasswordTextWatcher implements TextWatcher {
	
	
	@Override
	public final void afterTextChanged(Editable editable) {
		// Deleting the text below fires this watcher again with empty text, and this return ends
		// that second call.
		if(editable.toString().length() == 0) {
			return;
		}

		// Text is appended only while the buffer holds fewer than six characters; text typed after
		// that is cleared and discarded.
		if(editText.passwordBuffer.length() < 6) {
			editText.passwordBuffer.append(editable.toString());
			SecurityPasswordEditText.notifyPasswordChanged(editText);
		}
		editable.delete(0, editable.length());
	}
	
	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
	
	
	final SecurityPasswordEditText editText;
	
	public PasswordTextWatcher(SecurityPasswordEditText editText) {
		this.editText = editText;
	}
	
}
