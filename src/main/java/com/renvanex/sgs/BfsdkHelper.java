package com.renvanex.sgs;

import android.app.Activity;

import com.renvanex.base.AnalyticsEvent;

/** The game's activity and its signed-in user (null until a sign-in), for the statistics. */
public class BfsdkHelper {
	public static Activity sActivity;
	public static AnalyticsEvent.UserInfo info;
}
