/*
 * Shows a login dialog with login and registration tabs over a ViewPager, unless a stored session
 * id exists; in that case it shows a progress dialog and logs in with that id straight away. The
 * static mCallBack must be assigned before launch, because it receives the cancel on back press
 * and the errors for a bad loginId or loginKey. initTabs runs in a fixed order: it checks the
 * intent, the callback and the credentials, locks the orientation and inflates the layout. It then
 * builds the two tab views, the two fragments and the pager, and hands this activity to the click
 * and page-change listener objects.
 */
package com.selrovan.usersdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.selrovan.model.ChangeUserCallback;
import com.selrovan.model.ErrorMsg;
import com.telmevia.sdk.LoginCallback;

import java.util.ArrayList;
import java.util.List;

public class YYHLoginDialogActivity extends FragmentActivity{//登录方式选择页面；
	/**
	 * Static and shared by every instance; initTabs throws when it is null, and dispatchKeyEvent
	 * calls it with no null check.
	 */
	public static LoginCallback mCallBack;
	
	/**
	 * These three statics are overwritten on every initTabs call, so the last launch's values win.
	 */
	private static int loginId;
	private static String loginKey;
	private static int orientation;
	
	//主体内容
	ViewPager viewPager;
	private LoginPagerAdapter pagerAdapter;
	/**
	 * Raw list with the sign fragment at index 0 and the register fragment at index 1, matching
	 * loginTabIndex and registTabIndex.
	 */
	List fragments;
	private FragSign2 signFragment;
	private FragRegist registFragment;
	
	//标签
	int loginTabIndex = 0;
	int registTabIndex = 1;
	protected TextView[] mTabViews = new TextView[2];
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the ACTION_DOWN of the back key is consumed: it reports a cancel and returns true
		// so the framework does not handle that event; every other event goes to super.
		switch(event.getAction()){
	        case KeyEvent.ACTION_DOWN:
	            switch(event.getKeyCode()){
	                case KeyEvent.KEYCODE_BACK:
	                	mCallBack.onLoginCancel();
	                    return true;
	            }
	    }
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Res needs the package name before any getResId lookup, including the theme on the next
		// line.
		Res.setPkgName(getPackageName());
		setTheme(Res.getResId("style", "YYHDialogThemeLow"));
		// requestWindowFeature has to come before setContentView, which happens later in initTabs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PrefsUtil.init(this);
		/**
		 * 判断本地是否存有YYHSessionId
		 * 如果有，则不需要弹出activity进行选择，自动进行登录操作
		 * */
		String sessionId = AccountStore.getSessionId();
		// With a stored session id the login runs at once and onCreate returns before the intent
		// and loginId/loginKey checks, so no tabs, pager or layout are set up until the session is
		// refused (StoredSessionCallback).
		if(!TextUtils.isEmpty(sessionId)){
			GlobalUtil.showDialog("应用汇通行证\n登录中...", YYHLoginDialogActivity.this);
			AccountApi.setLoginListener(new StoredSessionCallback(this));
			// The stored id is sent with an empty second argument and no ChangeUserCallback.
			AccountApi.getInstance(YYHLoginDialogActivity.this, mCallBack).login(sessionId,"",(ChangeUserCallback) null);
			return;
		}
		initTabs();
	}

	void initTabs() {
		Intent intent = getIntent();
		if(intent == null){
			throw new IllegalArgumentException("参数没有传入");
		}
		// A missing extra gives 1, which selects portrait below; only 0 selects landscape.
		orientation = intent.getIntExtra("orientation", 1);
		loginId = GlobalUtil.getLoginId();
		loginKey = GlobalUtil.getLoginKey();
		// A null callback throws without any report; an invalid loginId (0 or negative) or an
		// empty loginKey is first reported to the callback with code 201 and then thrown.
		if(mCallBack==null){
			throw new IllegalArgumentException("没有传入CallBackListener");
		}else if(loginId <= 0){
			mCallBack.onLoginError(YYHLoginDialogActivity.this, new ErrorMsg(201,"loginId错误"));
			throw new IllegalArgumentException("loginId错误");
		}else if(TextUtils.isEmpty(loginKey)){
			mCallBack.onLoginError(YYHLoginDialogActivity.this, new ErrorMsg(201,"loginKey错误"));
			throw new IllegalArgumentException("loginKey错误");
		}
		setRequestedOrientation(orientation==0?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(Res.getResId("layout", "yyh_dialog_layout"));
		
		mTabViews[loginTabIndex] = (TextView) findViewById(Res.getResId("id", "yyh_login"));
		mTabViews[registTabIndex] = (TextView) findViewById(Res.getResId("id", "yyh_regist"));
		// Highlights the login tab so it matches pager item 0 set below.
		updateTabState(loginTabIndex);
		
		//绑定事件
		mTabViews[loginTabIndex].setOnClickListener(new LoginTabClickListener(YYHLoginDialogActivity.this));
		mTabViews[registTabIndex].setOnClickListener(new RegistTabClickListener(YYHLoginDialogActivity.this));
		
		fragments = new ArrayList(2);
		signFragment = new FragSign2();
		registFragment = new FragRegist();
		fragments.add(signFragment);
		fragments.add(registFragment);
		pagerAdapter = new LoginPagerAdapter(YYHLoginDialogActivity.this, getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(Res.getResId("id", "yyh_pagercontainer"));
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new LoginPageChangeListener(YYHLoginDialogActivity.this));
	}
	
	/**
	 * Only page 0 refreshes the sign fragment's area; any other page index does nothing.
	 */
	protected void updateContentViewState(int curr) {
		if(curr == 0)
		{
			signFragment.updateAreaState();
		}
	}

	protected void updateTabState(int curr) {
		// Indexes at or past the array end are ignored, for example curr 2 with two tabs; for a
		// valid index the chosen tab gets the clicked background and every other tab the unclicked
		// one.
		if(curr+1 <= mTabViews.length)
		{
			mTabViews[curr].setBackgroundResource(Res.getResId("drawable", "yyh_tab_click"));
			for (int i = 0; i < mTabViews.length; i++) {
				if (curr != i) {
					mTabViews[i].setBackgroundResource(Res.getResId("drawable", "yyh_tabbg_unclick"));
				}
			}
		}		
	}
	
}
