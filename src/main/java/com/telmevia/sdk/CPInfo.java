package com.telmevia.sdk;

/** What the game (the CP) tells the SDK about itself. */
public class CPInfo {
	public int loginId;
	public String loginKey;
	public String appid;
	public String appkey;
	/** 0: landscape, 1: portrait. */
	public int orientation;
}
