/*
 * Shared string keys, each equal to its own name, plus a debug flag for the SDK.
 */
package com.selrovan.usersdk;

public class YYHConstants {
	public static final String way_ticket = "way_ticket";
	public static final String way_third = "way_third";
	public static final String way_quicklogin = "way_quicklogin";
	public static final String orientation = "orientation";
	public static final String YYH_ACCOUNT = "YYH_ACCOUNT";
	public static final String WECHAT_ACCOUNT = "WECHAT_ACCOUNT";
	public static final String WEIBO_SINA_ACCOUNT = "WEIBO_SINA_ACCOUNT";
	public static final String QQ_OPEN_ACCOUNT = "QQ_OPEN_ACCOUNT";
	/**
	 * Being a compile-time constant, branches guarded by it can be dropped by the compiler.
	 */
	public static final boolean isDebug = false;
}
