/*
 * Adds nothing to Umeng's WeChat callback activity; all of its behavior is inherited.
 */
package com.bf.sgs.hdexp.yyh.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
