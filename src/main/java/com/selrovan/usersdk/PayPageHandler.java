package com.selrovan.usersdk;

import android.os.Handler;

/** The pay tab's handler; the tab keeps no reference to it, so it has nothing to handle. */
class PayPageHandler extends Handler {
	PayPageHandler(FragCenterPay page) {
	}
}
