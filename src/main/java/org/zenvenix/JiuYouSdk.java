/*
 * Wraps the UC game SDK: initJiuYouSDK registers an event receiver and starts SDK init on the UI
 * thread, and from then on the receiver's handlers drive the flow. onInitSucc sets the static
 * isInit flag, and onInitFailed re-checks the network and retries. onLoginSucc stores the session
 * id in m_sid and passes it to native code through abstract hooks that a subclass supplies, while
 * onLoginFailed and onLogoutSucc clear it and send native code back to login. Payment first posts
 * the order fields to ucQuery_url to get a signature, then calls the SDK pay with it.
 */
package org.zenvenix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JiuYouSdk {
	public static JiuYouSdk instance;
	protected Cocos2dxActivity gameActivity;
	/**
	 * Retry budget for ucNetworkAndInitUCGameSDK: while the network is up, at most three further
	 * init attempts are made, and the budget is never reset.
	 */
	private int initRetriesLeft = 3;
	protected static boolean isInit = false;

	protected static String m_sid = null;
	protected static int gameId = 0;
	protected static String ucQuery_url ="";

	protected static final String test_ucQuery_url = "http://192.168.2.251:7007/centergate/ucQuery.jsp";

	public JiuYouSdk(Cocos2dxActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

	protected void initJiuYouSDK() {
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		ucSdkInit();
	}
	protected void ucNetworkAndInitUCGameSDK() {
		// With no network, a dialog offers system settings or ending the process; neither button
		// retries init, and the retry budget is left unchanged.
		if (!APNUtil.isNetworkAvailable(gameActivity)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(gameActivity);
			builder.setMessage("网络未连接,请设置网络");
			builder.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							gameActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
						}
					});
			builder.setNegativeButton("退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					});
			builder.show();
		} else if (initRetriesLeft-- > 0) {
			ucSdkInit();
		}
	}
	private void ucSdkInit(){
		// Exceptions thrown during init are only printed, so the caller never learns of a failure
		// from this method.
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					ParamInfo gameParamInfo = new ParamInfo();

					gameParamInfo.setGameId(gameId);
					gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
					SDKParams sdkParams = new SDKParams();
					sdkParams.put("gameParams", gameParamInfo);
					try {
						UCGameSdk.defaultSdk().initSdk(gameActivity, sdkParams);
					} catch (AliLackActivityException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}




	private SDKEventReceiver receiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			isInit = true;
		}

		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			// A failed init re-enters the network check, which either shows the no-network dialog
			// or uses up one retry.
			ucNetworkAndInitUCGameSDK();

		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {

			m_sid = sid;

			// The session id is passed as both arguments, and then native code gets the exit flag
			// value 1.
			nativeSDKLogining1(m_sid, m_sid);
			nativeSetSDKExit1(1);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String data) {
			m_sid = null;
			// m_sid is cleared first, so sdk.isSdkUserLogin already returns false when native code
			// is sent back to login.
			logout1();
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			m_sid = null;
			logout1();
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		@Subscribe(event = 15)
		private void onExit(String data) {
			// Brings up the home screen and then kills this process; no code after killProcess
			// runs.
			Intent i = new Intent(Intent.ACTION_MAIN);  
			 i.addCategory(Intent.CATEGORY_HOME);   
			 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
			 gameActivity.startActivity(i);   
			 android.os.Process.killProcess(android.os.Process.myPid());  
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String data) {
		}
	};


	protected void onDestroy() {
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
	}
	protected abstract void nativeSDKLogining1(String sid, String string);

	protected abstract void nativeSetSDKExit1(int i);
	protected void loginJiuYou(){
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				try {
					// isInit is not checked first; errors for a missing activity or an
					// uninitialised SDK are only printed.
					UCGameSdk.defaultSdk().login(gameActivity, null);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				} catch (AliNotInitException e) {
					e.printStackTrace();
				}
			}
		});

	}
    protected abstract void nativegoBackLogin1();

	protected void logout1(){
		nativegoBackLogin1 ();
	}
    protected void recharge(String roleId,float price,String serverId) 
    		throws UnsupportedEncodingException, JSONException {
    	// The amount gets two decimals: 12.5 becomes "12.50", and because the pattern requires no
    	// integer digit, 0.5 becomes ".50".
    	String amount = new DecimalFormat(".00").format(price);
        String[] temp = {"accountId="+roleId+"&cpOrderId="+serverId+"&","amount="+amount};
        // The accountId piece always sorts first ('c' before 'm'), so roleId r1, serverId s9 and
        // 12.50 give "accountId=r1&cpOrderId=s9&amount=12.50"; cpOrderId is filled from serverId.
        Arrays.sort(temp);
        String f = temp[0]+temp[1];
        String data = new String(f.getBytes(),"utf-8");
        String resp = HttpUtil.doPost(ucQuery_url, data);
        // An empty reply shows a try-later dialog and abandons the payment.
        if (resp.length()==0) {
        	new AlertDialog.Builder(gameActivity)
			.setTitle("支付错误")
			.setMessage("请稍后再试")
			.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			})
			.show();
        	return;
        }
        String orderText = new String(resp.getBytes(),"gbk");
        JSONObject order =  new JSONObject(orderText);
        // getString throws JSONException when sign or notifyUrl is absent, and that exception
        // reaches the caller; an empty sign skips the payment silently.
        if (order.getString("sign").length()>0) {
            
            SDKParams params = new SDKParams();
            params.put("amount", amount);
            params.put("accountId", roleId);
	        params.put("signType", "MD5");
	        params.put("cpOrderId", serverId);
	        params.put("notifyUrl", order.getString("notifyUrl"));
	        params.put("sign",order.getString("sign"));
           
			try {
				UCGameSdk.defaultSdk().pay(gameActivity, params);
			} catch (IllegalArgumentException e) {
				return ;
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
    }
    protected void SdkExit1(){
		try {
			// This runs on the calling thread, unlike login and init, which post to the UI thread.
			UCGameSdk.defaultSdk().exit(gameActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
