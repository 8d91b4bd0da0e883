package com.selrovan.model;

/** An error reported to a callback: a code and the message to show. */
public class ErrorMsg {
	public int code;
	public String message;

	public ErrorMsg(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
