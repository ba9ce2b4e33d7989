/*
 * Bridges a Unity game to Android services through one lazily created, process-wide instance:
 * Umeng update, feedback, analytics and online config, per-carrier SMS billing helpers, dialogs,
 * network checks and an in-app web view. InitThirdSDK has to run first, because it stores the
 * context that almost every method reads and records the SIM carrier in a static field.
 * SetSmsEnabled then switches payment channels on and starts only the ones that match that
 * carrier. MakePay sends a purchase to the first matching channel, results reach Unity as
 * UnitySendMessage calls on the "Platform" object, and UI work is posted to m_handler.
 */
package com.syverel.ThirdSDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syverel.ThirdSDK.CMCC.CMCCHelper;
import com.syverel.ThirdSDK.MM.NewMobileMMHelper;
import com.syverel.ThirdSDK.Telecom.TelecomHelper;
import com.syverel.ThirdSDK.Umeng.UmengHelper;
import com.syverel.ThirdSDK.Unicom.UnicomHelper;
import com.syverel.ThirdSDK.utils.SyverelDebug;
import com.syverel.baba91.NotifyService;
import com.syverel.babaqunaer2.R;
import com.umeng.update.UmengUpdateAgent;
import com.unity3d.player.UnityPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ThirdSDKHelper {

	/**
	 * Instance() creates this without locking, so whichever thread calls it first also fixes the
	 * looper that m_handler is bound to.
	 */
	private static ThirdSDKHelper g_Instance = null;
	/**
	 * Several methods cast this to Activity (initPay when Alipay is on, OpenWebView), so it must
	 * be an Activity when those run.
	 */
	private Context m_context = null;
	/**
	 * Channel switches read by initPay and MakePay. SetSmsEnabled can only set them to true;
	 * nothing here resets them to false.
	 */
	private boolean m_bUseCmccPay = false;
	private boolean m_bUseUnicomPay = false;
	private boolean m_bUseTelePay = false;
	private boolean m_bUseMobileMM = false;
	private boolean m_bUseAlipay = false;
	/**
	 * Stays MOBILE_TYPE_NONE until InitThirdSDK runs getMobileType, and while it is NONE, MakePay
	 * routes every purchase to the failure path.
	 */
	private static MobileType g_mobileType = MobileType.MOBILE_TYPE_NONE;
	/**
	 * With no looper argument, this Handler binds to the looper of the thread that builds the
	 * singleton, and every posted runnable runs on that thread.
	 */
	private Handler m_handler = new Handler();

	private ThirdSDKHelper() {
	}

	public static ThirdSDKHelper Instance() {
		if (g_Instance == null) {
			g_Instance = new ThirdSDKHelper();
		}
		return g_Instance;
	}

	public void SetContext(Context context) {
		m_context = context;

	}

	/**
	 * The context is stored first because the Umeng calls below read m_context. Payment SDKs are
	 * not started here; that waits for SetSmsEnabled.
	 */
	public void InitThirdSDK(Context context) {
		SetContext(context);
		UmengUpdateAgent.update(context);// 自动版本更新
		SyverelDebug.Init(context);

		CheckUmengFeedback();
		InitUmengOnlineConfig();
		g_mobileType = getMobileType(context);

		logInfo();
	}

	/**
	 * A carrier SDK starts only if its flag is set and the detected SIM matches it, so a CMCC SIM
	 * can start both CMCC and MM. Alipay ignores the carrier.
	 */
	public void initPay() {
		if (m_bUseUnicomPay && CurMobileType() == MobileType.MOBILE_TYPE_CU)
			UnicomHelper.Instance().InitUnicomSDK(m_context);
		if (m_bUseCmccPay && CurMobileType() == MobileType.MOBILE_TYPE_CMCC)
			CMCCHelper.Instance().CMCCInit(m_context);
		if (m_bUseMobileMM && CurMobileType() == MobileType.MOBILE_TYPE_CMCC)
			NewMobileMMHelper.Instance().MobileMMInit(m_context);
		if (m_bUseTelePay && CurMobileType() == MobileType.MOBILE_TYPE_CT)
			TelecomHelper.Instance().TelecomInit(m_context);
		if (m_bUseAlipay)
			AlipayOnCreate((Activity) m_context);
	}

	public enum MobileType {
		MOBILE_TYPE_NONE, MOBILE_TYPE_CMCC, MOBILE_TYPE_CU, MOBILE_TYPE_CT
	}

	/**
	 * getSimOperator returns MCC+MNC, for example "46001", which maps to MOBILE_TYPE_CU. An empty
	 * string (no SIM) or an unlisted code gives MOBILE_TYPE_NONE; only the log message tells the
	 * two apart.
	 */
	public static MobileType getMobileType(Context context) {
		MobileType type = MobileType.MOBILE_TYPE_NONE;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator(); // MCC+MNC

		if (simOperator.length() > 0) {
			if (simOperator.equals("46000") || simOperator.equals("46002")
					|| simOperator.equals("46007") || simOperator.equals("46020")) { // 中国移动
				SyverelDebug.LogE("中国移动");
				type = MobileType.MOBILE_TYPE_CMCC;
			} else if (simOperator.equals("46001") || simOperator.equals("46006")) { // 中国联通
				SyverelDebug.LogE("中国联通");
				type = MobileType.MOBILE_TYPE_CU;
			} else if (simOperator.equals("46003") || simOperator.equals("46005")
					|| simOperator.equals("46011")) { // 中国电信
				SyverelDebug.LogE("中国电信");
				type = MobileType.MOBILE_TYPE_CT;
			} else {
				SyverelDebug.LogE("中国未知");
			}
		} else {
			SyverelDebug.LogE("未找到Numeric");
		}
		return type;
	}

	/**
	 * Expects at least five colon-separated integers. For "1:0:1:0:0", CMCC and CT are enabled.
	 * Fewer parts throw ArrayIndexOutOfBoundsException, and non-numbers throw
	 * NumberFormatException before initPay runs.
	 */
	public void SetSmsEnabled(String flags) {
		String[] resultArr = flags.split(":");
		// CMCC(0-1) CU(0-1) CT(0-1) MM(0-1) ALIPAY(0-1) 以冒号(:)分割字符串
		if (Integer.parseInt(resultArr[0]) == 1) {
			m_bUseCmccPay = true;
		}
		if (Integer.parseInt(resultArr[1]) == 1) {
			m_bUseUnicomPay = true;
		}
		if (Integer.parseInt(resultArr[2]) == 1) {
			m_bUseTelePay = true;
		}
		if (Integer.parseInt(resultArr[3]) == 1) {
			m_bUseMobileMM = true;
		}
		if (Integer.parseInt(resultArr[4]) == 1) {
			m_bUseAlipay = true;
		}

		initPay();
	}

	public static MobileType CurMobileType() {
		return g_mobileType;
	}

	/**
	 * The checks run in a fixed order: CU, then CMCC, then MM, then CT. The first one whose
	 * carrier and flag both match takes the purchase and returns. ID "1002" is excluded from all
	 * four, and "1000" also from CT. Example: on a CT SIM with Telecom enabled, "1000" skips every
	 * branch, so a toast is shown and OnPurchaseFailed is sent. On a CMCC SIM with both CMCC and
	 * MM on, MM is never reached.
	 */
	public void MakePay(String strPayID) {

		if (g_mobileType == MobileType.MOBILE_TYPE_CU && m_bUseUnicomPay) {
			if (!strPayID.equals("1002")) {
				UnicomMakePay(strPayID);
				return;
			}
		}
		if (g_mobileType == MobileType.MOBILE_TYPE_CMCC && m_bUseCmccPay) {
			Log.i("eee", "cmcc ================" + strPayID);
			if (!strPayID.equals("1002")) {
				CmccMakePay(strPayID);
				return;
			}
		}
		if (g_mobileType == MobileType.MOBILE_TYPE_CMCC && m_bUseMobileMM) {
			Log.i("eee", "mobileMM ================" + strPayID);
			if (!strPayID.equals("1002")) {
				MobileMMPay(strPayID);
				return;
			}
		}

		if (g_mobileType == MobileType.MOBILE_TYPE_CT && m_bUseTelePay) {
			Log.i("eee", "tele ================" + strPayID);
			if (!strPayID.equals("1002") && !strPayID.equals("1000")) {
				TelecomMakePay(strPayID);
				return;
			}
		}

		// The toast is posted so it is built on the handler's thread whatever thread called
		// MakePay. The failure message to Unity is sent at once, before the toast shows.
		m_handler.post(new Runnable() {
			public void run() {
				Toast.makeText(m_context, "计费点暂未开放", Toast.LENGTH_SHORT).show();
			}
		});
		Instance().OnPurchaseFailed(strPayID);
	}

	/**
	 * The new thread only posts to m_handler, so the caller returns at once and the Telecom SDK
	 * call itself runs on the handler's thread.
	 */
	public void TelecomMakePay(final String strItemID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				m_handler.post(new Runnable() {
					public void run() {
						TelecomHelper.Instance().TelecomMakePay(
								strItemID);
					}
				});
			}
		}).start();
	}

	public void MobileMMPay(final String strItemID) {
		m_handler.post(new Runnable() {
			public void run() {
				NewMobileMMHelper.MakePay(strItemID);
			}
		});
	}

	/**
	 * Time is passed on unparsed and only reaches SystemQuit when the user confirms. Cancel just
	 * closes the dialog.
	 */
	public void ShowSystemQuitDialog(final String Time) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				m_handler.post(new Runnable() {
					public void run() {
						Dialog dialog = new AlertDialog.Builder(m_context)
								.setTitle("温馨提示")
								.setMessage("确认要退出爸爸去哪儿2吗？")
								.setPositiveButton("确认",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												SystemQuit(Time);
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create();
						dialog.show();
					}
				});
			}
		}).start();
	}

	public void ND91ShowToolBar(boolean output) {
	}

	public void ND91OnDestroy() {
	}

	public void ND91OnStop() {
	}

	public void ND91OnResume() {
	}

	public void ND91MakePay(String itemName) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				m_handler.post(new Runnable() {
					public void run() {
					}
				});
			}

		}).start();
	}

	public void AlipayOnCreate(Activity mainActivity) {
	}

	public void AlipayMakePay(final String itemId) {
		m_handler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void AlipaySetName(String store) {
	}

	/**
	 * Forwards the channel string unchanged to the Telecom helper.
	 */
	public void SetChannelTele(String channel) {

		TelecomHelper.Instance().setChannel(channel);
	}

	/**
	 * Same thread-then-post pattern as TelecomMakePay, so the Unicom SDK is called on the
	 * handler's thread.
	 */
	public void UnicomMakePay(final String strItemID) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				m_handler.post(new Runnable() {
					public void run() {
						UnicomHelper.Instance()
								.UnicomMakePay(strItemID);
					}
				});
			}

		}).start();

	}

	/**
	 * Same thread-then-post pattern, calling the CMCC SDK on the handler's thread.
	 */
	public void CmccMakePay(final String itemIDStr) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				m_handler.post(new Runnable() {
					public void run() {
						CMCCHelper.Instance().CMCCMakePay(itemIDStr);
					}
				});
			}

		}).start();

	}

	/**
	 * Each purchase callback forwards the item ID to Unity's "Platform" object, using a method
	 * name equal to its own.
	 */
	public void OnPurchaseCancelled(String itemID) {
		Log.i("eee", "OnPurchaseCancelled" + itemID);
		UnityPlayer.UnitySendMessage("Platform", "OnPurchaseCancelled", itemID);

	}

	public void OnPurchaseFailed(String itemID) {
		Log.i("eee", "OnPurchaseFailed" + itemID);
		UnityPlayer.UnitySendMessage("Platform", "OnPurchaseFailed", itemID);
	}

	public void OnPurchaseSucceeded(String itemID) {
		SyverelDebug.LogE("OnPurchaseSucceeded itemID = " + itemID);
		Log.i("eee", "OnPurchaseSucceeded" + itemID);
		UnityPlayer.UnitySendMessage("Platform", "OnPurchaseSucceeded", itemID);
	}

	/**
	 * Time must parse as an int, or NumberFormatException is thrown before the service starts.
	 * NotifyService receives it as the "delayTime" extra, and then Unity gets OnApplicationQuit
	 * with an empty message.
	 */
	public void SystemQuit(String Time) {
		Intent intent = new Intent(m_context, NotifyService.class);
		intent.putExtra("delayTime", Integer.parseInt(Time));
		m_context.startService(intent);
		UnityPlayer.UnitySendMessage("Platform", "OnApplicationQuit", "");
	}

	public void UmengOnPause() {
		UmengHelper.onPause(m_context);
	}

	public void UmengOnResume() {
		UmengHelper.onResume(m_context);
	}

	public void ShowUmengFeedback() {
		UmengHelper.ShowFeedback(m_context);

	}

	public void CheckUmengFeedback() {
		UmengHelper.CheckFeedback(m_context);
	}

	public void CheckUmengUpdateAuto() {
		UmengHelper.CheckUpdateAuto(m_context);
	}

	public void UmengCustomEvent(String event) {
		UmengHelper.CustomEvent(m_context, event);
	}

	public void UmengCustomEvent(String event, String label) {
		UmengHelper.CustomEvent(m_context, event, label);
	}

	public void InitUmengOnlineConfig() {
		UmengHelper.InitOnlineConfig(m_context);
	}

	public String GetUmengOnlineConfig(String key) {
		return UmengHelper.GetOnlineConfig(m_context, key);
	}

	public void AuthorizeUmengSSO(int requestCode, int resultCode, Intent data) {
		UmengHelper.AuthorizeSSO(requestCode, resultCode, data);
	}

	public void ShowUmengShare(final String content, final String path,
			final String type) {
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				UmengHelper.ShowShare(m_context, content, path,
						type);
			}
		});

	}

	/**
	 * Sends "1" when the versions are equal, "0" when they differ, and "-1" when the remote value
	 * is null or empty or an exception occurs. The comparison is exact string equality, so remote
	 * "2.1" against local "2.0" gives "0", and "2.0" against "2.00" also gives "0". The send sits
	 * outside the try, so Unity always gets an answer.
	 */
	public void GetVersionCompareResult() {
		String remoteVersion = "";
		String localVersion = "";
		String res = "-1";

		try {
			remoteVersion = UmengHelper.GetOnlineConfig(m_context,
					"androidNewestVersionNum");
			PackageManager packageManager = m_context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					m_context.getPackageName(), 0);
			localVersion = packInfo.versionName;

			if (remoteVersion != null && remoteVersion.length() != 0) {
				if (localVersion.equals(remoteVersion)) {
					res = "1";
				} else {
					res = "0";
				}
			}

			Log.i("eee", "remot-->" + remoteVersion + "<--->local-->"
					+ localVersion + "<-->" + res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage("Platform", "OnVersionCompareResult", res);
	}

	/**
	 * The online config value is passed to Unity unchanged.
	 */
	public void GetOnlineNoticeText() {
		String gotStr = UmengHelper.GetOnlineConfig(m_context, "announcement");
		UnityPlayer.UnitySendMessage("Platform", "OnGetOnlineNoticeText",
				gotStr);
	}

	/**
	 * Unity gets the strings "true" or "false", not a boolean.
	 */
	public void GetNetAvailable() {
		String res = "false";
		if (isNetAvailable()) {
			res = "true";
		}
		Log.i("eee", "GetNetAvailable-->" + res);
		UnityPlayer.UnitySendMessage("Platform", "ReturnNetAvailable", res);
	}

	/**
	 * Returns false when there is no context, no active network, or a network that reports it is
	 * unavailable.
	 */
	public boolean isNetAvailable() {
		boolean connected = false;

		if (m_context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) m_context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				connected = true;
			}
		}

		return connected;
	}

	public void OpenWebView(final String url) {
		// Unlike m_handler, this handler is always tied to the main looper, so the dialog is built
		// on the UI thread whatever thread calls this method.
		Handler mHandler = new Handler(Looper.getMainLooper());

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Connectivity is checked inside the runnable, so it reflects the state when the
				// dialog is about to be built, not when OpenWebView was called.
				boolean bAvailable = isNetAvailable();
				if (!bAvailable) {
					Toast.makeText(m_context, "无网络连接", Toast.LENGTH_SHORT).show();
					return;
				}

				final Dialog myDialog = new Dialog(m_context);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				RelativeLayout layout = (RelativeLayout) (((Activity) m_context)
						.getLayoutInflater().inflate(R.layout.web, null));
				WebView webView = (WebView) layout.findViewById(R.id.web_view);

				// Enable javascript
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setSupportZoom(true);

				webView.requestFocus();
				webView.setWebChromeClient(new WebChromeClient());

				webView.loadUrl(url);

				// Loading each clicked link in the same view and returning true keeps navigation
				// inside the dialog.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						return true;
					}
				});

				ImageButton closeBtn = (ImageButton) layout
						.findViewById(R.id.web_close);
				closeBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});

				myDialog.setContentView(layout);

				myDialog.show();
				Display display = ((Activity) m_context).getWindowManager()
						.getDefaultDisplay();
				// Integer math multiplies before dividing. For a 1280x720 display the dialog
				// becomes 1152x648.
				myDialog.getWindow().setLayout(display.getWidth() * 9 / 10,
						display.getHeight() * 9 / 10);
			}
		});
	}

	/**
	 * Reads the channel tags from manifest meta-data and an asset file and only logs them. A
	 * missing asset is silently ignored, other errors are printed, and the stream is always closed
	 * in finally.
	 */
	private void logInfo() {
		InputStream in = null;
		String umengChannelStr = "";
		String teleChannelStr = "";
		try {

			ApplicationInfo appInfo = m_context.getPackageManager()
					.getApplicationInfo(m_context.getPackageName(),
							PackageManager.GET_META_DATA);

			umengChannelStr = appInfo.metaData.getString("UMENG_CHANNEL");
			// Bundle.getInt returns 0 when the key is absent, so a missing EGAME_CHANNEL is logged
			// as "0".
			teleChannelStr = appInfo.metaData.getInt("EGAME_CHANNEL") + "";

			Log.i("DDINFO", "UMENG_CHANNEL(友盟)->" + umengChannelStr);
			Log.i("DDINFO", "EGAME_CHANNEL(电信)->" + teleChannelStr);

			in = m_context.getResources().getAssets()
					.open("premessable.txt");

			// available() is used as the full asset size and read in a single call, which builds
			// the whole file into one string.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			String unicomChannelStr = new String(buffer);

			Log.i("DDINFO", "UNICOM_CHANNEL(联通)->" + unicomChannelStr);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}
}
