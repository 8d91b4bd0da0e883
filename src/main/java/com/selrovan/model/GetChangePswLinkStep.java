/*
 * The RequestCallback that handleChangePswLinkStep passes to the reset-mail request.
 */
package com.selrovan.model;

public interface GetChangePswLinkStep extends RequestCallback {
}
