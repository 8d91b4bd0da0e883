/*
 * Marks the RequestCallback of a switch to a sub-account; it adds no methods.
 */
package com.selrovan.model;

public interface ChangeUserCallback extends RequestCallback {
}
