/*
 * Maps the game's item IDs to Egame billing codes and starts Egame payments, reporting each
 * outcome to ThirdSDKHelper. Instance lazily creates the single helper and fills the table, and
 * TelecomInit must store an Activity context before TelecomMakePay runs. TelecomMakePay records
 * the item in GitemID, and the payment's listener reports that item and then clears it.
 * GetItemIdByBillingIndex maps a billing code back to an item ID.
 */
package com.syverel.ThirdSDK.Telecom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.syverel.ThirdSDK.ThirdSDKHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 电信SDK相关
public class TelecomHelper implements EgamePayListener
{   
	private static TelecomHelper g_instance = null;
	
	/**
	 * Table entry: mPayID is the code sent to EgamePay.pay and matched by GetItemIdByBillingIndex;
	 * mIsRepeated is false only for item "552".
	 */
	class GoodInfo
	{
		public String mPayID;
		public boolean mIsRepeated;
		public GoodInfo(String payID, boolean isRepeated)
		{
			mPayID = payID;
			mIsRepeated = isRepeated;
		}
	}
	private Context mContext = null;
	private HashMap<String, GoodInfo> mGoodsInfos = new HashMap<String, GoodInfo>();
	private int m_Channel = 0;
	private String GitemID = "";
	
	private TelecomHelper()
	{
	}
	
	public static TelecomHelper Instance()
	{
		if (g_instance == null)
		{
			g_instance = new TelecomHelper();
			g_instance.InitGoodInfos();
		}
		return g_instance;
	}
	
	//初始化计费点
	public void InitGoodInfos()
	{
		mGoodsInfos.put("1003",new GoodInfo("5004720",true));//新手礼包：
		mGoodsInfos.put("500",new GoodInfo("5004721",true));//银币礼包一
		mGoodsInfos.put("501",new GoodInfo("5004722",true));//银币礼包
		mGoodsInfos.put("502",new GoodInfo("5004723",true));//银币礼包三
		mGoodsInfos.put("503",new GoodInfo("5021671",true));//银币礼包五
		mGoodsInfos.put("552",new GoodInfo("5004725",false));//月卡
		mGoodsInfos.put("550",new GoodInfo("5004726",true));//继续
		mGoodsInfos.put("551",new GoodInfo("5004727",true));//超级复活：
		// Each loop adds 19 keys (10201 to 10219, then 10001 to 10019) that all share one billing
		// code.
		for (int i = 10201; i < 10220; ++i)
		{
			mGoodsInfos.put(i+"",new GoodInfo("5004728",true));//宠物一键满级：
		}
		for (int i = 10001; i < 10020; ++i)
		{
			mGoodsInfos.put(i+"",new GoodInfo("5004735",true));//人物一键满级：
		}
		mGoodsInfos.put("9",new GoodInfo("5021670",true));//解锁：
		mGoodsInfos.put("10",new GoodInfo("5021670",true));//解锁：
		mGoodsInfos.put("561",new GoodInfo("5004729",true));//孵化：
		mGoodsInfos.put("510",new GoodInfo("5004730",true));//小体力：
		mGoodsInfos.put("511",new GoodInfo("5004731",true));//中体力：
		mGoodsInfos.put("512",new GoodInfo("5004732",true));//大体力：
		mGoodsInfos.put("513",new GoodInfo("5004733",true));//超级体力
		mGoodsInfos.put("1001", new GoodInfo("5004734",true));// 超值礼包
		
	}
	
	
	//初始化电信支付系统
	public void TelecomInit(Context context)
	{
		mContext = context;
	}
	
	//发起购买请求
	public void TelecomMakePay(String itemID)
	{
		GitemID = itemID;
		// An unknown item never reaches the SDK: a toast is shown and the purchase is reported as
		// cancelled, so the caller still gets an outcome.
		if(mGoodsInfos.get(itemID) == null)
		{
			Toast.makeText(mContext, "计费点不存在", Toast.LENGTH_SHORT).show();
			Log.i("eee", "itemID == " + itemID);
			ThirdSDKHelper.Instance().OnPurchaseCancelled(GitemID);//计费点为null则取消支付
		}
		else
		{
			// The cast requires that TelecomInit was given an Activity. The listener reads GitemID
			// when the result arrives, so it reports the item stored by the latest call.
			EgamePay.pay((Activity)mContext	, mGoodsInfos.get(itemID).mPayID,new EgamePayListener()
				{

					@Override
					public void paySuccess(String arg0) {
						Log.e("GrannyCMCC", "成功");
						ThirdSDKHelper.Instance().OnPurchaseSucceeded(GitemID);//支付成功
						GitemID = "";
					}

					@Override
					public void payFailed(String arg0, int arg1) {
						ThirdSDKHelper.Instance().OnPurchaseFailed(GitemID);//支付失败
						GitemID = "";
						Log.e("GrannyCMCC", "失败 ，arg1=" +arg1);
					}

					@Override
					public void payCancel(String arg0) {
						ThirdSDKHelper.Instance().OnPurchaseCancelled(GitemID);//取消支付
						GitemID = "";
						Log.e("GrannyCMCC", "取消");
					}


				});

		}
	}
	

	@Override
	public void paySuccess(String arg0) {

	}

	@Override
	public void payFailed(String arg0, int arg1) {
	}

	@Override
	public void payCancel(String arg0) {
	}
	
	//设置所用渠道
	public void setChannel(String channel)
	{
		// Null or empty selects channel 0; any other string must parse as an int, or
		// Integer.parseInt throws NumberFormatException.
		if(channel == null || channel.equals(""))
		{
			m_Channel = 0;
		}
		else
		{
			m_Channel = Integer.parseInt(channel);
		}
	}
	
	//根据电信计费点索引获得Item ID
	public String GetItemIdByBillingIndex(String billingIndex)
	{
		// Returns the first key whose mPayID matches, or an empty string. Because HashMap order is
		// unspecified, a shared code such as "5021670" (keys "9" and "10") may yield either key.
		Iterator<Map.Entry<String, GoodInfo>> iter = mGoodsInfos.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, GoodInfo> entry = iter.next();
			String key = entry.getKey();
		    GoodInfo info = entry.getValue();
			if(info.mPayID.equals(billingIndex))
			{
				return key;
			}
		}
		return "";
	}
	
}
