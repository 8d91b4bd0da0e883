package com.selrovan.usersdk;

/** Drops the cached private letter (posted by GlobalUtil.cachePrivateLetter). */
class ClearPrivateLetterRunnable implements Runnable {
	@Override
	public void run() {
		PrefsUtil.putString("key_private_letter_data", "");
	}
}
