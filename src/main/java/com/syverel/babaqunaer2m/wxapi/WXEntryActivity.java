/*
 * An empty activity; all its behaviour comes from the inherited WXCallbackActivity.
 */
package com.syverel.babaqunaer2m.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
