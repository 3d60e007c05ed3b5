/*
 * Game activity that loads the native game libraries and routes its hooks into them. Each
 * overridden *1 method passes its arguments unchanged to a private static native counterpart,
 * while the SDK-related hooks go through the static sdk facade. The static block runs when the
 * class loads, so both libraries are in place before any native call, and resDir is set before the
 * activity's base code runs.
 */
package org.cocos2dx.beauty;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.talvevan.gamelib.GameActivity;

import org.zenvenix.sdk;

@SuppressLint("InlinedApi")
public class moli extends GameActivity {
	static {
		resDir=".tmoli";
		System.loadLibrary("moli");
		System.loadLibrary("curl");
	}
	@Override
	protected int getImageResource() {
		return org.talvevan.maomoli.aligames.R.mipmap.wabbg;
	}
	@Override
	protected int getBackButtonText() {
		return com.talvevan.gamelib.R.string.close;
	}
	@Override
	protected void backKeyDown() {
		// The back key hands control to the SDK's exit flow instead of closing the activity
		// directly.
		sdk.SdkExit();
	}
	@Override
	public void exitGame() {
		exitgame();
	}
	@Override
	public void nativeKeyBoardHide1(int text) {
		nativeKeyBoardHide(text);
	}
	@Override
	protected void initExternalReportPath1(String logReportPath, String logReportURL, String logReportCmd,
			String logReportResid) {
		initExternalReportPath(logReportPath, logReportURL, logReportCmd, logReportResid);
	}
   @Override
	protected void nativeSafeInsetLeft1(int left) {
	   nativeSafeInsetLeft(left);		
	}
	/********************************** 以下为 sdk 不同平台差异部分 开始 **********************************/
	@Override
	protected void initSDK() {
		nativeSetSdkLogin(true);  // 通知c++使用sdk登录
	}
	@Override
	protected void initSDKAfterPermission() {	
		// This call creates sdk.instance, and backKeyDown and onActivityResult dereference it, so
		// they rely on this having run first.
		sdk.initSDK ();
	}
	@Override
	public void onDestroy() {//主activity的
		// The SDK event receiver is unregistered before the base activity teardown.
		sdk.exitGameInfo ();
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.instance.onActivityResult(requestCode, resultCode, data);
	}
	private static native void nativeKeyBoardHide(int text);
	private static native void nativeSetSdkLogin(boolean islogin);
	private static native void nativeSafeInsetLeft(int left);
	private static native void exitgame();
	private static native void initExternalReportPath(String logReportPath,String logReportURL, String logReportCmd, String logReportResid);
	/********************************** 以上为 sdk 不同平台差异部分 结束 **********************************/
}
