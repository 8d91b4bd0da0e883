/*
 * Runs the registration screen, which has two areas: one for a username and password, and one for
 * binding a phone. register checks the input, encrypts the password with PrefsUtil and sends the
 * request with a RegisterCallback. showBindPhoneArea swaps to the phone area. getCaptcha limits
 * code requests to one per 60 seconds using a timestamp stored through PrefsUtil.
 * sendBindPhoneRequest sends the code together with the current user's ticket. bindPhoneButton and
 * boundPhoneText are static, so they always point to the views of the last instance whose view was
 * created.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.model.GetCapcodeStep;
import com.telmevia.sdk.LoginCallback;

public class FragRegist extends Fragment {

	LinearLayout registerArea;
	private LinearLayout bindPhoneArea;
	/**
	 * Index 0 is the register area and index 1 the bind-phone area. Both are filled in
	 * onViewCreated.
	 */
	LinearLayout[] areas = new LinearLayout[2];
	private Button registNowButton;
	private Button ignoreBindButton;
	static Button bindPhoneButton;
	private Button getCaptureButton;
	
	EditText usernameInput;
	EditText passwordInput;
	EditText phoneInput;
	private EditText captureInput;
	
	LoginCallback loginCallback;
	
	static TextView boundPhoneText;
	
	/**
	 * The preference key under which getCaptcha stores the time of the last code request.
	 */
	static String lastCaptureTimeKey = "lasttime_getcapture";
	
	/**
	 * A new step object is made for every code request.
	 */
	static GetCapcodeStep createCaptchaStep() {
		return new CaptchaRequestStep();
	}

	void register() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// A blank or whitespace-only username makes the field shake. Only the check trims; the
		// username is sent as typed.
		if(username == null || username.trim().equals("")) {
			usernameInput.startAnimation(AnimationUtils.loadAnimation(getActivity(), Res.getResId("anim", "yyh_anim_repeat_tran")));
		} else if(password != null && !password.equals("") && GlobalUtil.isValidPasswordLength(password)) {
			GlobalUtil.showDialog("注册中...", getActivity());
			AccountApi.getInstance(getActivity(), loginCallback).register(username, PrefsUtil.encrypt(password), "", new RegisterCallback(this));
		} else {
			passwordInput.startAnimation(AnimationUtils.loadAnimation(getActivity(), Res.getResId("anim", "yyh_anim_repeat_tran")));
			if(password != null && !password.equals("")) {
				GlobalUtil.showPasswordLengthToast(getActivity());
			}
		}
	}

	// 参数未使用，总是显示绑定手机区域
	void showBindPhoneArea(int index) {
		if(2 <= areas.length) {
			for(int i = 0; i < areas.length; i++) {
				if(1 == i) {
					areas[i].setVisibility(View.VISIBLE);
				} else {
					// The register area is made INVISIBLE rather than GONE, so it still takes up
					// its layout space.
					areas[i].setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	void finishLogin() {
		GlobalUtil.handleLoginSuccess(loginCallback, getActivity(), AccountManager.getCurrentUser());
	}

	// 获取验证码，60秒内只能获取一次
	void getCaptcha() {
		String phone = phoneInput.getText().toString();
		if(phone == null || phone.trim().equals("")) {
			phoneInput.startAnimation(AnimationUtils.loadAnimation(getActivity(), Res.getResId("anim", "yyh_anim_repeat_tran")));
		} else {
			// A value of -1 means no code has been requested yet, so the first request is always
			// allowed.
			long lastTime = PrefsUtil.getLong(lastCaptureTimeKey, -1L);
			long now = System.currentTimeMillis();
			// For example, if the last request was 15,500 ms ago, the check is 60000 + lastTime >
			// now. Then 15500 / 1000 = 15, so the toast says 60 - 15 = 45 seconds remain.
			if(lastTime != -1L && 60000L + lastTime > now) {
				String message = String.format("点击过于频繁，还需要等待%1$s秒",
						String.valueOf(60 - (int) ((now - lastTime) / 1000L)));
				GlobalUtil.showToast(getActivity(), message);
			} else {
				// The timestamp is saved before the request is sent, so a request that fails still
				// starts the 60-second wait.
				PrefsUtil.putLong(lastCaptureTimeKey, now);
				GlobalUtil.showDialog("获取中...", getActivity());
				AccountApi.getInstance(getActivity(), loginCallback).requestCaptcha(phone, createCaptchaStep(), 104, false);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login callback is read from the static field on YYHLoginDialogActivity when the
		// fragment is created, and every AccountApi call here passes it on.
		loginCallback = YYHLoginDialogActivity.mCallBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Res.getResId("layout", "yyh_register_layout"), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		registerArea = (LinearLayout) view.findViewById(Res.getResId("id", "yyh_register_area"));
		bindPhoneArea = (LinearLayout) view.findViewById(Res.getResId("id", "yyh_bindphone_area"));
		
		areas[0] = registerArea;
		areas[1] = bindPhoneArea;
		
		registNowButton = (Button) registerArea.findViewById(Res.getResId("id","yyh_regist_now"));
		ignoreBindButton = (Button) bindPhoneArea.findViewById(Res.getResId("id","yyh_ignore_bindphone"));
		bindPhoneButton = (Button) bindPhoneArea.findViewById(Res.getResId("id","yyh_bindphone"));
		// The bind button starts disabled.
		bindPhoneButton.setEnabled(false);
		getCaptureButton = (Button) bindPhoneArea.findViewById(Res.getResId("id","yyh_get_capture"));
		
		phoneInput = (EditText) bindPhoneArea.findViewById(Res.getResId("id","yyh_input_phonenum"));
		boundPhoneText = (TextView) bindPhoneArea.findViewById(Res.getResId("id","yyh_binded_phonenum"));
		captureInput = (EditText) bindPhoneArea.findViewById(Res.getResId("id","yyh_capture_num"));
		
		usernameInput = (EditText) registerArea.findViewById(Res.getResId("id","yyh_username"));
		passwordInput = (EditText) registerArea.findViewById(Res.getResId("id","yyh_password"));
		
		registNowButton.setOnClickListener(new RegistNowClickListener(this));
		ignoreBindButton.setOnClickListener(new IgnoreBindClickListener(this));
		bindPhoneButton.setOnClickListener(new BindPhoneClickListener(this));
		getCaptureButton.setOnClickListener(new GetCaptureClickListener(this));
		
	}
	
	protected void sendBindPhoneRequest() {
		String capture = captureInput.getText().toString();
    	// An empty code makes the field shake. Otherwise bindPhone gets the current user's ticket
    	// and the code, but no phone number, so a current user must exist.
    	if(capture == null || capture.trim().equals("")) {
    		captureInput.startAnimation(AnimationUtils.loadAnimation(getActivity(), Res.getResId("anim", "yyh_anim_repeat_tran")));
    	} else {
    		GlobalUtil.showDialog("发送中...", getActivity());
        	AccountApi.getInstance(getActivity(), loginCallback).bindPhone(AccountManager.getCurrentUser().ticket, capture);
    	}
	}
	
}
