/*
 * Runs the SDK login screen, which shows one of three panels (login, phone registration, password
 * reset) inside one layout by switching their visibility through switchPage, and keeps a stack of
 * page indices for the title-bar back button. onCreate first checks the static login callback,
 * login id and login key, and sets the orientation. It then either schedules a ticket login after
 * a delay or builds the views in initLoginView, which attaches the shared tag click listener, the
 * other listeners and the text watchers that turn buttons on. The static helpers take the activity
 * as their first argument and read and write its package-visible fields, so the listener and
 * callback classes can drive login, quick login, registration and reset requests through
 * AccountApi and GlobalUtil. The static isLogining flag decides whether the back key cancels the
 * login and closes the screen.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.QuickRegisetStep;
import com.tendcloud.tenddata.LYPlatformAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;

public class YYHLoginActivity extends Activity {


    /**
     * 用户名输入框；
     */
    EditText usernameEdit;

    /**
     * 密码输入框；
     */
    EditText passwordEdit;

    /**
     * 手机号码输入框；
     */
    EditText cellPhoneEdit;

    /**
     * 手机号码验证码输入框；
     */
    EditText cellCaptchaEdit;

    /**
     * 手机号码注册的密码输入框；
     */
    EditText cellPasswordEdit;

    /**
     * 手机号码注册的确认密码输入框；
     */
    EditText cellPasswordAgainEdit;

    /**
     * 手机号码注册的获取验证码按钮；
     */
    TextView cellGetCaptchaButton;

    /**
     * 手机号码注册的获取语音验证码按钮；
     */
    TextView cellVoiceCaptchaButton;

    /**
     * 密码找回列表项：获取验证码；
     */
    TextView resetGetCaptchaButton;

    /**
     * 密码找回列表项：获取语音验证码；
     */
    TextView resetVoiceCaptchaButton;

    /**
     * Set to this in onCreate; toasts, captcha sending and voice-captcha button setup use it as
     * their context.
     */
    Activity hostActivity;

    /**
     * Captured from cellPhoneEdit by requestRegisterCaptcha, and read by registerAndLogin and
     * requestResetCaptcha (which sends an empty string while it is null). Because registerAndLogin
     * does not re-read the field, verification uses the number captured when the captcha was
     * requested.
     */
    String cellPhone;
    /**
     * Assigned in registerAndLogin before the 6 to 18 length check. It is package-visible, so the
     * callback classes built with this activity can read it.
     */
    String cellPassword;

    /**
     * Created lazily by switchPage. Forward switches push the page being left, and goBack pops one
     * to return to it.
     */
    Stack<Integer> backStack;


    private TextView titleInfo;

    /**
     * A non-empty value names a saved quick-login account whose name was prefilled. doLogin
     * compares it with the typed username to choose quickAccountLogin. switchPage and the start of
     * quickLogin clear it.
     */
    String autoLoginUser = "";
    /**
     * Reloaded from preferences at the start of quickLogin. When true, quick login only prefills
     * the username with the ordinary password hint and leaves autoLoginUser empty, so doLogin
     * performs a normal login.
     */
    boolean quickLoginError = false;

    /**
     * 切换到注册页面；
     */
    private static final int TAG_REGISTER = 102;
    /**
     * These values are stored as view tags in initLoginView and read back by the single
     * tagClickListener shared by all tagged buttons.
     */
    private static final int TAG_LOGIN = 100;
    private static final int TAG_FAST_LOGIN = 101;
    /**
     * 返回上一页面；
     */
    private static final int TAG_BACK = 103;
    /**
     * 手机号码注册，获取验证码
     */
    private static final int TAG_CELL_GET_CAPTCHA = 106;
    /**
     * 手机号码注册，注册登录
     */
    private static final int TAG_CELL_REGISTER_LOGIN = 107;
    /**
     * 重置密码，获取验证码；
     */
    private static final int TAG_RESET_GET_CAPTCHA = 114;

    // title bar
    private TextView titleBack;

    private RelativeLayout loginLayout;


    private LinearLayout loginBtnsLayout;
    private RelativeLayout weiboButton;
    private RelativeLayout qqButton;
    private RelativeLayout fastButton;
    private TextView footerTip;

    private RelativeLayout footerLayout;

    private TextView tipButton;


    private TextView registerButton;
    private TextView loginButton;


    private RelativeLayout cellUnAutoLayout;

    private TextView cellRegisterButton;


    private LinearLayout resetPasswordLayout;
    TextView resetPasswordMsg;
    EditText resetLoginInfoEdit;
    RelativeLayout resetCaptchaLayout;
    EditText resetCaptchaEdit;
    EditText resetNewPasswordEdit;
    TextView resetLeftButton;
    TextView resetRightButton;

    /**
     * 0：登录；1：手机号注册；2：忘记密码；
     */
    private View[] stepViews = new View[3];

    /**
     * Index into stepViews of the visible page. Helpers pass it as the before argument so the
     * correct panel gets hidden.
     */
    int currentStep = 0;

    /**
     * Chooses the branch in handleResetButton case 3: a phone captcha reset when true, the email
     * route when false.
     */
    boolean resetByPhone = false;


    /**
     * Static, so it belongs to the class rather than to one screen instance. While it is true, a
     * back key press is swallowed without cancelling. It is set in the ticket-login branch of
     * onCreate and in quickLogin before a saved-account login.
     */
    public static boolean isLogining = false;

    protected long sendTime = 0;

    /**
     * 60000 milliseconds is one minute. It sits with sendTime, handler and resendTask, which is
     * built with this activity.
     */
    long resendIntervalMillis = 60000;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity is the main thread, so posted tasks run on the UI thread.
     */
    Handler handler = new Handler();
    Runnable resendTask = new ResendRunnable(this);

    /**
     * One listener instance serves every button given a TAG_ constant below, telling them apart by
     * their tags.
     */
    private View.OnClickListener tagClickListener = new TagClickListener(this);


    /**
     * Only a back key ACTION_DOWN is intercepted. Every other key and action falls through to
     * super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        if (!isLogining) {
                            // The callback is notified of the cancel and then cleared before
                            // finishing. A later launch must set it again, because onCreate throws
                            // when it is null.
                            if (AccountManager.loginCallback != null) {
                                AccountManager.loginCallback.onLoginCancel();
                            }
                            AccountManager.setLoginCallback(null);
                            finish();
                        }
                        // Back presses never reach super, so while isLogining is true the press
                        // does nothing at all.
                        return false;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * 切换状态，对界面进行切换；
     *
     * @param before 切换前的页面
     * @param after  切换后的页面
     * @param isBack 是否为返回操作，返回时不入栈
     */
    final void switchPage(int before, int after, boolean isBack) {

        // Clearing this on every page change stops a quick-account prefill from making doLogin
        // pick quickAccountLogin after the user has moved between pages.
        autoLoginUser = "";

        currentStep = after;

        // The old page is hidden before the new one is shown. When before equals after, as in the
        // initial switchPage(0, 0, false), the page therefore ends visible.
        stepViews[before].setVisibility(View.GONE);

        stepViews[after].setVisibility(View.VISIBLE);


        // Entering the reset page always restarts at its first stage: the account field is
        // visible, the captcha fields are hidden and cleared, the left tag is 0 (back to login)
        // and the right tag is 2 (submit the account), matching the cases in handleResetButton.
        if (after == 2) {// 重置密码，修改个别控件状态；

            resetPasswordMsg.setText(Res.getResId("string", "yyh_retrieve_psw"));
            resetLoginInfoEdit.setVisibility(View.VISIBLE);
            resetCaptchaLayout.setVisibility(View.GONE);

            resetCaptchaEdit.setText("");
            resetNewPasswordEdit.setText("");
            resetLeftButton.setText("返回登陆");
            resetLeftButton.setTag(0);
            resetRightButton.setText("下一步");
            resetRightButton.setTag(2);

            resetLoginInfoEdit.setText("");

        }

        // The tip button carries the page index as its tag, so its listener can tell which page it
        // was pressed on.
        tipButton.setTag(after);


        // The footer is made visible and then hidden again for every page except 0, so only the
        // login page shows it.
        footerLayout.setVisibility(View.VISIBLE);

        switch (after) {
            case 0: // 登录；显示登录按钮和忘记密码提示；
                loginBtnsLayout.setVisibility(View.VISIBLE);
                footerTip.setVisibility(View.GONE);
                tipButton.setVisibility(View.VISIBLE);
                tipButton.setText("忘记密码？");
                break;
            default:
                footerLayout.setVisibility(View.GONE);
                break;
        }

        // Leaving the login page shows the back button, and returning to page 0 hides it. A switch
        // between pages 1 and 2 leaves it as it was.
        if (before == 0) {// 从登录界面，切换到注册，或切换到重置密码，显示title bar的back
            titleBack.setVisibility(View.VISIBLE);
            titleBack.setText("返回");
        }

        if (after == 0) {// 如果切换回登录，title bar中的back隐藏；
            titleBack.setVisibility(View.GONE);
        }

        // 修改头部信息
        switch (after) {
            case 0:
                titleInfo.setText("应用汇游戏服务");
                break;
            case 1:
                titleInfo.setText("注册");
                break;
            case 2:
                titleInfo.setText("忘记密码");
                break;
        }

        if (backStack == null) {
            backStack = new Stack<>();
        }

        // Back navigation does not push. For example, after initialization the stack is [0];
        // showRegister pushes 0, giving [0, 0]; goBack pops 0 and switches from page 1 to 0 with
        // isBack true, leaving [0].
        if (!isBack) {
            backStack.push(before);
        }

    }

    /**
     * 将控件的tag转换为整数，tag为空时返回-1；
     */
    static int parseTag(YYHLoginActivity activity, Object tag) {
        // Tags set in this class are Integers, so toString yields digits that parseInt accepts. A
        // missing tag maps to -1, which matches no case in handleResetButton.
        return tag != null ? Integer.parseInt(tag.toString()) : -1;
    }

    /**
     * 处理找回密码页面左右按钮的点击；
     */
    static void handleResetButton(YYHLoginActivity activity, int tag) {
        // Tag 0 returns to login, 1 restores the first reset stage, 2 submits the account text,
        // and 3 confirms the reset. Tags 0 and 2 come from switchPage and case 1. Tags 1 and 3
        // must be set elsewhere, since they are not set in this class.
        switch (tag) {
            case 0:
                activity.switchPage(activity.currentStep, 0, false);
                break;
            case 1:
                activity.resetRightButton.setText("下一步");
                activity.resetLeftButton.setText("返回登陆");
                activity.resetRightButton.setTag(2);
                activity.resetLeftButton.setTag(0);
                activity.resetCaptchaLayout.setVisibility(View.GONE);
                activity.resetLoginInfoEdit.setVisibility(View.VISIBLE);
                activity.resetPasswordMsg.setText("找回您的密码");
                activity.resetRightButton.setEnabled(true);
                break;
            case 2: {
                String loginInfo = activity.resetLoginInfoEdit.getText().toString();
                // Text made only of spaces counts as empty: it shakes the field and sends no
                // request.
                if (loginInfo != null && !loginInfo.trim().equals("")) {
                    GlobalUtil.showDialog("发送中...", activity);
                    // ResetRequestCallback receives the server result. This method does not move
                    // to the captcha stage itself.
                    AccountApi.getInstance(activity, AccountManager.loginCallback)
                            .requestResetPassword(loginInfo, new ResetRequestCallback(activity));
                    break;
                }
                activity.resetLoginInfoEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                        Res.getResId("anim", "yyh_anim_repeat_tran")));
                break;
            }
            case 3:
                if (activity.resetByPhone) {
                    String captcha = activity.resetCaptchaEdit.getText().toString();
                    String newPassword = activity.resetNewPasswordEdit.getText().toString();
                    if (captcha != null && !captcha.trim().equals("")) {
                        // The new password must be non-empty and pass isValidPasswordLength before
                        // it is encrypted with PrefsUtil.encrypt. The captcha is sent as typed.
                        if (newPassword != null && !newPassword.equals("") && GlobalUtil.isValidPasswordLength(newPassword)) {
                            GlobalUtil.showDialog("重置中...", activity);
                            AccountApi.getInstance(activity, AccountManager.loginCallback)
                                    .resetPasswordByPhone(PrefsUtil.encrypt(newPassword), captcha);
                        } else {
                            activity.resetNewPasswordEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                                    Res.getResId("anim", "yyh_anim_repeat_tran")));
                            // An empty password only shakes and clears the field. Non-empty text
                            // of the wrong length also shows the length toast. The break skips the
                            // page switch, so the user stays on the reset page.
                            if (newPassword != null && !newPassword.equals("")) {
                                GlobalUtil.showPasswordLengthToast(activity);
                            }
                            activity.resetNewPasswordEdit.setText("");
                            break;
                        }
                    } else {
                        activity.resetCaptchaEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                                Res.getResId("anim", "yyh_anim_repeat_tran")));
                        activity.resetCaptchaEdit.setText("");
                        break;
                    }
                    // This analytics event fires only when both fields passed and the phone reset
                    // request was sent.
                    LYPlatformAnalytics.onEvent("确认通过手机号修改密码", null);
                } else {
                    // The email route checks no fields; the email request goes out with only its
                    // callback.
                    ResetEmailCallback emailCallback = new ResetEmailCallback(activity);
                    AccountApi.getInstance(activity, AccountManager.loginCallback).sendResetEmail(emailCallback);
                    LYPlatformAnalytics.onEvent("确认发送邮箱验证码", null);
                }
                // A sent phone reset and the email branch end by switching back to the login page;
                // a rejected field keeps the reset page.
                activity.switchPage(activity.currentStep, 0, false);
                break;
            default:
                break;
        }
    }

    static void showResetPassword(YYHLoginActivity activity, int before, int after, boolean isBack) {
        activity.switchPage(before, 2, false);
    }

    static void passportLogin(YYHLoginActivity activity, String user, String password) {
        GlobalUtil.showDialog("应用汇通行证\n登录中...", activity);
        AccountApi.getInstance(activity, AccountManager.loginCallback);
        AccountApi.passportLogin(user, password, "");
    }

    /**
     * 注册页面获取短信或语音验证码；
     */
    static void requestRegisterCaptcha(YYHLoginActivity activity, boolean voice) {
        // The voice or SMS choice is stored on the activity before the request is sent.
        activity.voiceCaptcha = voice;
        activity.cellPhone = activity.cellPhoneEdit.getText().toString();
        // The number must be non-empty and numeric. Anything else shakes and clears the field and
        // shows a toast, and no request is sent.
        if (!TextUtils.isEmpty(activity.cellPhone) && GlobalUtil.isNumeric(activity.cellPhone)) {
            // The fourth argument is 0 here and 1 in requestResetCaptcha's requestCaptcha call;
            // those are the only two values this class passes.
            GlobalUtil.sendGetCaptcha(activity.hostActivity, activity.captchaCallback, activity.cellPhone, 0, voice);
            Map<String, String> params = new HashMap<>();
            // The analytics parameter records whether a voice or an SMS code was requested.
            if (voice) {
                params.put("获取验证码放方式", "语音验证码");
            } else {
                params.put("获取验证码放方式", "短信验证码");
            }
            LYPlatformAnalytics.onEvent("注册时获取验证码", params);
        } else {
            activity.cellPhoneEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                    Res.getResId("anim", "yyh_anim_repeat_tran")));
            activity.cellPhoneEdit.setText("");
            GlobalUtil.showToast(activity.hostActivity, "手机号错误");
        }
    }

    static void passportLoginByPhone(YYHLoginActivity activity, String user, String password) {
        GlobalUtil.showDialog("应用汇通行证\n登录中...", activity);
        AccountApi.getInstance(activity, AccountManager.loginCallback);
        AccountApi.passportLoginByPhone(user, password, "");
    }

    /**
     * 忘记密码页面获取短信或语音验证码；
     */
    static void requestResetCaptcha(YYHLoginActivity activity, boolean voice) {
        activity.voiceCaptcha = voice;
        // Unlike registration, this path does no number check before showing the dialog and
        // sending the request.
        GlobalUtil.showDialog("获取中...", activity);
        AccountApi.getInstance(activity, AccountManager.loginCallback).requestCaptcha(
                activity.cellPhone == null ? "" : activity.cellPhone, new ResetCaptchaCallback(activity), 1, voice);
        Map<String, String> params = new HashMap<>();
        if (voice) {
            params.put("获取验证码放方式", "语音验证码");
        } else {
            params.put("获取验证码放方式", "短信验证码");
        }
        LYPlatformAnalytics.onEvent("忘记密码界面获取验证码", params);
    }

    static void setQuickLoginError(YYHLoginActivity activity, boolean error) {
        activity.quickLoginError = true;
    }

    static void setResetByPhone(YYHLoginActivity activity, boolean byPhone) {
        activity.resetByPhone = byPhone;
    }

    static void goBack(YYHLoginActivity activity) {
        // With no stack yet, it falls back to page 0. The popped page becomes the target with
        // isBack true, so it is not pushed again.
        int previous = activity.backStack != null ? activity.backStack.pop() : 0;
        activity.switchPage(activity.currentStep, previous, true);
    }

    /**
     * 用户名密码登录，若用户名为快速登录账号则使用快速账号登录；
     */
    static void doLogin(YYHLoginActivity activity) {
        String username = activity.usernameEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();
        // The checks run in order: an empty username shakes only the username field; otherwise the
        // password must be non-empty and pass isValidPasswordLength.
        if (TextUtils.isEmpty(username)) {
            activity.usernameEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                    Res.getResId("anim", "yyh_anim_repeat_tran")));
        } else if (!TextUtils.isEmpty(password) && GlobalUtil.isValidPasswordLength(password)) {
            GlobalUtil.showDialog("应用汇通行证\n登录中...", activity);
            // The quick-account route is taken only when the typed name equals the prefilled quick
            // user. For example, with autoLoginUser "abc", typing "abc" uses quickAccountLogin,
            // while editing it to "abd" uses the normal login.
            if (!TextUtils.isEmpty(activity.autoLoginUser) && TextUtils.equals(activity.autoLoginUser, username)) {
                if (TextUtils.equals(activity.autoLoginUser, username)) {
                    // This route encrypts both the username and the password and passes the plain
                    // username as the third argument.
                    AccountApi.getInstance(activity, AccountManager.loginCallback)
                            .quickAccountLogin(PrefsUtil.encrypt(username), PrefsUtil.encrypt(password), username);
                    // Clearing the value means a retry after a failure goes through the normal
                    // login unless quickLogin prefills the name again.
                    activity.autoLoginUser = "";
                }
            } else {
                // A normal login sends the username as typed, the password encrypted, and an empty
                // third argument.
                AccountApi.getInstance(activity, AccountManager.loginCallback)
                        .login(username, PrefsUtil.encrypt(password), "");
                LYPlatformAnalytics.onEvent("手动登录", null);
            }
        } else {
            activity.passwordEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                    Res.getResId("anim", "yyh_anim_repeat_tran")));
            // An empty password only shakes the field; the invalid-password toast appears only for
            // non-empty text that fails isValidPasswordLength.
            if (password != null && !password.equals("")) {
                GlobalUtil.showPasswordLengthToast(activity);
            }
        }
    }

    /**
     * 快速登录：无快速账号时创建，有已保存的账号信息时直接登录；
     */
    static void quickLogin(YYHLoginActivity activity) {
        activity.autoLoginUser = "";
        // The username field stops taking focus once quick login is used.
        activity.usernameEdit.setFocusable(false);
        String quickUser = PrefsUtil.getString("quick_login_username", null);
        activity.quickLoginError = PrefsUtil.getBoolean("isQuickLoingError", false);
        // With no saved quick username, a quick account is created through quickRegister, using
        // quickRegisterStep for its steps.
        if (TextUtils.isEmpty(quickUser)) {
            GlobalUtil.showDialog("创建中...", activity);
            AccountApi.getInstance(activity, AccountManager.loginCallback).quickRegister(activity.quickRegisterStep);
        } else if (!activity.quickLoginError) {
            List accounts = AccountStore.getAccounts();
            // The first stored account whose userName matches and has a saved password logs in at
            // once, using its openName and the stored password as they are, without encrypting
            // them here.
            for (int i = 0; i < accounts.size(); i++) {
                Account account = (Account) accounts.get(i);
                if (quickUser.equals(account.userName) && !TextUtils.isEmpty(account.password)) {
                    // Setting isLogining blocks the back key while this automatic login runs.
                    isLogining = true;
                    activity.autoLoginUser = quickUser;
                    GlobalUtil.showDialog("登录中...", activity);
                    AccountApi.setLoginSource(101);
                    AccountApi.setLoginListener(new QuickLoginListener(activity, quickUser));
                    AccountApi.getInstance(activity, AccountManager.loginCallback)
                            .login(account.openName, account.password, "");
                    // Returning here skips the quick-login analytics event below. Every other
                    // branch, including the register branch, reaches it.
                    return;
                }
            }
            // No usable stored account was found, so the name is prefilled and autoLoginUser is
            // set. The next doLogin with this name then goes through quickAccountLogin.
            activity.usernameEdit.setText(quickUser);
            activity.passwordEdit.setHint(Res.getResId("string", "yyh_login_dialog_layout_cell_un_auto_psw"));
            activity.autoLoginUser = quickUser;
        } else {
            activity.usernameEdit.setText(quickUser);
            activity.passwordEdit.setHint(Res.getResId("string", "yyh_login_dialog_layout_hint_password"));
        }
        LYPlatformAnalytics.onEvent("快速登录", null);
    }

    static void showRegister(YYHLoginActivity activity) {
        activity.switchPage(0, 1, false);
        LYPlatformAnalytics.onEvent("点击注册按钮", null);
    }

    /**
     * 校验注册信息，校验验证码后注册并登录；
     */
    static void registerAndLogin(YYHLoginActivity activity) {
        String captcha = activity.cellCaptchaEdit.getText().toString();
        // An empty captcha shakes and clears that field before the passwords are looked at.
        if (TextUtils.isEmpty(captcha)) {
            activity.cellCaptchaEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                    Res.getResId("anim", "yyh_anim_repeat_tran")));
            activity.cellCaptchaEdit.setText("");
        } else {
            activity.cellPassword = activity.cellPasswordEdit.getText().toString();
            // Length is checked inclusively: 5 characters fail, 6 and 18 pass, 19 fail. A failing
            // password is shaken and cleared.
            if (!TextUtils.isEmpty(activity.cellPassword) && activity.cellPassword.length() >= 6
                    && activity.cellPassword.length() <= 18) {
                String passwordAgain = activity.cellPasswordAgainEdit.getText().toString();
                // A mismatch only shows a toast; neither password field is cleared.
                if (!TextUtils.isEmpty(passwordAgain) && passwordAgain.equals(activity.cellPassword)) {
                    GlobalUtil.showDialog("注册并登陆中……", activity);
                    // Registration starts from captcha verification: registerVerifyCallback
                    // receives the result for cellPhone and the typed captcha.
                    GlobalUtil.sendVerifyCaptcha(activity, activity.registerVerifyCallback, activity.cellPhone, captcha);
                    LYPlatformAnalytics.onEvent("填完信息点击注册", null);
                } else {
                    GlobalUtil.showToast(activity.hostActivity, "两次密码输入的不一致");
                }
            } else {
                activity.cellPasswordEdit.startAnimation(AnimationUtils.loadAnimation(activity,
                        Res.getResId("anim", "yyh_anim_repeat_tran")));
                activity.cellPasswordEdit.setText("");
            }
        }
    }


    public void initLoginView() {
        /********************************************
         * 用户登录界面
         ********************************************/
        setContentView(Res.getResId("layout", "yyh_login_dialog_layout"));

        // title bar
        this.titleBack = (TextView) this.findViewById(Res.getResId("id", "tv_title_back"));
        this.titleInfo = (TextView) this.findViewById(Res.getResId("id", "tv_title_info"));

        // login layout
        this.loginLayout = (RelativeLayout) this.findViewById(Res.getResId("id", "rl_login"));

        this.usernameEdit = (EditText) this.findViewById(Res.getResId("id", "et_username"));
        this.passwordEdit = (EditText) this.findViewById(Res.getResId("id", "et_password"));
        this.registerButton = (TextView) this.findViewById(Res.getResId("id", "tv_register"));
        this.loginButton = (TextView) this.findViewById(Res.getResId("id", "tv_login"));

        // cell un-auto layout
        this.cellUnAutoLayout = (RelativeLayout) this
                .findViewById(Res.getResId("id", "rl_cell_un_auto"));

        this.cellGetCaptchaButton = (TextView) this.findViewById(Res.getResId("id", "tv_btn_un_auto_get_captcha"));
        this.cellPhoneEdit = (EditText) this.findViewById(Res.getResId("id", "et_cell_un_auto"));
        this.cellCaptchaEdit = (EditText) this.findViewById(Res.getResId("id", "et_cell_un_auto_captcha"));
        this.cellPasswordEdit = (EditText) this.findViewById(Res.getResId("id", "et_cell_un_auto_psw"));
        this.cellPasswordAgainEdit = (EditText) this.findViewById(Res.getResId("id", "et_cell_un_auto_psw_again"));
        this.cellVoiceCaptchaButton = (TextView) this.findViewById(Res.getResId("id",
                "tv_btn_un_auto_psw_voice_captcha"));

        this.cellRegisterButton = (TextView) this
                .findViewById(Res.getResId("id", "tv_btn_cell_unauto_register_login"));

        // reset password layout
        this.resetPasswordLayout = (LinearLayout) this.findViewById(Res.getResId("id", "ll_reset_password"));

        this.resetPasswordMsg = (TextView) this.findViewById(Res.getResId("id", "tv_reset_password_msg"));

        this.resetCaptchaLayout = (RelativeLayout) this.findViewById(Res.getResId("id", "rl_reset_psw_phone_captcha"));

        this.resetLoginInfoEdit = (EditText) this.findViewById(Res.getResId("id", "et_reset_psw_login_info"));
        this.resetGetCaptchaButton = (TextView) this.findViewById(Res.getResId("id", "tv_btn_reset_psw_phone_captcha_get_captcha"));
        this.resetCaptchaEdit = (EditText) this.findViewById(Res.getResId("id", "et_reset_psw_phone_captcha"));
        this.resetNewPasswordEdit = (EditText) this.findViewById(Res.getResId("id",
                "et_reset_psw_phone_captcha_new_psw"));
        this.resetVoiceCaptchaButton = (TextView) this.findViewById(Res.getResId("id", "tv_reset_psw_phone_voice_captcha"));
        this.resetRightButton = (TextView) this.findViewById(Res.getResId("id", "tv_btn_rl_reset_psw_phone_btn_right"));
        this.resetLeftButton = (TextView) this.findViewById(Res.getResId("id", "tv_btn_rl_reset_psw_phone_btn_left"));

        // footer layout
        this.footerLayout = (RelativeLayout) this.findViewById(Res.getResId("id", "rl_footer"));
        this.loginBtnsLayout = (LinearLayout) this.findViewById(Res.getResId("id", "ll_login_btns"));
        this.weiboButton = (RelativeLayout) this.findViewById(Res.getResId("id", "rl_btn_weibo"));
        this.qqButton = (RelativeLayout) this.findViewById(Res.getResId("id", "rl_btn_qq"));
        this.fastButton = (RelativeLayout) this.findViewById(Res.getResId("id", "rl_btn_fast"));
        this.footerTip = (TextView) this.findViewById(Res.getResId("id", "tv_footer_tip"));
        this.tipButton = (TextView) this.findViewById(Res.getResId("id", "tv_btn_tip"));

        // The array order must match the indices switchPage uses and the tags it sets: 0 is login,
        // 1 is phone registration, 2 is password reset.
        stepViews[0] = loginLayout;

        stepViews[1] = cellUnAutoLayout;

        stepViews[2] = resetPasswordLayout;

        // Every panel is hidden first, so the following switchPage(0, 0, false) leaves only the
        // login panel visible. That call also pushes 0 onto the new back stack.
        for (int i = 0; i < stepViews.length; i++) {
            stepViews[i].setVisibility(View.GONE);
        }

        switchPage(0, 0, false);

        // Each of these buttons gets its TAG_ constant as tag together with the shared listener,
        // so one click handler serves all of them.
        titleBack.setTag(TAG_BACK);
        titleBack.setOnClickListener(tagClickListener);

        registerButton.setTag(TAG_REGISTER);
        registerButton.setOnClickListener(tagClickListener);

        loginButton.setTag(TAG_LOGIN);
        loginButton.setOnClickListener(tagClickListener);

        fastButton.setTag(TAG_FAST_LOGIN);
        fastButton.setOnClickListener(tagClickListener);

        cellGetCaptchaButton.setTag(TAG_CELL_GET_CAPTCHA);
        cellGetCaptchaButton.setOnClickListener(tagClickListener);

        // The two voice-captcha buttons use no tag. GlobalUtil sets them up with their own
        // listeners.
        GlobalUtil.setClickableVoiceCaptcha(hostActivity, cellVoiceCaptchaButton, voiceCaptchaListener);

        cellRegisterButton.setTag(TAG_CELL_REGISTER_LOGIN);
        cellRegisterButton.setOnClickListener(tagClickListener);

        resetGetCaptchaButton.setTag(TAG_RESET_GET_CAPTCHA);
        resetGetCaptchaButton.setOnClickListener(tagClickListener);

        GlobalUtil.setClickableVoiceCaptcha(hostActivity, resetVoiceCaptchaButton, resetVoiceListener);

        this.resetLeftButton.setOnClickListener(new ResetLeftClickListener(this));

        this.resetRightButton.setOnClickListener(new ResetRightClickListener(this));

        this.tipButton.setOnClickListener(new TipClickListener(this));

        this.weiboButton.setOnClickListener(new WeiboClickListener(this));


        this.qqButton.setOnClickListener(new QqClickListener(this));

        // The login button is watched from both fields, each watcher naming the other field as its
        // partner. The button starts disabled.
        this.usernameEdit.addTextChangedListener(new ButtonEnableWatcher(loginButton, usernameEdit, passwordEdit, 0));
        passwordEdit.addTextChangedListener(new ButtonEnableWatcher(loginButton, passwordEdit, usernameEdit, 1));
        loginButton.setEnabled(false);

        // The get-captcha button is watched from the phone field alone, with no partner field.
        this.cellPhoneEdit.addTextChangedListener(new ButtonEnableWatcher(cellGetCaptchaButton, cellPhoneEdit, null, 2));
        cellGetCaptchaButton.setEnabled(false);

        this.cellCaptchaEdit.addTextChangedListener(new ButtonEnableWatcher(cellRegisterButton, cellCaptchaEdit, cellPasswordEdit, 0));
        cellPasswordEdit.addTextChangedListener(new ButtonEnableWatcher(cellRegisterButton, cellPasswordEdit, cellPasswordAgainEdit, 1));
        cellPasswordAgainEdit.addTextChangedListener(new ButtonEnableWatcher(cellRegisterButton, cellPasswordAgainEdit, cellCaptchaEdit, 1));
        cellRegisterButton.setEnabled(false);

        // The reset page's right button is shared by both stages, so watchers on the account,
        // captcha and new-password fields all drive it.
        this.resetLoginInfoEdit.addTextChangedListener(new ButtonEnableWatcher(resetRightButton, resetLoginInfoEdit, null, 0));
        resetCaptchaEdit.addTextChangedListener(new ButtonEnableWatcher(resetRightButton, resetCaptchaEdit, resetNewPasswordEdit, 0));
        resetNewPasswordEdit.addTextChangedListener(new ButtonEnableWatcher(resetRightButton, resetNewPasswordEdit, resetCaptchaEdit, 1));
        resetRightButton.setEnabled(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, because the validation errors below report through hostActivity.
        this.hostActivity = this;

        // The package name must be set before any Res.getResId lookup, and PrefsUtil must be
        // initialised before quickLogin or encrypt read preferences.
        Res.setPkgName(this.getPackageName());

        PrefsUtil.init(getApplicationContext());

        Intent intent = getIntent();
        // A missing intent or callback throws rather than finishing, since without the callback no
        // error could be reported.
        if (intent == null) {
            throw new IllegalArgumentException("请检查登录参数");
        }

        if (AccountManager.loginCallback == null) {
            throw new IllegalArgumentException("AccountCallback参数为空");

        }

        // A login id of zero or less, or an empty login key, is reported as error 201 and the
        // screen closes before any view is built.
        if (GlobalUtil.getLoginId() <= 0) {
            AccountManager.loginCallback.onLoginError(hostActivity,
                    new ErrorMsg(201, "loginId参数错误"));
            finish();
            return;
        }

        if (TextUtils.isEmpty(GlobalUtil.getLoginKey())) {

            AccountManager.loginCallback.onLoginError(hostActivity,
                    new ErrorMsg(201, "loginKey错误"));
            finish();
            return;
        }

        // 设置横竖屏幕；
        int orientation = intent.getIntExtra(
                "orientation",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only SCREEN_ORIENTATION_LANDSCAPE gives landscape. A missing extra defaults to portrait,
        // and any other value also falls back to portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        final String apiTicket = AccountStore.getTicket();

        // With a stored ticket this branch never builds the login views. TicketLoginTask runs
        // after 2000 ms on the Timer's background thread, and isLogining blocks the back key until
        // then.
        if (!TextUtils.isEmpty(apiTicket)) {
            isLogining = true;
            GlobalUtil.showTickLoginDialog(YYHLoginActivity.this);
            GlobalUtil.setTicketLoginContinueTag(true);
            Timer ticketTimer = new Timer();
            ticketTimer.schedule(new TicketLoginTask(YYHLoginActivity.this, apiTicket), 2000);
            LYPlatformAnalytics.onEvent("ticket登录", null);
        } else {
            initLoginView();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. A press beyond the decor view's bounds plus the window
        // touch slop is consumed. For example, with a slop of 16 and a width of 600, x = -20 or x
        // = 620 is consumed, while x = 610 passes to super.
        if(event.getAction() == MotionEvent.ACTION_DOWN  ){
            int x = (int) event.getX();
            int y = (int) event.getY();
            final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            boolean isOutOfBounds = x < -slop || y < -slop || x > (decorView.getWidth()+slop) || y > (decorView.getHeight()+slop);



            if(isOutOfBounds)
            {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 注册-请求手机验证码的回调；
     */
    CellNumLoginInfo captchaCallback = new CaptchaCallback(this);

    /**
     * Written by requestRegisterCaptcha and requestResetCaptcha before each request.
     */
    boolean voiceCaptcha = false;

    /**
     * Instance field initializers run during construction, before onCreate, so these listeners and
     * callbacks exist by the time initLoginView and the helpers use them, even though they are
     * declared after the methods.
     */
    View.OnClickListener voiceCaptchaListener = new VoiceCaptchaClickListener(this);

    View.OnClickListener resetVoiceListener = new ResetVoiceClickListener(this);


    CellNumLoginInfo registerCallback = new RegisterCallback(this);

    /**
     * Passed to AccountApi.quickRegister when quickLogin finds no saved quick username.
     */
    QuickRegisetStep quickRegisterStep = new QuickRegisterStep(this);

    /**
     * 注册-验证码校验的回调；
     */
    CellNumLoginInfo registerVerifyCallback = new RegisterVerifyCallback(this);
}
