/*
 * Static facade over a single JiuYouSdk instance, called by native and activity code. initSDK
 * sends the SDK number to native code, picks the query URL, sets the game id, creates the instance
 * on the main activity and starts SDK init. Later calls such as login, recharge, logout, SdkExit
 * and destorySDK delegate to that instance. The abstract native hooks are implemented by
 * forwarding to private static native methods.
 */
package org.zenvenix;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.beauty.moli;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

/**
 * @description:九游登录，支付相关SDK方法
 */

public class sdk extends JiuYouSdk{
	/**
	 * Picks the query URL in initSDK: false selects offcial_ucQuery_url, and isCeshi returns this
	 * same value.
	 */
	private static final boolean connectCeshiServer = false;
	
	protected static final String offcial_ucQuery_url = "http://pay.example:7021/centergate/ucQuery.jsp";
	
	public sdk(Cocos2dxActivity gameActivity) {
		super(gameActivity);
	}
	public static int getSDKNum() {
		return 404109001;
	}

	public static void SdkSubmitExtendData(String stage, String gameRoleName,String grade,String serverName,String extrenData) {//角色信息上报
	}
	public static void createRoleInfo(String roleId, String gameRoleName, String serverName) {//角色信息上报
		
	}
	public static int getRechageNum() {
		return 0;
	}
	public static boolean isCeshi() {
		return connectCeshiServer;
	} 
	public static void setLogoutStatus(int status) {
		
	}
	
	
	/********************************** 以下为 sdk 差异代码 开始 **********************************/
	@Override
	protected void nativegoBackLogin1() {
		nativegoBackLogin();	
	}
	private static native void nativegoBackLogin();
	
	
	@Override
	protected void nativeSDKLogining1(String sid, String string) {
		 nativeSDKLogining(sid,  string);
			
	}
	private static native void nativeSDKLogining(String sid, String string);

	@Override
	protected void nativeSetSDKExit1(int i) {
		nativeSetSDKExit(i);
	}
	private static native void nativeSetSDKExit(int i);
	
	/********************************** 以上为 sdk 差异代码 结束 **********************************/
	public static boolean isSdkUserLogin() {
		// A user counts as logged in while a session id is held; login failure and logout reset it
		// to null.
		return m_sid!=null;	
	}
	public static String getSdkName() {
		return "UC登录";
	}
	public static void reLogin() {	
		login();
	}
	public static void exitGameInfo() {
		destorySDK();	
	}
	public static void initSDK(){
		nativesetsdknum(sdk.getSDKNum ());	
		// This must run before any payment, because recharge posts to ucQuery_url and that URL
		// starts out empty.
		ucQuery_url=connectCeshiServer?sdk.test_ucQuery_url:sdk.offcial_ucQuery_url;
		gameId=325492;
		// Every instance-based method here dereferences instance, so none of them may be called
		// before initSDK.
		instance=new sdk(moli.s_BeautyActivityIntance);	
		instance.initJiuYouSDK ();
	}
	public static boolean isInitSdk(){
		return isInit;
	}
	public static void destorySDK() {
		instance.onDestroy();	
	}	
	public static void login(){
		instance.loginJiuYou();
	}
	/**
	 * roleName, rate and serverName are not forwarded; only roleId, price and serverId reach the
	 * request.
	 */
	public static void recharge(String roleId,String roleName,float price,int rate,String serverId,String serverName) throws UnsupportedEncodingException, JSONException {
		instance.recharge(roleId,price,serverId);
	}
	public static void logout() {
		instance.logout1();
	}
	public static void roleLevelUp(int level){
		
	}
	public static void SdkExit(){
		instance.SdkExit1();
	}
	public static void bufaRecharge(int payType, String resultStr) {
		
	}
	private static native void nativesetsdknum(int num);
}
