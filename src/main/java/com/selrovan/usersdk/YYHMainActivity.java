/*
 * Demo host activity that runs full screen and fills a CPInfo with loginId 1, login key, app id,
 * app key and landscape orientation. It passes these to YYHSDKAPI.initSDKAPI together with init
 * and exit callback objects that hold this activity. The static initMainView sets the main layout
 * and binds the login, account-center and pay buttons to listener objects.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.YYHSDKAPI;

public class YYHMainActivity extends Activity {

	private CPInfo cpInfo;
	Activity activity;

	// 显示主界面并绑定按钮事件
	static void initMainView(YYHMainActivity activity) {
		activity.setContentView(Res.getResId("layout", "yyh_activity_main"));
		((Button) activity.findViewById(Res.getResId("id", "btn_login"))).setOnClickListener(new LoginButtonListener(activity));
		((Button) activity.findViewById(Res.getResId("id", "btn_account_center"))).setOnClickListener(new AccountCenterButtonListener(activity));
		((Button) activity.findViewById(Res.getResId("id", "pay"))).setOnClickListener(new PayButtonListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen flags are set on the window before any content view is attached.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity = YYHMainActivity.this;

		cpInfo = new CPInfo();
		cpInfo.loginId = 1;// 登录Id
		cpInfo.loginKey = "YOUR_LOGIN_KEY";// 登录Key
		cpInfo.appid = "YOUR_APP_ID";
		cpInfo.appkey = "YOUR_APP_KEY";
		cpInfo.orientation = 0;// 0：横屏,1：竖屏

		// The content view is not set here; initMainView, which takes the activity as its
		// argument, is what sets the layout and binds the buttons.
		YYHSDKAPI.initSDKAPI(activity, cpInfo, new SdkInitCallback(this), new SdkExitCallback(this));
	}
}
