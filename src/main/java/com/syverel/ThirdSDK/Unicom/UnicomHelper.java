/*
 * Maps the game's item IDs to Unicom payment entries, routes purchases through the Unicom SDK and
 * reports results to ThirdSDKHelper. Instance lazily creates the single helper and fills the
 * table, and InitUnicomSDK must store the context and initialise the SDK before UnicomMakePay
 * runs. UnicomMakePay remembers the item in GitemID and registers this object as the listener, so
 * PayResult reports that item and then clears it. GetItemIdByBillingIndex maps a Unicom code back
 * to an item ID.
 */
package com.syverel.ThirdSDK.Unicom;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syverel.ThirdSDK.ThirdSDKHelper;
import com.unicom.dcLoader.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//联通SDK
public class UnicomHelper implements Utils.UnipayPayResultListener
{
	//应用基本信息
		public static final String APP_ID = "YOUR_UNICOM_APP_ID";//应用id
		public static final String APP_NAME = "爸爸去哪儿2";//应用名称
		public static final String CP_ID = "YOUR_CP_ID";//CP ID
        public static final String CP_CODE = "YOUR_CP_CODE";               //商家联盟编号
		public static final String TELEPHONE = "0000-00000000";//商家电话
		public static final String COMPANY_NAME = "Example Co.";//商家名称
		public static final String KEY_CODE = "YOUR_KEY_CODE";//应用key值
		public static final String UID = "";//用户id
	private Context mContext = null;
	private String GitemID = "";
	/**
	 * Table entry: mThirdID is the pay code handed to Utils.pay, and mUnicomID is what
	 * GetItemIdByBillingIndex matches. The price is kept as a string, for example "0.1" for item
	 * "1000".
	 */
	public class UnicomGoodInfo
	{
		public String mThirdID;
		public String mUnicomID;
		public String mPrice;
		public String mName;
		public UnicomGoodInfo(String thirdID, String unicomID, String name, String price)
		{
			mThirdID = thirdID;
			mUnicomID = unicomID;
			mPrice = price;
			mName = name;
		}
	}
	
	private HashMap<String, UnicomGoodInfo> mGoodsInfos = new HashMap<String, UnicomGoodInfo>();
	private static UnicomHelper g_Instance = null;
	
	private UnicomHelper()
	{}
	
	public static UnicomHelper Instance()
	{
		// The table is filled only when the instance is first created, so every caller sees the
		// same entries.
		if (g_Instance == null)
		{
			g_Instance = new UnicomHelper();
			g_Instance.InitGoodsInfo();
		}
		return g_Instance;
	}
	
	Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	
	//   计费点
	public void InitGoodsInfo()
	{
		mGoodsInfos.put("1003", new UnicomGoodInfo("001", "140616040884", "新手礼包", "2"));
		mGoodsInfos.put("500", new UnicomGoodInfo("002", "140616040885", "6000银币", "2"));
		mGoodsInfos.put("501", new UnicomGoodInfo("003", "140616040886", "24000银币", "8"));
		mGoodsInfos.put("502", new UnicomGoodInfo("019", "140617040934", "54000银币", "18"));
		mGoodsInfos.put("503", new UnicomGoodInfo("025", "140813051029", "140000银币", "28"));
		mGoodsInfos.put("552", new UnicomGoodInfo("006", "140616040889", "月卡", "30"));
		mGoodsInfos.put("550", new UnicomGoodInfo("007", "140616040890", "继续", "1"));
		mGoodsInfos.put("551", new UnicomGoodInfo("008", "140616040891", "超级复活", "3"));
		// Each loop covers 19 item IDs (10201 to 10219, then 10001 to 10019), and all IDs in a
		// loop share one entry.
		for (int i = 10201; i < 10220; ++i)
		{
			mGoodsInfos.put(i+"", new UnicomGoodInfo("009", "140616040892", "宠物一键满级", "8"));
		}
		for (int i = 10001; i < 10020; ++i)
		{
			mGoodsInfos.put(i+"", new UnicomGoodInfo("010", "140616040893", "人物一键满级", "20"));
		}
		mGoodsInfos.put("9", new UnicomGoodInfo("026", "140813051030", "解锁", "5"));//解锁
		mGoodsInfos.put("10", new UnicomGoodInfo("026", "140813051030", "解锁", "5"));
		
		mGoodsInfos.put("561", new UnicomGoodInfo("011", "140616040894", "孵化", "2"));
		mGoodsInfos.put("510", new UnicomGoodInfo("012", "140616040895", "小体力", "2"));
		mGoodsInfos.put("511", new UnicomGoodInfo("013", "140616040896", "中体力", "4"));
		mGoodsInfos.put("512", new UnicomGoodInfo("014", "140616040897", "大体力", "8"));
		mGoodsInfos.put("513", new UnicomGoodInfo("020", "140617040935", "超级体力", "18"));
		mGoodsInfos.put("1000", new UnicomGoodInfo("016", "140616040899", "秒杀礼包", "0.1"));
		mGoodsInfos.put("1001", new UnicomGoodInfo("017", "140616040900", "超值礼包", "6"));//超值
		mGoodsInfos.put("1002", new UnicomGoodInfo("018", "140616040901", "畅玩礼包", "48"));
		
		
		
	}
	
	// 初始化联通SDK
	public void InitUnicomSDK(Context context)
	{
		mContext = context;
		Utils.getInstances().initSDK(mContext,1);
	}
	
	public void UnicomMakePay(String itemID)
	{
		GitemID = itemID;
		// An unknown item skips the SDK: a toast is shown and the purchase is reported as
		// cancelled, so the caller still gets an outcome.
		if(mGoodsInfos.get(itemID) == null)
		{
			Toast.makeText(mContext, "计费点不存在", Toast.LENGTH_SHORT).show();
			Log.i("eee", "计费点不存在itemID == " + itemID);
			ThirdSDKHelper.Instance().OnPurchaseCancelled(GitemID);//计费点为null则取消支付
		}
		else
		{
			// Because this object is passed as the listener, the SDK's result arrives in PayResult
			// below.
			Utils.getInstances().pay(mContext, mGoodsInfos.get(itemID).mThirdID, this);
		}
	}

	@Override
	public void PayResult(String paycode, int flag, String desc)
	{
		// 支付结果回调
		    Log.e("DadW","unicom paycode = " + paycode + "  flag = " + flag + "   desc ="+desc);
			// Flags 9 and 15 both count as success, 3 as a cancel and 2 as a failure; any other
			// flag reports nothing to ThirdSDKHelper.
			switch(flag)
			{
				case 9:
				{
					ThirdSDKHelper.Instance().OnPurchaseSucceeded(GitemID);//支付成功
					break;
				}
				case 3:
				{
					ThirdSDKHelper.Instance().OnPurchaseCancelled(GitemID);//取消支付
					
					break;
				}
				case 2:
				{
					ThirdSDKHelper.Instance().OnPurchaseFailed(GitemID);//支付失败
					
					break;
				}
				case 15:
				{
					ThirdSDKHelper.Instance().OnPurchaseSucceeded(GitemID);//支付成功
					break;	
				}
				default:
					break;
			}
			// GitemID is cleared after every callback, unhandled flags included, so a later
			// callback with no new UnicomMakePay reports an empty item ID.
			GitemID = "";
	}
	
	//根据联通计费点索引获得Item ID
	public String GetItemIdByBillingIndex(String billingIndex)
	{
		// Returns the first key whose mUnicomID equals billingIndex, or an empty string if none
		// does. A shared code such as "140813051030" (keys "9" and "10") may return either key,
		// since HashMap order is unspecified.
		Iterator<Map.Entry<String, UnicomGoodInfo>> iter = mGoodsInfos.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, UnicomGoodInfo> entry = iter.next();
			String key = entry.getKey();
			UnicomGoodInfo info = entry.getValue();
			if(info.mUnicomID.equals(billingIndex))
			{
				return key;
			}
		}
		return "";
	}
	
}
