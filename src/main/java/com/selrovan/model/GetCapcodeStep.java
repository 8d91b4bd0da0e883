/*
 * A RequestCallback under another name; it declares no methods of its own.
 */
package com.selrovan.model;

public interface GetCapcodeStep extends RequestCallback {
}
