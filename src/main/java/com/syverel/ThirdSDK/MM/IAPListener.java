/*
 * Receives the SMSPurchase init and billing callbacks, builds a readable result string and posts
 * it to the IAPHandler. For billing it also reports success or failure to NewMobileMMHelper and
 * closes its progress dialog.
 */
package com.syverel.ThirdSDK.MM;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	// 上下文环境
	private Context context = null;
	private final String TAG = "IAPListener";
	// 消息触发器
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler)
	{
		this.context = context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		Log.d(TAG, "Init finish, status code = " + code);
		// 创建消息，并发送给消息触发器
		Message message = iapHandler.obtainMessage(10000, result);
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		String result = "订购结果：";
		Log.d(TAG, "billing finish, status code = " + code);
		Message message = iapHandler.obtainMessage(10001);
		// 判断是否购买成功
		if ((code == 1001) || (code == 1214))
		{
			result += "订购成功";
			if (arg1 != null)
			{
				// Paycode and TradeID are appended only when they are present and not blank.
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
				{
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0)
				{
					result += ",tradeid:" + tradeID;
				}
			}
			NewMobileMMHelper.PayFinish(true);
		}
		else
		{
			result += SMSPurchase.getReason(code);
			// 购买失败
			NewMobileMMHelper.PayFinish(false);
		}
		// Runs on both branches, after PayFinish has already reported.
		NewMobileMMHelper.dismissProgressDialog();
		System.out.println(result);
		message.obj = result;
		message.sendToTarget();
	}
}
