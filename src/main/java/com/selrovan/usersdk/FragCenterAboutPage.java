/*
 * Inflates the about layout by resource names looked up through Res and puts GlobalUtil's SDK
 * version name in its version line.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** About tab: customer service and the SDK version. */
public class FragCenterAboutPage extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		View view = inflater.inflate(Res.getResId("layout", "yyh_accountcenter_about"), container, false);
		((TextView) view.findViewById(Res.getResId("id", "yyh_about_version")))
				.setText("SDK版本：" + GlobalUtil.getSDKVersionName());
		return view;
	}
}
