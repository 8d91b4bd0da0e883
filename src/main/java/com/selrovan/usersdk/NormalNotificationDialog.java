/*
 * Shows a notification dialog whose title and HTML content are stored by the setters and only
 * applied in onCreate, so they must be set before the dialog is first shown. Links in the content
 * are rebuilt as NormalNotificationUrlSpan objects bound to this dialog. The acknowledge button
 * gets a NormalNotificationKnownListener built with this dialog.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.TextView;

public class NormalNotificationDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private TextView knownButton;
	private String title;
	private String content;
	
	Context context;
	CheckBox noMoreAlertCheckBox;
	
	/**
	 * Uses the dialog style looked up by name through Res; touches outside the window do not
	 * dismiss it, though the back key still can.
	 */
	public NormalNotificationDialog(Context context) {
		super(context, Res.getResId("style", "YYHDialogThemeDialog"));
		this.context = context;
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(Res.getResId("layout", "yyh_normal_notification_v2"));
		
		titleView = (TextView)findViewById(Res.getResId("id", "yyh_tvtitle"));
		contentView = (TextView)findViewById(Res.getResId("id", "yyh_tvcontent"));
		
		// Both fields stay null unless the setters ran before the first show, in which case the
		// layout's own text stays.
		if(title != null)
			titleView.setText(title);
		if(content != null) {
			contentView.setText(Html.fromHtml(content));
			contentView.setMovementMethod(LinkMovementMethod.getInstance());  
			// Html.fromHtml turns anchor tags into URLSpan objects; they are collected here and
			// replaced, so a link tap goes to NormalNotificationUrlSpan instead of a plain
			// URLSpan.
			CharSequence text = contentView.getText();   
			if (text instanceof Spannable) {   
	            int end = text.length();   
	            Spannable sp =(Spannable)contentView.getText();
	            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);   
	            SpannableStringBuilder style=new SpannableStringBuilder(text);   
	            // clearSpans drops every span from the copy, including bold or colour styling from
	            // the HTML, so only the links rebuilt below carry a span.
	            style.clearSpans();
		        for (URLSpan span : urls) {   
		        	NormalNotificationUrlSpan myURLSpan = new NormalNotificationUrlSpan(this, span.getURL());   
		            // Start and end are read from the original text sp, since the copy no longer
		            // has any spans to look up.
		            style.setSpan(myURLSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
		        }   
		        contentView.setText(style); 
			}
		}
			
		
		knownButton = (TextView)findViewById(Res.getResId("id", "yyh_btnknown"));
		noMoreAlertCheckBox = (CheckBox)findViewById(Res.getResId("id", "yyh_ckbnomorealert"));
		
		knownButton.setOnClickListener(new NormalNotificationKnownListener(this));
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * This overload takes a String, so a call with a String argument lands here and only stores
	 * the title for onCreate, while a CharSequence argument still reaches Dialog.setTitle.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
}
