/*
 * Wraps Umeng analytics, feedback, update checks, online parameters and social sharing in static
 * methods called by the game. All sharing goes through one static UMSocialService. ShowShare
 * reconfigures its platforms, text and image on every call and then starts a direct share.
 * AuthorizeSSO forwards activity results to the SSO handler that ShowShare registered. A
 * successful share is reported to Unity through UnitySendMessage on the "Platform" object.
 */
package com.syverel.ThirdSDK.Umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;

// 友盟帮助类

public class UmengHelper
{
	/**
	 * The app ID and content URL are passed to both WeChat platform setups in ShowShare.
	 */
	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
	public static final String WEIXIN_TITLE = "玩爸爸去哪儿2手机游戏，帅到没朋友!";
	public static final String WEIXIN_CONTENTURL = "http://game.example/m/index.html";
	/**
	 * The service is created once, when the class loads, and its configuration persists between
	 * calls, so ShowShare rewrites every setting it relies on each time.
	 */
	public static final UMSocialService m_controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);  
	// 获取UMService实例
	
	// 暂停事件
	public static void onPause(Context activityPointer)
	{
		// onPause and onResume belong in the activity's matching lifecycle callbacks, in pairs, so
		// that analytics can track sessions.
		MobclickAgent.onPause(activityPointer);
	}
	
	// 恢复事件
	public static void onResume(Context activityPointer)
	{
		MobclickAgent.onResume(activityPointer);
	}
	
	// 显示反馈界面
	public static void ShowFeedback(Context activity)
	{
		// Builds a new FeedbackAgent on each call. ShowFeedback opens the feedback screen, while
		// CheckFeedback below only calls sync and shows nothing.
		FeedbackAgent agent = new FeedbackAgent(activity);
		  agent.startFeedbackActivity();
	}
	
	// 检查反馈
	public static void CheckFeedback(Context activity)
	{
		FeedbackAgent agent = new FeedbackAgent(activity);
		agent.sync();
	}
	
	// 自动检查更新
	public static void CheckUpdateAuto(Context context)
	{
		UmengUpdateAgent.update(context);
	}
	
	// 自定义事件
	public static void CustomEvent(Context context, String eventID)
	{
		MobclickAgent.onEvent(context, eventID);
	}
	
	// 自定义事件
	public static void CustomEvent(Context context, String eventID, String label)
	{
		MobclickAgent.onEvent(context, eventID, label);
	}
	
	// 初始化在线参数
	public static void InitOnlineConfig(Context context)
	{
		MobclickAgent.updateOnlineConfig(context);
	}
	
	// 获得指定key的在线参数值
	public static String GetOnlineConfig(Context context, String keyValue)
	{
		// Requests a parameter refresh before reading the value stored under keyValue.
		MobclickAgent.updateOnlineConfig(context);
		return MobclickAgent.getConfigParams(context, keyValue);
	}
	
	// SSO授权回调
	public static void AuthorizeSSO(int requestCode, int resultCode, Intent data)
	{
		// Finds the handler registered for this request code; results with no matching handler are
		// ignored.
		UMSsoHandler ssoHandler = m_controller.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	// 显示分享界面
	public static void ShowShare(final Context context, String content, String path, final String type)
	{
		m_controller.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
		m_controller.getConfig().setShareMail(false);
		m_controller.getConfig().setShareSms(false);
		// Both WeChat setups cast the context, so ShowShare must receive an Activity.
		m_controller.getConfig().supportWXPlatform((Activity)context, WEIXIN_APPID, WEIXIN_CONTENTURL);
		m_controller.getConfig().supportWXCirclePlatform((Activity)context, WEIXIN_APPID, WEIXIN_CONTENTURL);
		m_controller.getConfig().setSsoHandler(new SinaSsoHandler());
		m_controller.setShareContent(content);
		// The screenshot must sit directly inside path; for example, path "/sdcard/game" gives
		// "/sdcard/game/Screenshot.png".
		String screenShotPath = path + "/Screenshot.png";
		File file = new File(screenShotPath);
		// The screenshot is attached only if the file exists; otherwise the media set by an
		// earlier call on the shared service is cleared.
		if(file.exists())
		{
			m_controller.setShareMedia(new UMImage((Activity)context, BitmapFactory.decodeFile(screenShotPath)));
		}
		else
		{
			m_controller.setShareMedia(null);
		}
		
		SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener()
		{
			@Override  
			public void onStart() {  
			}  
			  
			@Override  
			public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {  
				// Only a successful share (code 200) is reported, under the type that Unity asked for.
				if (eCode != 200)
					return;
				Log.i("eee", "OnShareSuccess=======");
				UnityPlayer.UnitySendMessage("Platform", "OnShareSuccess", type);
				// After a successful Sina Weibo share, the user is also made to follow a fixed
				// Weibo account, and the result of that follow is ignored.
				if(platform == SHARE_MEDIA.SINA)
				{
					m_controller.follow(context, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener()
						{
						
							@Override
							public void onStart() 
							{
							
								
							}
							
							@Override
							public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) 
							{
							
								
							}
						}, "1234567890");//关注微博号
				}
			}  
		};
		
		// type picks the platform: "weixin_friends" goes to the WeChat circle, "sina" to Sina
		// Weibo and "weixin_timeline" to a WeChat friend. Any other value configures the service
		// but shares nothing, and a null type throws NullPointerException here.
		if(type.equals("weixin_friends"))//微信朋友圈
		{
			m_controller.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);//微信朋友圈
		}
		else if(type.equals("sina"))//新浪微博
		{
			m_controller.directShare(context, SHARE_MEDIA.SINA, mShareListener);
		}
		else if(type.equals("weixin_timeline"))//好友
		{
			m_controller.directShare(context, SHARE_MEDIA.WEIXIN, mShareListener);//微信
		}

	}
}
