/*
 * Receives WeChat callbacks: an auth response whose state is "wechat_login" has its code sent
 * straight to LoginActivity, and anything else goes to the WeChat handler from UMShareAPI.
 * onCreate and onNewIntent each run the same login check first, then fetch and initialise that
 * handler into mWxHandler before calling handleIntent, which needs it. The WeChat API then calls
 * back onReq or onResp, which forward to the handler's event handler and close the activity.
 */
package com.tortetra.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortetra.main.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;
import com.umeng.socialize.utils.Log;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	String TAG = "WXEntryActivity";
	/**
	 * Set in onCreate and onNewIntent before handleIntent dereferences it; onResp and onReq check
	 * it for null.
	 */
	protected UMWXHandler mWxHandler = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		
		if (intent != null) {
			// The extras are read as an auth response whatever the intent carries; only its state
			// tells a login result apart.
			BaseResp baseResp = new SendAuth.Resp(intent.getExtras());
			String code = ((SendAuth.Resp) baseResp).code;
			String state = ((SendAuth.Resp) baseResp).state;
			
			
			// A missing state dismisses the login screen's shared progress dialog, and processing
			// then continues.
			if(state == null&&LoginActivity.progressDialog!=null){
				LoginActivity.progressDialog.dismiss();
			}
			
			if (state != null && state.equals("wechat_login")) {
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				// Hands the code to the login screen through its static instance with the value 2,
				// then finishes without touching the Umeng handler.
				LoginActivity._this.onCallbackResult(2, bundle);
				finish();
				return;
			}
		}
		
		UMShareAPI mShareAPI = UMShareAPI.get(this.getApplicationContext());
		Log.um("WXCallbackActivity");

		mWxHandler = (UMWXHandler) mShareAPI.getHandler(SHARE_MEDIA.WEIXIN);
		Log.e(TAG, "handleid=" + mWxHandler);

		// Initialising the handler with the WeChat platform config has to come before
		// handleIntent, which uses its API.
		mWxHandler.onCreate(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));

		this.handleIntent(this.getIntent());

	}

	/**
	 * Handles a WeChat login callback directly, otherwise passes the intent
	 * on to the WeChat API of the Umeng handler.
	 *
	 * @param intent
	 *            Intent
	 */
	protected void handleIntent(Intent intent) {
		
		if (intent != null) {
			BaseResp baseResp = new SendAuth.Resp(intent.getExtras());
			String code = ((SendAuth.Resp) baseResp).code;
			String state = ((SendAuth.Resp) baseResp).state;
			
			if(state == null&&LoginActivity.progressDialog!=null){
				LoginActivity.progressDialog.dismiss();
			}
			
			if (state != null && state.equals("wechat_login")) {
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				LoginActivity._this.onCallbackResult(2, bundle);
				finish();
				return;
			}
		}
		
		// The WeChat API parses the intent and calls back onReq or onResp on this activity.
		mWxHandler.getWXApi().handleIntent(intent, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		if (intent != null) {
			BaseResp baseResp = new SendAuth.Resp(intent.getExtras());
			String code = ((SendAuth.Resp) baseResp).code;
			String state = ((SendAuth.Resp) baseResp).state;
			
			if(state == null&&LoginActivity.progressDialog!=null){
				LoginActivity.progressDialog.dismiss();
			}
			
			if (state != null && state.equals("wechat_login")) {
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				LoginActivity._this.onCallbackResult(2, bundle);
				finish();
				return;
			}
		}
		
		
		Log.d(TAG, "### WXCallbackActivity   onNewIntent");
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the latest callback.
		this.setIntent(intent);
		UMShareAPI mShareAPI = UMShareAPI.get(this.getApplicationContext());
		mWxHandler = (UMWXHandler) mShareAPI.getHandler(SHARE_MEDIA.WEIXIN);
		Log.e(TAG, "handleid=" + mWxHandler);
		mWxHandler.onCreate(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
		this.handleIntent(intent);
	}

	@Override
	public void onResp(BaseResp resp) {
		
		if (this.mWxHandler != null && resp != null) {
			// Exceptions from the handler are dropped so the activity still finishes below.
			try {
				IWXAPIEventHandler wxapiHandler = this.mWxHandler.getWXEventHandler();
				wxapiHandler.onResp(resp);
			} catch (Exception e) {
			}
		}

		this.finish();
	}

	@Override
	public void onReq(BaseReq req) {
		if (this.mWxHandler != null) {
			IWXAPIEventHandler wxapiHandler = this.mWxHandler.getWXEventHandler();
			wxapiHandler.onReq(req);
		}

		// Finishing after each request or response keeps this callback activity from staying open.
		this.finish();
	}

}
