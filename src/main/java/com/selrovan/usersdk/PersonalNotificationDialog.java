/*
 * Shows a personal message panel by adding an inflated view straight to the activity's
 * WindowManager instead of using a Dialog. show stores the texts, rewires the message links to
 * PersonalNotificationUrlSpan, and attaches click listeners that are each built with this object.
 * It then sizes and places the panel. The window manager and root view are kept in fields, and the
 * view stays on screen until it is removed through them.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class PersonalNotificationDialog {
	
	private TextView moreView;
	private Button closeButton;
	private TextView messageView;
	
	private String message;
	private String moreText;
	String sender;
	
	WindowManager windowManager;
	CheckBox noMoreAlertCheckBox;
	
	View dialogView;
	
	Activity activity;
	
	public static final String KEY_SHOW_PERSON_LETTER = "KEY_SHOW_PERSON_LETTER";
	
	/**
	 * Each call inflates a new view and adds it as a new window; the fields then point to the
	 * newest one.
	 */
	public void show(Activity activity, String message, String more, String sender) {
		
		this.message = message;
		this.moreText = more;
		this.sender = sender;
		this.activity = activity;
		
		dialogView = LayoutInflater.from(activity).inflate(Res.getResId("layout", "yyh_personal_notification"), null);
		
		closeButton = (Button)dialogView.findViewById(Res.getResId("id", "yyh_personletter_close"));
		messageView = (TextView)dialogView.findViewById(Res.getResId("id", "yyh_personnal_msg"));
		moreView = (TextView)dialogView.findViewById(Res.getResId("id", "yyh_tvmore"));
		noMoreAlertCheckBox = (CheckBox)dialogView.findViewById(Res.getResId("id", "yyh_cbnomorealert"));
		closeButton = (Button)dialogView.findViewById(Res.getResId("id", "yyh_personletter_close"));
		
		messageView.setText(Html.fromHtml(this.message));
		messageView.setMovementMethod(LinkMovementMethod.getInstance());  
		CharSequence text = messageView.getText();   
		// The links are rebuilt on a copy of the text: all spans are cleared, then one
		// PersonalNotificationUrlSpan per link goes back at the original link's start and end, so
		// a tap reaches this object.
		if (text instanceof Spannable) {   
            int end = text.length();   
            Spannable sp =(Spannable)messageView.getText();   
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);   
            SpannableStringBuilder style=new SpannableStringBuilder(text);   
            // clearSpans also removes bold, colour and other HTML styling, so only the links keep
            // a span.
            style.clearSpans();
	        for (URLSpan span : urls) {   
	        	PersonalNotificationUrlSpan myURLSpan = new PersonalNotificationUrlSpan(PersonalNotificationDialog.this, span.getURL());   
	            style.setSpan(myURLSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
	        }   
	        messageView.setText(style); 
		}
		
		moreView.setText(this.moreText);
		moreView.setOnClickListener(new PersonalNotificationTextClickListener(this));
		closeButton.setOnClickListener(new PersonalNotificationCloseListener(this));
		
		moreView.setOnClickListener(new PersonalNotificationMoreListener(this));
		
		windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

		// Width and height come from dimension resources, so the panel size is fixed in pixels
		// whatever the message length.
		wmParams.width = activity.getResources().getDimensionPixelOffset(Res.getResId("dimen", "yyh_notifydialog_personal_width"));
		wmParams.height = activity.getResources().getDimensionPixelOffset(Res.getResId("dimen", "yyh_notifydialog_personal_height"));
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;       

		// x centres the panel and y puts its bottom edge at the screen's middle: for a 720 by 1280
		// screen and a 600 by 400 panel, x is (720 - 600) / 2 = 60 and y is 640 - 400 = 240; a
		// panel taller than half the screen gets a negative y.
		wmParams.x = (screenWidth - wmParams.width) / 2;  
		wmParams.y = screenHeight / 2 - wmParams.height;
		
		// Not touch-modal and not focusable, so touches outside the panel and key input still
		// reach the activity underneath.
		wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
   
		// An application panel sits above the activity's window and is tied to that window.
		wmParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
		windowManager.addView(dialogView, wmParams);
	}
}
