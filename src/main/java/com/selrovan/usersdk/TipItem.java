package com.selrovan.usersdk;

/** A tip of the tips tab. */
public class TipItem {
	public String id;
	public String title;
	public long publishTime;
}
