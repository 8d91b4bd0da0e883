/*
 * Full-screen account center activity that shows six pages in a ViewPager, with six tab labels and
 * a sliding cursor image under them. onCreate finishes at once unless a user is logged in and a
 * nonzero login id and a non-empty login key exist. Otherwise it applies orientation and
 * fullscreen, builds the fragment list and adapter, and initTabs highlights the start page. Tab
 * clicks and page scrolls go through TabClickListener, CenterPageChangeListener, moveCursor and
 * updateCurrentTab, which share currentTab, tabWidth and cursorOffset.
 */
package com.selrovan.usersdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YYHAccountCenter extends FragmentActivity {
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private String loginKey;
	private TextView[] tabViews;
	private int currentTab = 0;
	private CenterPagerAdapter pagerAdapter;
	private float cursorWidth;
	float cursorOffset;
	float tabWidth;
	ImageView cursorView;
	private FragCenterFirstPage firstPage;
	FragCenterTipsPage activePage;
	FragCenterMainFeaturePage mainFeaturePage;
	private FragCenterAboutPage aboutPage;
	private FragCenterPay payPage;
	private FragCenterTipsPageNew tipsPage;
	private int startPage;
	private int loginId;
	static Account currentAccount;
	static List installedApps;

	private void initTabs() {
		// Labels are stored by index, not layout order; that index is what bindTabListeners passes
		// to each TabClickListener and what updateCurrentTab compares with the page position.
		tabViews = new TextView[6];
		tabViews[0] = (TextView) findViewById(Res.getResId("id",
				"yyh_center_tv_shouye"));
		tabViews[1] = (TextView) findViewById(Res.getResId("id",
				"yyh_center_tv_huodong"));
		tabViews[4] = (TextView) findViewById(Res.getResId("id",
				"yyh_center_tv_jingpin"));
		tabViews[5] = (TextView) findViewById(Res.getResId("id",
				"yyh_center_tv_about"));
		tabViews[2] = (TextView) findViewById(Res.getResId("id",
				"yyh_center_tv_tips"));
		tabViews[3] = (TextView) findViewById(Res.getResId("id",
				"yyh_center_tv_pay"));
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setTextColor(getResources().getColor(
					Res.getResId("color", "yyh_center_unselected")));
		}
		cursorView = (ImageView) findViewById(Res.getResId("id",
				"yyh_center_cursor"));
		// in landscape use the longer side of the display
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			tabWidth = getWindowManager().getDefaultDisplay().getWidth() > getWindowManager()
					.getDefaultDisplay().getHeight() ? getWindowManager()
					.getDefaultDisplay().getWidth() : getWindowManager()
					.getDefaultDisplay().getHeight();
		} else {
			tabWidth = getWindowManager().getDefaultDisplay().getWidth();
		}
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				Res.getResId("drawable", "yyh_cursor")).getWidth();
		// Centers the cursor inside the first of six equal tab slots; for example tabWidth 1080
		// and a 60 px cursor give (180 - 60) / 2 = 60.
		cursorOffset = (tabWidth / 6 - cursorWidth) / 2;
		// Places highlight and cursor at startPage directly, since no page-change callback has run
		// yet.
		updateCurrentTab(startPage, true);
	}

	// moves the tab cursor to the given page plus the scrolled pixel offset
	static void moveCursor(YYHAccountCenter center, int position, int offsetPixels) {
		Matrix matrix = new Matrix();
		// offsetPixels is divided by six with integer division, so remainders are dropped; for
		// example cursorOffset 60, tabWidth 1080, position 2 and offsetPixels 600 give 60 + 360 +
		// 100 = 520.
		matrix.postTranslate(center.cursorOffset + center.tabWidth / 6.0F * position + offsetPixels / 6, 0.0F);
		center.cursorView.setImageMatrix(matrix);
	}

	private void bindTabListeners() {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(new TabClickListener(this, i));
		}
		// Only the main feature page (4) is loaded here, when it is the start page; the active
		// page (1) loads its URL when its view is created.
		if (startPage == 4) {
			mainFeaturePage.scheduleLoad();
		}
	}

	ViewPager pager;

	@Override
	public void onBackPressed() {
		// Tabs 2 and 3 hold pages with their own back history; a press steps back inside that page
		// and reaches the default handling, which finishes the activity, only when the page is
		// null or reports it cannot go back.
		if (currentTab == 2) {
			if (tipsPage != null && tipsPage.isCanBack()) {
				tipsPage.goBack();
				return;
			}
		} else if (currentTab == 3) {
			if (payPage != null && payPage.canBack()) {
				payPage.goBack();
				return;
			}
		}
		super.onBackPressed();
	}

	ArrayList fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.setPkgName(getPackageName());
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean canStart = false;
		// The static currentAccount is set for other classes before anything else; with no login
		// the activity finishes and returns before any layout is inflated.
		if (AccountManager.isLogin(this)) {
			currentAccount = AccountManager.getCurrentUser();
		} else {
			this.finish();
			return;
		}
		Intent intent = getIntent();
		if (intent != null) {
			// Credentials come from GlobalUtil rather than the intent; startPage defaults to 0
			// when the extra is absent.
			this.loginId = GlobalUtil.getLoginId();
			this.loginKey = GlobalUtil.getLoginKey();
			startPage = intent.getIntExtra("startPage", 0);
			if (this.loginId != 0 && !TextUtils.isEmpty(this.loginKey)) {
				int orientation = intent.getIntExtra("orientation",
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// Any requested value other than portrait becomes plain landscape, which initTabs
				// checks to pick the longer display side.
				if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				this.orientation = orientation;
				setRequestedOrientation(orientation);
				boolean fullscreen = intent.getBooleanExtra("fullscreen", true);
				if (fullscreen) {
					// Window flags are set before setContentView below; fullscreen is the default
					// when the extra is missing.
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				canStart = true;
			}
		}
		if (!canStart) {
			finish();
		} else {
			setContentView(Res.getResId("layout", "yyh_accountcenter_layout"));
			SdkHelper.init(this, null);
			SdkHelper.refresh();
			pager = (ViewPager) findViewById(Res
					.getResId("id", "yyh_center_pagercontainer"));
			pager.setAdapter(this.pagerAdapter);
			pager.setCurrentItem(0);
			pager.setOnPageChangeListener(new CenterPageChangeListener(this));
			// The add order fixes each fragment's pager position: 0 first page, 1 active page, 2
			// tips, 3 pay, 4 main feature, 5 about; onBackPressed and bindTabListeners test these
			// same numbers.
			fragments = new ArrayList();
			firstPage = new FragCenterFirstPage();
			activePage = new FragCenterTipsPage();
			mainFeaturePage = new FragCenterMainFeaturePage();
			mainFeaturePage.setActivity(this);
			aboutPage = new FragCenterAboutPage();
			payPage = new FragCenterPay();
			tipsPage = new FragCenterTipsPageNew();
			fragments.add(firstPage);
			fragments.add(activePage);
			fragments.add(tipsPage);
			fragments.add(payPage);
			fragments.add(mainFeaturePage);
			fragments.add(aboutPage);
			this.pagerAdapter = new CenterPagerAdapter(this,
					this.getSupportFragmentManager());
			// initTabs needs the inflated layout and calls updateCurrentTab, so it runs after
			// setContentView and before the pager moves to startPage.
			this.initTabs();
			pager = (ViewPager) findViewById(Res
					.getResId("id", "yyh_center_pagercontainer"));
			pager.setAdapter(this.pagerAdapter);
			pager.setCurrentItem(startPage);
			pager.setOnPageChangeListener(new CenterPageChangeListener(this));
			bindTabListeners();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded into a shared static list on every resume, so apps installed or removed while
		// the center was in the background are seen on return.
		installedApps = getPackageManager().getInstalledApplications(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void updateCurrentTab(int position, boolean initTab) {
		// This is the position that onBackPressed checks.
		currentTab = position;
		for (int i = 0; i < tabViews.length; i++) {
			if (i == position) {
				tabViews[i].setTextColor(getResources().getColor(
						Res.getResId("color", "yyh_center_selected")));
				tabViews[i].invalidate();
			} else {
				tabViews[i].setTextColor(getResources().getColor(
						Res.getResId("color", "yyh_center_unselected")));
				tabViews[i].invalidate();
			}
		}
		// With initTab true the cursor snaps to the slot with no scroll offset; otherwise only the
		// colors change and the cursor is left to moveCursor.
		if (initTab) {
			Matrix matrix = new Matrix();
			matrix.postTranslate(tabWidth / 6 * position + cursorOffset, 0);
			cursorView.setImageMatrix(matrix);
		}
	}
}
