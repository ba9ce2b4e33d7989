/*
 * Wraps the MM SMSPurchase SDK. MobileMMInit fills the item table, sets the app info and registers
 * an IAPListener backed by an IAPHandler; it must run before MakePay. MakePay shows a progress
 * dialog and starts an SMS order for the item's pay code. The listener then closes that dialog.
 */
package com.syverel.ThirdSDK.MM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syverel.ThirdSDK.ThirdSDKHelper;

import java.util.HashMap;

import mm.sms.purchasesdk.SMSPurchase;

/**
 * This is static state around SMSPurchase. One order is tracked at a time through itemID, and the
 * result comes back through PayFinish, which IAPListener calls.
 */
public class NewMobileMMHelper {
	public static Context mContext;
	public static IAPHandler iapHandler;
	public static IAPListener mListener;
	private static NewMobileMMHelper m_instance = null;
	
	static String tempGoodId = null;

	class GoodInfo{
		public String mPayID;
		public boolean mIsRepeated;
		
		public GoodInfo(String payID, boolean isRepeated){
			mPayID = payID;
			mIsRepeated = isRepeated;
		}
	}
	
	private static SMSPurchase purchase;
	
	private static final String appID = "YOUR_APP_ID"; 			//游戏编号
	private static final String appKey = "YOUR_APP_KEY"; 	//游戏密钥
	
	private static ProgressDialog mProgressDialog;
	private static String itemID="";
	/**
	 * Static and shared; keys are game item IDs, and several keys share a pay code, for example
	 * "9" and "10".
	 */
	private static HashMap<String,GoodInfo> mGoodsInfos = new HashMap<String,GoodInfo>();
	
	/**
	 * Refilled on each MobileMMInit, and repeated calls overwrite the same keys. The loops cover
	 * 10201 to 10219 and 10001 to 10019, 19 keys each. "552" and "1001" are the only entries with
	 * the repeat flag set to false.
	 */
	private void InitGoodMap(){
		mGoodsInfos.put("1003", new GoodInfo("30000832386301",true));
		mGoodsInfos.put("500", new GoodInfo("30000832386302",true));
		mGoodsInfos.put("501", new GoodInfo("30000832386303",true));
		mGoodsInfos.put("502", new GoodInfo("30000832386304",true));
		mGoodsInfos.put("503", new GoodInfo("30000832386323",true));
		mGoodsInfos.put("552", new GoodInfo("30000832386306",false));
		mGoodsInfos.put("550", new GoodInfo("30000832386307",true));
		mGoodsInfos.put("551", new GoodInfo("30000832386308",true));
		for ( int i = 10201; i < 10220; ++i)
			mGoodsInfos.put(String.valueOf(i), new GoodInfo("30000832386309", true));
		for ( int i = 10001; i < 10020;++i)
			mGoodsInfos.put(String.valueOf(i), new GoodInfo("30000832386310", true));
		mGoodsInfos.put("9", new GoodInfo("30000832386322", true));
		mGoodsInfos.put("10", new GoodInfo("30000832386322", true));
		mGoodsInfos.put("561", new GoodInfo("30000832386311", true));
		mGoodsInfos.put("510", new GoodInfo("30000832386312", true));
		mGoodsInfos.put("511", new GoodInfo("30000832386313", true));
		mGoodsInfos.put("512", new GoodInfo("30000832386314", true));
		mGoodsInfos.put("513", new GoodInfo("30000832386315", true));
		mGoodsInfos.put("1000", new GoodInfo("30000832386316", true));
		mGoodsInfos.put("1001", new GoodInfo("30000832386317", false));
	}
	
	/**
	 * The context must be an Activity, because showProgressDialog and smsOrder cast it.
	 */
	public void MobileMMInit(Context context){
		mContext = context;
		
		InitGoodMap();
		purchase = SMSPurchase.getInstance();
		// 设置计费参数
		purchase.setAppInfo(appID, appKey);
		iapHandler = new IAPHandler(context);
		// 创建一个SMSPurchaseListener实例
		mListener = new IAPListener(context, iapHandler);
		if (context == null)
		  Log.i("eee", "context is null");
		if (mListener == null)
		  Log.i("eee", "mListener is null");
		// 初始化计费SDK，结果在onInitFinish中返回
		purchase.smsInit(context, mListener); 
	}
	
	public static NewMobileMMHelper Instance(){
		if(m_instance == null){
			m_instance = new NewMobileMMHelper();
		}
		
		return m_instance;
	}
	
	public static String getGoodCode(String strID){
		// Uses Instance only to reach the static table. The caller must pass a known ID, which
		// MakePay checks first.
		return Instance().mGoodsInfos.get(strID).mPayID;
	}
	
	public static void MakePay(String strID){
		// An unknown ID shows a toast and reports a cancellation without changing itemID or
		// calling the SDK.
		if(mGoodsInfos.get(strID) == null){
			Toast.makeText(mContext, "计费点不存在", Toast.LENGTH_SHORT).show();
			ThirdSDKHelper.Instance().OnPurchaseCancelled(strID);
		}
		else{
			
			// Stored before the order so that PayFinish can report against it when the listener
			// calls back.
			itemID = strID;
			showProgressDialog();
			try {
				// 该SMSPurchaseListener实例注册后，可以监听并响应计费结果
				purchase.smsOrder((Activity) mContext, getGoodCode(strID),
	              mListener, "");
			} catch (Exception e) {
				// If smsOrder throws, the progress dialog is closed and the purchase is reported
				// as failed.
				e.printStackTrace();
				dismissProgressDialog();
				PayFinish(false);
			}
		}
	}
	
	private static void showProgressDialog() {
		// Built once and then reused, so later calls only show it again; it stays bound to the
		// first context.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog((Activity) mContext);
			// 设置进度条是否为不明确
			mProgressDialog.setIndeterminate(true);
			// 设置进度条是否可以按退回键取消
			mProgressDialog.setCancelable(true);
			// 设置对话框消息
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			// 如果对话框没显示，则显示
			mProgressDialog.show();
		}
	}
	
	public static void dismissProgressDialog() {
	    // Does nothing when no dialog exists or it is already hidden, so both the listener and the
	    // exception path in MakePay can call it.
	    if (mProgressDialog != null && mProgressDialog.isShowing()) {
	      mProgressDialog.dismiss();
	    }
	}
	
	/**
	 * Reports against the stored itemID and clears it in both branches. A second call without a
	 * new MakePay therefore reports an empty ID.
	 */
	public static void PayFinish(boolean bSuccess){
		if(bSuccess){
			ThirdSDKHelper.Instance().OnPurchaseSucceeded(itemID);
			itemID = "";
		}
		else{
			ThirdSDKHelper.Instance().OnPurchaseFailed(itemID);
			itemID = "";
		}
	}
}
