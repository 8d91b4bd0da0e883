package com.selrovan.usersdk;

import com.selrovan.model.RequestCallback;

/** The reply type of AccountApi.getTipsItems (data: "items" [{id, title, time}], "total"). */
public interface FragCenterTipsPageNew$GetTipsItemsStep extends RequestCallback {
}
