package com.selrovan.model;

/** The notification a CP (the game's maker) posts to its players. */
public class ResponseCPnotification {
	public int status;
	public boolean hasData;
	public long nid;
	public String title;
	public String content;
}
