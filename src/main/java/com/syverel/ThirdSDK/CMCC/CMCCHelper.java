/*
 * Connects the game's purchase requests to the CMCC GameInterface billing API through a singleton
 * that is created on first use. Instance fills the table from game item IDs to billing codes.
 * CMCCInit must then receive an Activity context before any payment or quit call. CMCCMakePay
 * stores the pending item ID and passes this object to doBilling as the callback, and onResult
 * reports the outcome for that ID to ThirdSDKHelper.
 */
package com.syverel.ThirdSDK.CMCC;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.syverel.ThirdSDK.ThirdSDKHelper;
import com.syverel.babaqunaer2.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CMCCHelper implements GameInterface.IPayCallback{
	/**
	 * Billing entry for one game item: the CMCC billing code and the repeat flag passed to
	 * doBilling.
	 */
	class CMCCGoodInfo{
		public String mCmccID;
		public boolean mIsRepeated;
		
		public CMCCGoodInfo(String cmccID, boolean isRepeated){
			mCmccID = cmccID;
			mIsRepeated = isRepeated;
		}
	}
	private Dialog myDialog;
	private Context mContext = null;
	/**
	 * Keyed by the game's item ID as a string; several keys can share one billing code.
	 */
	private HashMap<String, CMCCGoodInfo> mGoodsInfos = new HashMap<String, CMCCGoodInfo>();
	private static CMCCHelper g_instance = null;
	private boolean isKeyPress = false;
	/**
	 * Created with the singleton, so it is bound to the Looper of the thread that first calls
	 * Instance.
	 */
	private Handler mHandler = new Handler();
	
	// 长按触发后，在主线程弹出网页对话框
	Runnable modeKeyLongPress = new Runnable() {
		@Override
		public void run() {
			// Clearing the flag and removing pending posts of this Runnable lets one press open at
			// most one dialog.
			if(isKeyPress){
				isKeyPress = false;
				mHandler.removeCallbacks(modeKeyLongPress);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(myDialog == null || !myDialog.isShowing()){
							myDialog = new Dialog(mContext);
							myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							// mContext must be an Activity here, or the cast fails.
							RelativeLayout layout = (RelativeLayout) ((Activity) mContext)
									.getLayoutInflater().inflate(R.layout.web, null);
							WebView webView = (WebView) layout.findViewById(R.id.web_view);
							WebSettings webSettings = webView.getSettings();
							webSettings.setJavaScriptEnabled(true);
							webSettings.setBuiltInZoomControls(true);
							webSettings.setSupportZoom(true);
							webView.requestFocus();
							webView.loadUrl("http://www.baidu.com/");
							ImageButton closeBtn = (ImageButton) layout.findViewById(R.id.web_close);
							closeBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.dismiss();
								}
							});
							myDialog.setContentView(layout);
							myDialog.show();
							// 对话框占屏幕的十分之九
							Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
							// For example, a 1280x720 display gives a 1152x648 dialog.
							myDialog.getWindow().setLayout(display.getWidth() * 9 / 10, display.getHeight() * 9 / 10);
						}
					}
				});
			}
		}
	};
	
	private CMCCHelper(){
		
	}
	
	public static CMCCHelper Instance(){
		if(g_instance == null){
			g_instance = new CMCCHelper();
			
			g_instance.InitGoodInfos();
		}
		
		return g_instance;
	}
	
	/**
	 * Each entry is a plain put, so a second call only overwrites the same keys. The upper loop
	 * bounds are exclusive, so 10201 through 10219 map to "009" and 10001 through 10019 map to
	 * "010", 19 keys each.
	 */
	public void InitGoodInfos(){
		mGoodsInfos.put("1003", new CMCCGoodInfo("001", true));
		mGoodsInfos.put("500", new CMCCGoodInfo("002", true));
		mGoodsInfos.put("501", new CMCCGoodInfo("003", true));
		mGoodsInfos.put("502", new CMCCGoodInfo("004", true));
		mGoodsInfos.put("503", new CMCCGoodInfo("005", true));
		mGoodsInfos.put("552", new CMCCGoodInfo("006", true));
		mGoodsInfos.put("550", new CMCCGoodInfo("007", true));
		mGoodsInfos.put("551", new CMCCGoodInfo("008", true));
		for(int i = 10201; i < 10220; ++i)
			mGoodsInfos.put(String.valueOf(i), new CMCCGoodInfo("009", true));
		for(int i = 10001; i < 10020; ++i)
			mGoodsInfos.put(String.valueOf(i), new CMCCGoodInfo("010", true));
		mGoodsInfos.put("561", new CMCCGoodInfo("011", true));
		mGoodsInfos.put("510", new CMCCGoodInfo("012", true));
		mGoodsInfos.put("511", new CMCCGoodInfo("013", true));
		mGoodsInfos.put("512", new CMCCGoodInfo("014", true));
		mGoodsInfos.put("513", new CMCCGoodInfo("015", true));
		mGoodsInfos.put("1000", new CMCCGoodInfo("016", true));
		mGoodsInfos.put("1001", new CMCCGoodInfo("017", true));
	}
	
	/**
	 * Must run before the other calls, which use the stored context.
	 */
	public void CMCCInit(Context mContext){
		this.mContext = mContext;
		GameInterface.initializeApp((Activity) mContext);
	}
	
	public void CMCCQuit(){
		// Only a confirmed exit reaches SystemQuit; cancelling leaves the game running.
		GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				ThirdSDKHelper.Instance().SystemQuit("0");
			}               
			public void onCancelExit() {}
		});
	}
	
	public boolean CMCCMusicEnabled(){
		return GameInterface.isMusicEnabled();
	}
	
	private String GitemID = "";
	/**
	 * The item ID is stored before the lookup so that onResult can report against it when the
	 * billing call returns asynchronously. An unknown ID, or an entry with an empty code, shows a
	 * toast and reports a cancellation without calling the SDK.
	 */
	public void CMCCMakePay(String strID){
		GitemID = strID;
		if((mGoodsInfos.get(strID) == null) || (mGoodsInfos.get(strID).mCmccID.length() == 0)){
			Toast.makeText(mContext, "计费点不存在", Toast.LENGTH_SHORT).show();
			ThirdSDKHelper.Instance().OnPurchaseCancelled(GitemID);
		}
		else{
			GameInterface.doBilling(mContext, true, mGoodsInfos.get(strID).mIsRepeated, 
					mGoodsInfos.get(strID).mCmccID, null, this);
		}
	}
	
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		// Maps 1 to success, 2 to failure, 3 to cancellation and any other code to failure. The
		// report uses the stored item ID, not billingIndex.
		switch(resultCode){
		case 1:{
			ThirdSDKHelper.Instance().OnPurchaseSucceeded(GitemID);
			break;
		}
		case 2:{
			ThirdSDKHelper.Instance().OnPurchaseFailed(GitemID);
			break;
		}
		case 3:{
			ThirdSDKHelper.Instance().OnPurchaseCancelled(GitemID);
			break;
		}
		default :{
			ThirdSDKHelper.Instance().OnPurchaseFailed(GitemID);
			break;
		}
		}
		// Reset after reporting so that a later result is not attributed to this item.
		GitemID = "";
	}
	
	/**
	 * Reverse lookup from a billing code to an item ID; returns an empty string when nothing
	 * matches. The 10201 and 10001 ranges share codes, so which of their keys is returned depends
	 * on HashMap iteration order.
	 */
	public String GetItemIdByBillingIndex(String billingIndex){
		String itemId = "";
        Iterator<Map.Entry<String, CMCCGoodInfo>> iter = mGoodsInfos.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, CMCCGoodInfo> entry = iter.next();
            String key = entry.getKey();
            CMCCGoodInfo val = entry.getValue();
            if(val.mCmccID.equals(billingIndex)){
            	itemId = key;
            	break;
            }
        }
        return itemId;
	}
}
