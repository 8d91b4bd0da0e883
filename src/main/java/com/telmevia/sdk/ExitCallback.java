package com.telmevia.sdk;

/** Told when the user signs out in the account centre. */
public interface ExitCallback {
	void onExit();
}
