/*
 * Runs a sign-in screen with three stacked panels (login, password retrieval and password change),
 * of which showPanel keeps exactly one visible. onViewCreated looks up every view, fills the
 * panels array, attaches the listener objects and preloads the history account list, so every
 * other method needs the view to exist first. The static helpers that take a FragSign2 are what
 * those listeners call: each one validates the input fields, shakes the offending field or shows a
 * progress dialog, and then hands off to AccountApi with the loginCallback captured in onCreate.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrovan.model.GetChangePswLinkStep;
import com.telmevia.sdk.LoginCallback;

import java.util.Iterator;
import java.util.List;

// 登录、找回密码、修改密码
public class FragSign2 extends Fragment {
	// 登录面板的各个输入框
	EditText usernameInput;
	EditText passwordInput;
	private HistoryAdapter historyAdapter;
	// 找回密码面板的输入框
	EditText retrieveUsernameInput;
	// 第三方登录的按钮区域
	private LinearLayout qqLoginArea;
	private LinearLayout renrenLoginArea;
	private LinearLayout weiboLoginArea;

	// 用户登录、找回密码、修改密码的布局区域
	private LinearLayout loginArea;
	private LinearLayout retrieveArea;
	private LinearLayout changePswArea;
	static SignHelper createSignHelper() {
		return new SignHelper();
	}

	/**
	 * Static, so it holds the button found by whichever FragSign2 instance ran onViewCreated most
	 * recently.
	 */
	static Button changePswButton;
	// 找回密码的下一步按钮
	Button nextToRetrieveButton;
	// 修改密码面板的输入框
	EditText captureInput;
	EditText newPswInput;
	// 请求验证码时使用的账号
	String retrieveAccountName;
	private Button backToLoginButton;
	private ToggleButton pswSwitch;
	/**
	 * Static like changePswButton; showHistoryList reaches it directly instead of through the
	 * passed fragment.
	 */
	static CheckBox savePswCheckBox;
	Button loginButton;
	Button quickGameButton;
	TextView retrieveTitleText;
	private Button backToCheckButton;
	private Button getCaptureButton;
	TextView openRetrieveText;
	TextView phoneText;
	ListView historyList;
	ImageButton openHistoryButton;
	String sendToEmailTag = "tag_sendtoemail";
	// 历史登录账号
	List historyAccounts;
	int retrievePanelIndex = 1;
	String checkTag = "tag_check";
	LoginCallback loginCallback;
	/**
	 * Indexed by loginPanelIndex 0, retrievePanelIndex 1 and changePswPanelIndex 2, and filled in
	 * onViewCreated; it holds nulls until then, so showPanel must not run earlier.
	 */
	private LinearLayout[] panels = new LinearLayout[3];
	int changePswPanelIndex = 2;
	int loginPanelIndex = 0;
	/**
	 * Closes the history list first so the login buttons it hid come back whichever panel is
	 * chosen; for example, showPanel(1) shows retrieveArea and makes the other two INVISIBLE.
	 */
	private void showPanel(int panelIndex) {
		hideHistoryList();
		for (int i = 0; i < panels.length; i++) {
			if (panelIndex == i) {
				panels[i].setVisibility(View.VISIBLE);
			} else {
				panels[i].setVisibility(View.INVISIBLE);
			}
		}
		// Entering the retrieval panel resets its title and the next button's tag to checkTag, so
		// that panel always starts again at the account-check step.
		if (panelIndex == retrievePanelIndex) {
			retrieveTitleText.setText(Res.getId("string", "yyh_retrieve_psw"));
			nextToRetrieveButton.setTag(checkTag);
		}
	}

	private void fillAccount(Account account) {
		if (account == null) {
			usernameInput.setText("");
		} else {
			usernameInput.setText(account.openName);
		}
		// An empty password means no password was saved, so the field is cleared.
		// password must not be null.
		if (account != null && !account.password.equals("")) {
			// Saved passwords are stored encoded, so they are decoded before being shown in the
			// field.
			String psw = PrefsUtil.decrypt(account.password);
			passwordInput.setText(psw);
		} else {
			passwordInput.setText("");
		}
	}

	/**
	 * These static bridges let the separate listener and callback classes reach this fragment's
	 * private methods and fields.
	 */
	static void switchPanel(FragSign2 sign, int panelIndex) {
		sign.showPanel(panelIndex);
	}

	static void runChangePswLinkStep(FragSign2 sign, GetChangePswLinkStep step) {
		AccountApi.getInstance(sign.getActivity(), sign.loginCallback).handleChangePswLinkStep(step);
	}

	static void selectAccount(FragSign2 sign, Account account) {
		sign.fillAccount(account);
	}

	/**
	 * The getInstance result is discarded: it is called with this fragment's activity and callback
	 * ahead of the static weiboLogin call, the same order the QQ, Renren and quick-account paths
	 * use.
	 */
	static void loginWithWeibo(FragSign2 sign, String openId, String token) {
		GlobalUtil.showDialog("云帆通行证\n登录中...", sign.getActivity());
		AccountApi.getInstance(sign.getActivity(), sign.loginCallback);
		AccountApi.weiboLogin(openId, token, "");
	}

	static void applyPasswordVisible(FragSign2 sign, boolean visible) {
		sign.setPasswordVisible(visible);
	}

	/**
	 * Keeps the input type and the toggle's checked state in step; it is reached at startup from
	 * the saved preference and later through applyPasswordVisible from the switch listener.
	 */
	private void setPasswordVisible(boolean visible) {
		if (visible) {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			pswSwitch.setChecked(visible);
		} else {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pswSwitch.setChecked(visible);
		}
	}

	/**
	 * Reverses showHistoryList: it restores the four login controls and turns the arrow back to
	 * the down image.
	 */
	final void hideHistoryList() {
		historyList.setVisibility(View.GONE);
		loginButton.setVisibility(View.VISIBLE);
		quickGameButton.setVisibility(View.VISIBLE);
		openRetrieveText.setVisibility(View.VISIBLE);
		savePswCheckBox.setVisibility(View.VISIBLE);
		openHistoryButton.setImageResource(Res.getId("drawable", "yyh_down"));
	}

	// 打开历史登录账号列表，并隐藏登录面板上的按钮
	static void showHistoryList(FragSign2 sign) {
		sign.historyList.setVisibility(View.VISIBLE);
		sign.loginButton.setVisibility(View.INVISIBLE);
		sign.quickGameButton.setVisibility(View.INVISIBLE);
		sign.openRetrieveText.setVisibility(View.INVISIBLE);
		savePswCheckBox.setVisibility(View.INVISIBLE);
		sign.openHistoryButton.setImageResource(Res.getId("drawable", "yyh_up"));
	}

	static void loginWithQq(FragSign2 sign, String openId, String token) {
		GlobalUtil.showDialog("云帆通行证\n登录中...", sign.getActivity());
		AccountApi.getInstance(sign.getActivity(), sign.loginCallback);
		AccountApi.qqLogin(openId, token, "");
	}

	/**
	 * Checks run in order: the trimmed username must be non-empty, then the password must be
	 * non-empty and pass GlobalUtil.isValidPasswordLength. An empty password only shakes the
	 * field, while a non-empty password of the wrong length also shows the length toast.
	 */
	static void login(FragSign2 sign) {
		String username = sign.usernameInput.getText().toString();
		String psw = sign.passwordInput.getText().toString();
		if (username != null && !username.trim().equals("")) {
			if (psw != null && !psw.equals("") && GlobalUtil.isValidPasswordLength(psw)) {
				GlobalUtil.showDialog("云帆通行证\n登录中...", sign.getActivity());
				// The password is encoded here. quickGame passes a stored password straight
				// to login(), so both paths hand over the same encoded form.
				AccountApi.getInstance(sign.getActivity(), sign.loginCallback)
						.login(username, PrefsUtil.encrypt(psw), "");
			} else {
				sign.passwordInput.startAnimation(AnimationUtils.loadAnimation(sign.getActivity(),
						Res.getId("anim", "yyh_anim_repeat_tran")));
				if (psw != null && !psw.equals("")) {
					GlobalUtil.showPasswordLengthToast(sign.getActivity());
				}
			}
		} else {
			// A blank username, such as "  ", is rejected here before the password is looked at.
			sign.usernameInput.startAnimation(AnimationUtils.loadAnimation(sign.getActivity(),
					Res.getId("anim", "yyh_anim_repeat_tran")));
		}
	}

	static void loginWithRenren(FragSign2 sign, String openId, String token) {
		GlobalUtil.showDialog("云帆通行证\n登录中...", sign.getActivity());
		AccountApi.getInstance(sign.getActivity(), sign.loginCallback);
		AccountApi.renrenLogin(openId, token, "");
	}

	// 快速开始：有保存过密码的快速登录账号则直接登录，否则创建新账号
	static void quickGame(FragSign2 sign) {
		// History is scanned in the order AccountStore returns it, and the loop stops at the first
		// match.
		Iterator iterator = AccountStore.getHistoryAccounts().iterator();
		Account account = null;
		while (iterator.hasNext()) {
			Account candidate = (Account) iterator.next();
			// Takes the first account in history order that is a quick-login account with a saved
			// password. loginWay and password must not be null.
			if (candidate.loginWay.equals("way_quicklogin") && !candidate.password.equals("")) {
				account = candidate;
				break;
			}
		}
		// If no saved quick-login account qualifies, a new quick account is created instead of
		// logging in.
		if (account == null) {
			GlobalUtil.showDialog("创建中...", sign.getActivity());
			AccountApi.getInstance(sign.getActivity(), sign.loginCallback);
			AccountApi.createQuickAccount();
		} else {
			GlobalUtil.showDialog("登录中...", sign.getActivity());
			// Set only on this saved-quick-account path, just before login is called.
			AccountApi.setLoginType(101);
			AccountApi.getInstance(sign.getActivity(), sign.loginCallback)
					.login(account.openName, account.password, "");
		}
	}

	/**
	 * Only a trimmed, non-empty account name is sent; the result is delivered to a
	 * RetrieveAccountCallback that holds this fragment.
	 */
	static void checkRetrieveAccount(FragSign2 sign) {
		String username = sign.retrieveUsernameInput.getText().toString();
		if (username != null && !username.trim().equals("")) {
			GlobalUtil.showDialog("发送中...", sign.getActivity());
			AccountApi.getInstance(sign.getActivity(), sign.loginCallback)
					.checkRetrieveAccount(username, new RetrieveAccountCallback(sign));
		} else {
			sign.retrieveUsernameInput.startAnimation(AnimationUtils.loadAnimation(sign.getActivity(),
					Res.getId("anim", "yyh_anim_repeat_tran")));
		}
	}

	static GetChangePswLinkStep createChangePswLinkStep(FragSign2 sign) {
		return new ChangePswLinkStep(sign);
	}

	// 获取验证码，两次请求之间至少间隔60秒
	static void requestCapture(FragSign2 sign) {
		// A value of -1 means no request has been recorded. The key is FragRegist's, so one
		// cooldown covers both registration and retrieval. Example: a last request at 100000 ms
		// and now at 130500 ms gives 160000 > 130500, so the toast says 60 - (30500 / 1000) = 60 -
		// 30 = 30 seconds, with integer division truncating.
		long lastTime = PrefsUtil.getLong(FragRegist.lastCaptureTimeKey, -1L);
		long currentTimeMillis = System.currentTimeMillis();
		if (lastTime != -1L && 60000L + lastTime > currentTimeMillis) {
			String message = String.format("点击过于频繁，还需要等待%1$s秒",
					String.valueOf(60 - (int) ((currentTimeMillis - lastTime) / 1000L)));
			GlobalUtil.showToast(sign.getActivity(), message);
		} else {
			// The timestamp is written before the request is sent, so a request that then fails
			// still starts the 60-second wait.
			PrefsUtil.putLong(FragRegist.lastCaptureTimeKey, currentTimeMillis);
			GlobalUtil.showDialog("获取中...", sign.getActivity());
			// A null retrieveAccountName is sent as an empty string.
			AccountApi.getInstance(sign.getActivity(), sign.loginCallback).requestCapture(
					sign.retrieveAccountName == null ? "" : sign.retrieveAccountName, new GetCaptureCallback(), 1,
					false);
		}
	}

	/**
	 * Follows the same validation pattern as login: the trimmed code must be non-empty and the new
	 * password must pass the length check. The password is sent encoded and the code is sent as
	 * typed.
	 */
	static void changePassword(FragSign2 sign) {
		String code = sign.captureInput.getText().toString();
		String newPsw = sign.newPswInput.getText().toString();
		if (code != null && !code.trim().equals("")) {
			if (newPsw != null && !newPsw.equals("") && GlobalUtil.isValidPasswordLength(newPsw)) {
				GlobalUtil.showDialog("重置中...", sign.getActivity());
				AccountApi.getInstance(sign.getActivity(), sign.loginCallback)
						.changePassword(PrefsUtil.encrypt(newPsw), code);
			} else {
				sign.newPswInput.startAnimation(AnimationUtils.loadAnimation(sign.getActivity(),
						Res.getId("anim", "yyh_anim_repeat_tran")));
				if (newPsw != null && !newPsw.equals("")) {
					GlobalUtil.showPasswordLengthToast(sign.getActivity());
				}
			}
		} else {
			sign.captureInput.startAnimation(AnimationUtils.loadAnimation(sign.getActivity(),
					Res.getId("anim", "yyh_anim_repeat_tran")));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback is read once from the activity's static field here, and every AccountApi
		// call in this fragment passes it on.
		loginCallback = YYHLoginDialogActivity.mCallBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(Res.getId("layout", "yyh_login_layout"), container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		retrieveArea = (LinearLayout) view.findViewById(Res.getId("id", "yyh_retrievepsw_area"));
		loginArea = (LinearLayout) view.findViewById(Res.getId("id", "yyh_login_area"));
		changePswArea = (LinearLayout) view.findViewById(Res.getId("id", "yyh_changepsw_area"));
		openHistoryButton = (ImageButton) view.findViewById(Res.getId("id", "yyh_open_history"));
		// Controls are looked up inside their own panel, so an id is resolved only within that
		// area.
		openRetrieveText = (TextView) loginArea.findViewById(Res.getId("id", "yyh_open_retrieve_psw"));
		backToLoginButton = (Button) retrieveArea.findViewById(Res.getId("id", "yyh_backto_loginarea"));
		backToCheckButton = (Button) changePswArea.findViewById(Res.getId("id", "yyh_backto_checklogin"));
		pswSwitch = (ToggleButton) loginArea.findViewById(Res.getId("id", "yyh_psw_switch"));
		savePswCheckBox = (CheckBox) loginArea.findViewById(Res.getId("id", "yyh_checkbox_savepsw"));

		// The order of these three assignments follows the index fields, and showPanel depends on
		// that mapping.
		panels[loginPanelIndex] = loginArea;
		panels[retrievePanelIndex] = retrieveArea;
		panels[changePswPanelIndex] = changePswArea;

		historyList = (ListView) loginArea.findViewById(Res.getId("id", "yyh_login_history"));
		loginButton = (Button) loginArea.findViewById(Res.getId("id", "yyh_btn_login"));
		quickGameButton = (Button) loginArea.findViewById(Res.getId("id", "yyh_btn_quickgame"));
		nextToRetrieveButton = (Button) retrieveArea.findViewById(Res.getId("id", "yyh_nextto_retrieve"));
		// Set here for the first display; showPanel sets it again each time the retrieval panel is
		// opened.
		nextToRetrieveButton.setTag(checkTag);
		getCaptureButton = (Button) changePswArea.findViewById(Res.getId("id", "yyh_get_capture"));
		changePswButton = (Button) changePswArea.findViewById(Res.getId("id", "yyh_change_psw"));

		retrieveUsernameInput = (EditText) retrieveArea.findViewById(Res.getId("id", "yyh_retrieve_username"));
		weiboLoginArea = (LinearLayout) loginArea.findViewById(Res.getId("id", "yyh_weibo_login"));
		renrenLoginArea = (LinearLayout) loginArea.findViewById(Res.getId("id", "yyh_renren_login"));
		qqLoginArea = (LinearLayout) loginArea.findViewById(Res.getId("id", "yyh_qq_login"));
		usernameInput = (EditText) loginArea.findViewById(Res.getId("id", "yyh_username"));
		passwordInput = (EditText) loginArea.findViewById(Res.getId("id", "yyh_password"));
		captureInput = (EditText) changePswArea.findViewById(Res.getId("id", "yyh_input_code"));
		newPswInput = (EditText) changePswArea.findViewById(Res.getId("id", "yyh_newpsw"));
		retrieveTitleText = (TextView) retrieveArea.findViewById(Res.getId("id", "yyh_retrieve_psw_tip"));
		phoneText = (TextView) changePswArea.findViewById(Res.getId("id", "yyh_receiver_phonenum"));

		// This call runs before the switch listener is attached, so setting the toggle here does
		// not fire PswSwitchListener; the preference defaults to showing the password.
		setPasswordVisible(PrefsUtil.getBoolean("yyh_show_psw", true));
		// 找回密码界面点击返回
		backToLoginButton.setOnClickListener(new BackToLoginListener(this));
		// 登录界面点击打开找回密码
		openRetrieveText.setOnClickListener(new OpenRetrievePswListener(this));
		// 打开历史登录账号
		openHistoryButton.setOnClickListener(new OpenHistoryListener(this));
		// 明文密文切换
		pswSwitch.setOnCheckedChangeListener(new PswSwitchListener(this));
		// 登录
		loginButton.setOnClickListener(new LoginClickListener(this));
		// 快速开始
		quickGameButton.setOnClickListener(new QuickGameListener(this));
		// 找回密码，提交账号
		nextToRetrieveButton.setOnClickListener(new NextToRetrieveListener(this));
		// 获取验证码
		getCaptureButton.setOnClickListener(new GetCaptureListener(this));
		// 根据验证码和新密码修改密码
		changePswButton.setOnClickListener(new ChangePswListener(this));
		backToCheckButton.setOnClickListener(new BackToCheckListener(this));
		weiboLoginArea.setOnClickListener(new WeiboLoginListener(this));
		// 腾讯qq登录的点击事件
		qqLoginArea.setOnClickListener(new QqLoginListener(this));
		renrenLoginArea.setOnClickListener(new RenrenLoginListener(this));

		// History is loaded only while historyAccounts is still null, so a recreated view keeps
		// the earlier list and does not refill the fields. The first entry of a non-empty list is
		// used to prefill the login fields.
		if (historyAccounts == null) {
			historyAccounts = AccountStore.getHistoryAccounts();
			if (historyAccounts != null && historyAccounts.size() != 0) {
				fillAccount((Account) historyAccounts.get(0));
			}
		}
		// A new adapter is built on every view creation, while it may be given the list that is
		// already held.
		historyAdapter = new HistoryAdapter(this, historyAccounts);
		historyList.setAdapter(historyAdapter);
		view.findViewById(Res.getId("id", "yyh_login_container"));
	}

	/**
	 * Public way back to the login panel; like showPanel, it also closes the history list.
	 */
	public void updateAreaState() {
		showPanel(loginPanelIndex);
	}
}
