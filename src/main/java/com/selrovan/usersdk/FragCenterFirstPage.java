/*
 * Drives the account-center home page: it shows the signed-in account's name, id, last login time,
 * and masked phone and QQ bindings, and lets the user change the password, bind a phone or QQ, or
 * cancel the account. onCreateView requires a YYHAccountCenter host and takes a snapshot of its
 * static current account. onViewCreated finds every view, fills the five-entry sections array,
 * wires the listeners, and schedules showAccountInfo. The "show" rows expand or collapse their
 * input area through toggleSection. Each submit method checks its fields, shaking any empty or
 * invalid one, and otherwise calls AccountApi with a callback object that receives this fragment.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.LYPlatformAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragCenterFirstPage extends Fragment {
	/**
	 * Shared with the handler, watcher and callback objects built below, which receive this
	 * fragment.
	 */
	EditText oldPasswordEdit, newPasswordEdit, qqEdit, originalPhoneEdit,
			phoneEdit, newPhoneCodeEdit, originalPhoneCodeEdit;
	Button getCodeButton, getOriginalCodeButton;
	/**
	 * Filled by onViewCreated in a fixed order: 0 change password, 1 bind new phone, 2 bind QQ, 3
	 * cancellation, 4 verify original phone; toggleSection and hideSection indexes follow this
	 * order.
	 */
	LinearLayout[] sections;
	private TextView usernameView, openIdView, lastLoginView, bindPhoneMsgView,
			bindPhoneStateView, bindQqMsgView, bindQqStateView,
			switchAccountView, accountTipView;
	private RelativeLayout changePasswordShow, bindPhoneShow, bindQqShow,
			cancellationShow;
	private LinearLayout changePasswordArea, bindPhoneArea, bindQqArea,
			cancellationArea, originalPhoneLayout;

	private LinearLayout changePasswordLayout, phoneLayout, emailLayout,
			accountLayout;
	private ImageView snsImage;
	private Button changePasswordButton, bindQqButton, bindPhoneButton,
			cancellationButton, bindOriginalPhoneButton;
	private CheckBox passwordSwitch;
	// 获取语音验证码文本
	TextView voiceCodeView, originalVoiceCodeView;

	/**
	 * The host activity, set by onCreateView; the cast fails there, with a RuntimeException, if
	 * the host is another activity.
	 */
	YYHAccountCenter accountCenter;

	/**
	 * Snapshot of the static YYHAccountCenter.currentAccount taken in onCreateView;
	 * requestCaptcha, the bind-phone row and showAccountInfo read this copy.
	 */
	Account currentAccount;

	Handler handler;

	int phoneCountdown = 60, originalPhoneCountdown = 60;

	/**
	 * Template strings for the binding rows; each %1$s receives either the unbound text or the
	 * bound value.
	 */
	private String phoneFormat = "手机号：%1$s", qqFormat = "QQ号：%1$s",
			unboundText = "未绑定", bindText = ">立即绑定", modifyText = ">修改绑定",
			lastLoginFormat = "您最近一次的登录时间：%1$s";

	boolean loaded = false;
	/**
	 * Drawable ids for the enabled and disabled button looks, handed to every ButtonEnableWatcher.
	 */
	private int registerButtonBg, unclickableButtonBg;
	{
		// The instance initializer resolves these at construction time, so they are ready before
		// onViewCreated creates the watchers.
		registerButtonBg = Res.getResId("drawable",
				"yyh_button_slector_register_cell");
		unclickableButtonBg = Res.getResId("drawable",
				"yyh_button_register_unclickable_firstpage");
	}

	/**
	 * Voice-code links: the first requests a code for the new phone (type 0), the second for the
	 * original phone (type 1).
	 */
	OnClickListener voiceCaptchaListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			requestCaptcha(0, phoneEdit, true);
		}
	}, originalVoiceCaptchaListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			requestCaptcha(1, originalPhoneEdit, true);
		}
	};

	/**
	 * Hard-coded to the five slots of sections, so it must run after onViewCreated has filled the
	 * array.
	 */
	private void hideAllSections() {
		for (int i = 0; i < 5; i++) {
			sections[i].setVisibility(View.GONE);
		}
	}

	// 切换指定区域的显示状态，并清空其中的输入框
	private void toggleSection(int index) {
		// Accounts of type YYH_ACCOUNT get accordion behaviour: opening one section closes any
		// other open one. Other account types flip only the chosen section and leave the rest as
		// they are.
		if ("YYH_ACCOUNT".equals(AccountManager.getCurrentUser().accountType)) {
			for (int i = 0; i < 5; i++) {
				if (i == index) {
					sections[i].setVisibility(sections[i].getVisibility() == View.GONE ? View.VISIBLE
							: View.GONE);
				} else if (sections[i].getVisibility() == View.VISIBLE) {
					sections[i].setVisibility(View.GONE);
				}
			}
		} else {
			sections[index].setVisibility(sections[index].getVisibility() != View.GONE ? View.GONE
					: View.VISIBLE);
		}
		// The fields are cleared on both opening and closing. Section 3 (cancellation) has no
		// inputs to reset.
		switch (index) {
		case 0:
			oldPasswordEdit.setText("");
			newPasswordEdit.setText("");
			break;
		case 1:
			phoneEdit.setText("");
			newPhoneCodeEdit.setText("");
			break;
		case 2:
			qqEdit.setText("");
			break;
		case 4:
			originalPhoneEdit.setText("");
			originalPhoneCodeEdit.setText("");
			break;
		default:
			break;
		}
	}

	// type 0：新手机号，type 1：原手机号；voice 为 true 时获取语音验证码
	private void requestCaptcha(int type, EditText input, boolean voice) {
		String phone = input.getText().toString();
		// A number must be non-empty and pass GlobalUtil.isNumeric before the progress dialog
		// opens; otherwise the field is cleared, shaken, and a toast is shown.
		if (!TextUtils.isEmpty(phone) && GlobalUtil.isNumeric(phone)) {
			GlobalUtil.showDialog("获取中...", getActivity());
			if (type == 0) {
				AccountApi.getInstance(accountCenter, null).requestCaptcha(phone,
						new NewPhoneCaptchaCallback(this, voice), 2, voice);
				// The analytics parameter records only whether a voice or an SMS code was asked
				// for.
				Map<String, String> params = new HashMap<>();
				if (voice) {
					params.put("获取验证码放方式", "语音验证码");
				} else {
					params.put("获取验证码放方式", "短信验证码");
				}
				LYPlatformAnalytics.onEvent("绑定手机验证新手机号", params);
			} else if (type == 1) {
				// The original-phone path sends a code only when the typed number equals the
				// stored phone exactly. On a mismatch the dialog that was just shown is closed and
				// a toast tells the user to enter the old number.
				if (currentAccount != null && currentAccount.phone != null
						&& currentAccount.phone.equals(phone)) {
					AccountApi.getInstance(accountCenter, null).requestCaptcha(
							phone, new OriginalPhoneCaptchaCallback(this, voice),
							5, voice);
					Map<String, String> params = new HashMap<>();
					if (voice) {
						params.put("获取验证码放方式", "语音验证码");
					} else {
						params.put("获取验证码放方式", "短信验证码");
					}
					LYPlatformAnalytics.onEvent("绑定手机验证原手机号", params);
				} else {
					GlobalUtil.dismissDialog();
					Toast.makeText(accountCenter, "手机号码不正确,请输入原来的手机号",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			if (phone != null) {
				input.setText("");
			}
			input.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					Res.getResId("anim", "yyh_anim_repeat_tran")));
			GlobalUtil.showToast(accountCenter, "手机号错误");
		}
	}

	/**
	 * Called with the list of sub-accounts. A null or empty list shows an error toast instead of
	 * the picker dialog.
	 */
	void showSubAccounts(List list) {
		if (list != null && list.size() > 0) {
			new SubAccountDialog(getActivity(), list,
					new SubAccountDialogListener(this)).show();
		} else {
			GlobalUtil.showToast(getActivity(), "访问出错");
		}
	}

	/**
	 * Both password fields always switch together, and the checkbox is set to match, so a call
	 * from code keeps the switch in step with the fields.
	 */
	private void setPasswordVisible(boolean show) {
		if (show) {
			oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordSwitch.setChecked(show);
		} else {
			oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordSwitch.setChecked(show);
		}
	}

	/**
	 * Collapses one section without clearing its inputs, unlike toggleSection.
	 */
	void hideSection(int index) {
		sections[index].setVisibility(View.GONE);
	}

	/**
	 * The old password is validated first. The new one is checked only once the old one passes. An
	 * empty field just shakes; a non-empty invalid one also shows the password error. Both values
	 * go to the server through PrefsUtil.encrypt, but the callback receives the plain new password.
	 */
	private void submitPasswordChange() {
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		if (oldPassword != null && !oldPassword.equals("")
				&& GlobalUtil.isValidPasswordLength(oldPassword)) {
			if (newPassword != null && !newPassword.equals("")
					&& GlobalUtil.isValidPasswordLength(newPassword)) {
				GlobalUtil.showDialog("修改中...", getActivity());
				AccountApi.getInstance(getActivity(), null).changePassword(
						PrefsUtil.encrypt(oldPassword),
						PrefsUtil.encrypt(newPassword),
						YYHAccountCenter.currentAccount.openName,
						new ChangePasswordCallback(this, newPassword));
			} else {
				newPasswordEdit.startAnimation(AnimationUtils.loadAnimation(
						getActivity(),
						Res.getResId("anim", "yyh_anim_repeat_tran")));
				if (newPassword != null && !newPassword.equals("")) {
					GlobalUtil.showPasswordLengthToast(getActivity());
				}
			}
		} else {
			oldPasswordEdit.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), Res.getResId("anim", "yyh_anim_repeat_tran")));
			if (oldPassword != null && !oldPassword.equals("")) {
				GlobalUtil.showPasswordLengthToast(getActivity());
			}
		}
	}

	/**
	 * An empty QQ number only shakes the field. Any non-empty text is sent with the account
	 * ticket; no format check is made here.
	 */
	private void submitQqBinding() {
		String qq = qqEdit.getText().toString();
		if (TextUtils.isEmpty(qq)) {
			if (qqEdit != null) {
				qqEdit.setText("");
			}
			qqEdit.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					Res.getResId("anim", "yyh_anim_repeat_tran")));
		} else {
			GlobalUtil.showDialog("绑定QQ中...", getActivity());
			AccountApi.getInstance(getActivity(), null).bindQq(
					YYHAccountCenter.currentAccount.ticket, qq,
					new BindQqCallback(this));
		}
	}

	/**
	 * The code is checked before the phone, and whitespace-only text counts as empty. No progress
	 * dialog is opened on this path. The type passed is 5, the same value requestCaptcha uses when
	 * it requests the original-phone code.
	 */
	private void submitOriginalPhoneVerification() {
		String code = originalPhoneCodeEdit.getText().toString();
		if (code != null && !code.trim().equals("")) {
			String phone = originalPhoneEdit.getText().toString();
			if (phone != null && !phone.trim().equals("")) {
				AccountApi.getInstance(accountCenter, null).verifyCaptcha(
						new VerifyOriginalPhoneCallback(this), phone, code, 5);
			} else {
				if (phone != null) {
					originalPhoneEdit.setText("");
				}
				originalPhoneEdit.startAnimation(AnimationUtils.loadAnimation(
						getActivity(),
						Res.getResId("anim", "yyh_anim_repeat_tran")));
			}
		} else {
			if (code != null) {
				originalPhoneCodeEdit.setText("");
			}
			originalPhoneCodeEdit.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), Res.getResId("anim", "yyh_anim_repeat_tran")));
		}
	}

	/**
	 * The typed phone must be non-blank, but the request carries only the account ticket and the
	 * code, not the number itself.
	 */
	private void submitPhoneBinding() {
		String phone = phoneEdit.getText().toString();
		if (phone != null && !phone.trim().equals("")) {
			String code = newPhoneCodeEdit.getText().toString();
			if (code != null && !code.trim().equals("")) {
				GlobalUtil.showDialog("绑定手机中...", getActivity());
				AccountApi.getInstance(getActivity(), null).bindPhone(
						YYHAccountCenter.currentAccount.ticket, code,
						new BindPhoneCallback(this));
			} else {
				if (code != null) {
					newPhoneCodeEdit.setText("");
				}
				newPhoneCodeEdit.startAnimation(AnimationUtils.loadAnimation(
						getActivity(),
						Res.getResId("anim", "yyh_anim_repeat_tran")));
			}
		} else {
			if (phone != null) {
				phoneEdit.setText("");
			}
			phoneEdit.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), Res.getResId("anim", "yyh_anim_repeat_tran")));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Falls back to the activity's inflater when none is supplied.
		if (inflater == null) {
			inflater = LayoutInflater.from(getActivity());
		}
		try {
			accountCenter = (YYHAccountCenter) getActivity();
		} catch (Exception e) {
			throw new RuntimeException(
					"big one fragCenter**U2 fargment 不应该与其他Activity中实例化");
		}
		currentAccount = YYHAccountCenter.currentAccount;
		// The layout is inflated with attachToRoot false; the fragment manager adds it to the
		// container.
		return inflater.inflate(Res.getResId("layout", "yyh_accountcenter_shouye"),
				container, false);
	}

	/**
	 * Logs an analytics event each time this page becomes the visible one, for example in a pager.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LYPlatformAnalytics.onEvent("显示个人中心", null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		usernameView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_center_username"));
		openIdView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_center_openid"));
		lastLoginView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_center_lastlogin_time"));
		snsImage = (ImageView) view.findViewById(Res.getResId("id", "yyh_sns_image"));
		changePasswordLayout = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_cgpsw_lay"));
		changePasswordShow = (RelativeLayout) view.findViewById(Res.getResId("id",
				"yyh_center_changepsw_show"));
		changePasswordArea = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_changepsw_area"));
		oldPasswordEdit = (EditText) view.findViewById(Res.getResId("id",
				"yyh_password_old"));
		passwordSwitch = (CheckBox) view.findViewById(Res.getResId("id",
				"yyh_psw_switch"));
		newPasswordEdit = (EditText) view.findViewById(Res.getResId("id",
				"yyh_password_new"));
		changePasswordButton = (Button) view.findViewById(Res.getResId("id",
				"yyh_center_btn_changepsw"));
		// 初始化密码输入框，缺省设置为不显示密码
		setPasswordVisible(PrefsUtil.getBoolean("yyh_show_psw", false));

		emailLayout = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_email_lay"));

		bindQqShow = (RelativeLayout) view.findViewById(Res.getResId("id",
				"yyh_center_bindqq_area_show"));
		bindQqMsgView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_center_bindqq_msg"));
		bindQqStateView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_center_bindqq_state"));
		bindQqArea = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_bindqq_area"));
		qqEdit = (EditText) view.findViewById(Res.getResId("id",
				"yyh_center_intput_qq"));
		bindQqButton = (Button) view.findViewById(Res.getResId("id",
				"yyh_center_bindqq"));

		phoneLayout = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_phone_lay"));

		bindPhoneShow = (RelativeLayout) view.findViewById(Res.getResId("id",
				"yyh_center_bindphone_area_show"));
		bindPhoneMsgView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_center_bindphone_msg"));
		bindPhoneStateView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_center_bindphone_state"));

		// 如果已有手机绑定，进行二次认证，输入原手机操作
		originalPhoneLayout = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_original_phone"));
		originalPhoneEdit = (EditText) view.findViewById(Res.getResId("id",
				"yyh_input_phonenum_ori"));
		getOriginalCodeButton = (Button) view.findViewById(Res.getResId("id",
				"yyh_get_capture_phoneway_ori"));
		originalPhoneCodeEdit = (EditText) view.findViewById(Res.getResId("id",
				"yyh_capture_num_phoneway_ori"));
		bindOriginalPhoneButton = (Button) view.findViewById(Res.getResId("id",
				"yyh_center_bindphone_ori"));
		// 绑定手机LinearLayout
		bindPhoneArea = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_bindphone_area"));
		getCodeButton = (Button) view.findViewById(Res.getResId("id",
				"yyh_get_capture_phoneway"));
		voiceCodeView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_voice_capture_num_phoneway"));
		originalVoiceCodeView = (TextView) view.findViewById(Res.getResId("id",
				"yyh_voice_capture_num_phoneway_ori"));
		phoneEdit = (EditText) view.findViewById(Res.getResId("id",
				"yyh_input_phonenum"));
		newPhoneCodeEdit = (EditText) view.findViewById(Res.getResId("id",
				"yyh_capture_num_phoneway"));
		bindPhoneButton = (Button) view.findViewById(Res.getResId("id",
				"yyh_center_bindphone"));

		accountLayout = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_cgac_lay"));
		cancellationShow = (RelativeLayout) view.findViewById(Res.getResId("id",
				"yyh_center_cancellation_show"));
		cancellationArea = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_cancellation_area"));
		cancellationButton = (Button) view.findViewById(Res.getResId("id",
				"yyh_center_btn_cancellation"));

		view.findViewById(Res.getResId("id", "ll_switch_account"));
		switchAccountView = (TextView) view.findViewById(Res.getResId("id",
				"tv_btn_switch_account"));
		accountTipView = (TextView) view.findViewById(Res.getResId("id",
				"tv_account_tip"));

		// The slot order here must match the indexes used in toggleSection and in the click
		// listeners below.
		sections = new LinearLayout[5];
		sections[0] = changePasswordArea;
		sections[1] = bindPhoneArea;
		sections[2] = bindQqArea;
		sections[3] = cancellationArea;
		sections[4] = originalPhoneLayout;

		handler = new FirstPageHandler(this);

		// 绑定密码修改事件
		changePasswordShow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleSection(0);
			}
		});

		// Each password field gets a watcher that also names the other field, so the button's
		// state depends on both inputs; the other watchers below pass null for the second field.
		oldPasswordEdit.addTextChangedListener(new ButtonEnableWatcher(
				changePasswordButton, oldPasswordEdit, newPasswordEdit, 1,
				registerButtonBg, unclickableButtonBg));
		newPasswordEdit.addTextChangedListener(new ButtonEnableWatcher(
				changePasswordButton, newPasswordEdit, oldPasswordEdit, 1,
				registerButtonBg, unclickableButtonBg));

		passwordSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setPasswordVisible(isChecked);
					}
				});

		changePasswordButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				submitPasswordChange();
			}
		});

		// Every submit button starts disabled; only the text watchers change that.
		changePasswordButton.setEnabled(false);

		// 绑定绑定QQ事件
		bindQqShow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleSection(2);
			}
		});
		qqEdit.addTextChangedListener(new ButtonEnableWatcher(bindQqButton,
				qqEdit, null, 0, registerButtonBg, unclickableButtonBg));
		bindQqButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				submitQqBinding();
			}
		});
		bindQqButton.setEnabled(false);

		// 绑定绑定手机号码事件
		bindPhoneShow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A phone that is null, empty or the literal text "null" counts as unbound and
				// opens the new-phone section (1). Otherwise the original-phone check (4) opens
				// first.
				String phone = currentAccount.phone;
				if (phone == null || phone.equals("") || phone.equals("null")) {
					toggleSection(1);
				} else {
					toggleSection(4);
				}
			}
		});

		newPhoneCodeEdit.addTextChangedListener(new ButtonEnableWatcher(
				bindPhoneButton, newPhoneCodeEdit, null, 0, registerButtonBg,
				unclickableButtonBg));
		originalPhoneCodeEdit.addTextChangedListener(new ButtonEnableWatcher(
				bindOriginalPhoneButton, originalPhoneCodeEdit, null, 0,
				registerButtonBg, unclickableButtonBg));
		getOriginalCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestCaptcha(1, originalPhoneEdit, false);
			}
		});
		GlobalUtil.setClickableVoiceCaptcha(accountCenter,
				originalVoiceCodeView, originalVoiceCaptchaListener);// 设置可点击语音验证码
		bindOriginalPhoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitOriginalPhoneVerification();
			}
		});

		bindOriginalPhoneButton.setEnabled(false);

		getCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestCaptcha(0, phoneEdit, false);
			}
		});
		GlobalUtil.setClickableVoiceCaptcha(accountCenter, voiceCodeView,
				voiceCaptchaListener);// 设置可点击语音验证码
		bindPhoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitPhoneBinding();
			}
		});
		bindPhoneButton.setEnabled(false);

		// 绑定注销账户事件
		cancellationShow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleSection(3);
			}
		});

		cancellationButton.setOnClickListener(new CancellationClickListener(this));

		switchAccountView.setOnClickListener(new SwitchAccountClickListener(this));

		if (handler != null) {
			// Account details fill in 500 ms after the view is built, through the handler created
			// above.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showAccountInfo(currentAccount);
				}
			}, 500);
		}

		// Runs right away, so every section starts collapsed before the delayed fill.
		hideAllSections();
	}

	/**
	 * Masks a bound phone as its first two digits, seven stars and its last two digits. For
	 * example, 13812345678 gives "13" + "*******" + "78" = 13*******78. The star count stays at
	 * seven whatever the number's length.
	 */
	final void updateAccountInfo(Account account) {
		String phone = null, phoneStatus = null;
		if (account.phone == null || account.phone.equals("")
				|| account.phone.equals("null")) {
			phone = String.format(phoneFormat, unboundText);
			phoneStatus = bindText;
		} else {
			String newPhone = new StringBuilder(account.phone.substring(0, 2))
					.append("*******")
					.append(account.phone.substring(account.phone.length() - 2,
							account.phone.length())).toString();
			phone = String.format(phoneFormat, newPhone);
			phoneStatus = modifyText;
		}

		bindPhoneMsgView.setText("（" + phone + "）");
		bindPhoneStateView.setText(phoneStatus);

		String qq = null, qqStatus = null;
		// A QQ number is shown unmasked. Null or empty means unbound.
		if (TextUtils.isEmpty(account.qq)) {
			qq = String.format(qqFormat, unboundText);
			qqStatus = bindText;
		} else {
			qq = String.format(qqFormat, account.qq);
			qqStatus = modifyText;
		}
		bindQqMsgView.setText("（" + qq + "）");
		bindQqStateView.setText(qqStatus);
	}

	/**
	 * A null account closes the host activity and returns early.
	 */
	final void showAccountInfo(Account account) {
		if (account == null) {
			getActivity().finish();
			return;
		}
		// Shows the nickname, or the open name when the nickname is empty. The same text also
		// appears in the switch-account tip.
		String username = TextUtils.isEmpty(account.nickName) ? account.openName
				: account.nickName;
		usernameView.setText(username);
		openIdView.setText("(" + account.userId + ")");
		lastLoginView
				.setText(String.format(lastLoginFormat, DateFormat.format(
						"yyyy-MM-dd kk:mm:ss", account.loginTime)));
		accountTipView.setText(username);
		updateAccountInfo(account);
		// The per-type layout is applied only when the account's ticket matches the stored ticket.
		// For the three social login types the page shows that type's icon, hides password change,
		// shows the phone row and swaps the frame background.
		if (TextUtils.equals(account.ticket, AccountStore.getTicket())) {
			if ("WEIBO_SINA_ACCOUNT".equals(currentAccount.accountType)) {
				snsImage.setImageResource(Res.getResId("drawable",
						"yyh_weibo_icon_small"));
				changePasswordLayout.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.GONE);
				accountLayout.setBackgroundResource(Res.getResId("drawable",
						"yyh_frame_2"));
			} else if ("QQ_OPEN_ACCOUNT".equals(currentAccount.accountType)) {
				snsImage.setImageResource(Res.getResId("drawable", "yyh_qq_icon_small"));
				changePasswordLayout.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.GONE);
				accountLayout.setBackgroundResource(Res.getResId("drawable",
						"yyh_frame_2"));
			} else if ("WECHAT_ACCOUNT".equals(currentAccount.accountType)) {
				snsImage.setImageResource(Res.getResId("drawable",
						"yyh_wechat_icon_small"));
				changePasswordLayout.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.GONE);
				accountLayout.setBackgroundResource(Res.getResId("drawable",
						"yyh_frame_2"));
			} else {
				changePasswordLayout.setVisibility(View.VISIBLE);
				phoneLayout.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.GONE);
			}
		} else {
			// For an account whose ticket does not match, the icon is cleared and password change
			// is hidden.
			snsImage.setImageResource(0);
			changePasswordLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.GONE);
		}
		// Collapses every section again, so a refresh never leaves an input area open.
		hideAllSections();
	}
}
