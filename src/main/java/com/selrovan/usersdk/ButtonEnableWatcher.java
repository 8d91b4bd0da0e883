package com.selrovan.usersdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables a submit button while its field holds text and, when another field is named, that one
 * too. Both forms in one class: the login screen's (four arguments, the last the kind of field:
 * 0 text, 1 password, 2 phone) and the account centre's (others 1 when the other field counts,
 * then the enabled and disabled backgrounds, which the button follows).
 */
class ButtonEnableWatcher implements TextWatcher {
	private final View button;
	private final EditText field, other;
	private final int enabledBg, disabledBg;

	ButtonEnableWatcher(View button, EditText field, EditText other, int kind) {
		this(button, field, other, kind, 0, 0);
	}

	ButtonEnableWatcher(View button, EditText field, EditText other, int others, int enabledBg, int disabledBg) {
		this.button = button;
		this.field = field;
		this.other = other;
		this.enabledBg = enabledBg;
		this.disabledBg = disabledBg;
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean enabled = field.length() > 0 && (other == null || other.length() > 0);
		button.setEnabled(enabled);
		if (enabledBg != 0) {
			button.setBackgroundResource(enabled ? enabledBg : disabledBg);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
