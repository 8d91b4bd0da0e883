/*
 * The RequestCallback that quickRegister hands the new quick account to.
 */
package com.selrovan.model;

public interface QuickRegisetStep extends RequestCallback {
}
