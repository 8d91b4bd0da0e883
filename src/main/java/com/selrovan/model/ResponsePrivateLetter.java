package com.selrovan.model;

/** A private letter to the signed-in user. */
public class ResponsePrivateLetter {
	public int status;
	public boolean hasData;
	public long mid;
	public String content;
	public String subtitle;
	public String sublink;
}
