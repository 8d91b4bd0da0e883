package com.selrovan.usersdk;

import android.widget.TextView;

/** The views of a history row (FragSign2.createSignHelper) and the account it shows. */
class SignHelper {
	TextView nameText;
	Account account;
}
