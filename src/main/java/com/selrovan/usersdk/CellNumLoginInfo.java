package com.selrovan.usersdk;

import com.selrovan.model.RequestCallback;

/** Hears the steps of a sign-up by phone: the code sent, the code checked, the account made. */
public interface CellNumLoginInfo extends RequestCallback {
}
