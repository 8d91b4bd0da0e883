/*
 * Runs one app activity under Robolectric for inspection and prints a text outline of its screen.
 * The launch method builds the intent from system properties, names the resource package, and
 * drives the main looper until the wait ends. It then prints the window's views, a dialog that is
 * still showing, the latest toast and the next started activity. print walks the view tree depth
 * first.
 */
package com.bf.sgs.yyh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrovan.usersdk.Res;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host: starts the activity named by -Dlaunch under Robolectric, with the extras of
 * -Dextras ("key=value&key=value"), lets it run -Dwait seconds, then prints what its screen
 * shows. Not one of the tests; run it with -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// -Dlaunch must name an Activity subclass, or asSubclass below throws ClassCastException.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("launch")));
		String extras = System.getProperty("extras", "");
		// An empty property yields no pairs, where split would give one empty pair and the
		// substring below would throw.
		for (String pair : extras.isEmpty() ? new String[0] : extras.split("&")) {
			// Each pair needs an '='. Only the first one splits, so a=b=c gives key a and value
			// b=c, and every value is a String extra.
			int eq = pair.indexOf('=');
			intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
		}
		// what the SDK's init does for the app: name the package that resources are looked up in
		Res.setPkgName(RuntimeEnvironment.getApplication().getPackageName());
		// setup takes the activity through its creation and resume lifecycle before the wait
		// starts.
		Activity activity = Robolectric.buildActivity(Class.forName(System.getProperty("launch")).asSubclass(Activity.class), intent).setup().get();
		// -Dwait defaults to 2 seconds; with 0 the do-while still idles once.
		long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("wait", "2"));
		do {
			// idle runs queued main-looper work, and the sleep gives background threads time to
			// post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);

		System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Only the first activity the launched one started is printed.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			System.out.println("== started: " + next.getComponent());
		}
	}

	private static void print(View view, String indent) {
		// A view that is invisible or gone is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder();
		// Ids of 0 or less are not looked up, and an id with no entry name throws, so its name is
		// left out.
		if (view.getId() > 0) {
			try {
				line.append('#').append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Exception e) {
				// an id that no resource names
			}
		}
		// Text takes priority over the hint; empty text with a null hint prints neither.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			line.append(" hint \"").append(((TextView) view).getHint()).append('"');
		}
		if (view instanceof WebView) {
			line.append(" url ").append(shadowOf((WebView) view).getLastLoadedUrl());
		}
		// A line is printed only when there is an id name, text, hint or URL, for example "
		// TextView #name "text"", but children are visited anyway, each level indented two more
		// spaces.
		if (line.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
