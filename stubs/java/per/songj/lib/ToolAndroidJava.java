package per.songj.lib;

import android.app.Activity;

/** Stand-in for the offline game's Java tool library: it keeps the activity it is handed. */
public class ToolAndroidJava {
	static Activity activity;

	public static void SetActivity(Activity a) {
		activity = a;
	}
}
