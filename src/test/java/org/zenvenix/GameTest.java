/*
 * Drives the moli activity under Robolectric against the stub UC SDK and a local order server. The
 * tests cover the start screen, the retry or network prompt after a failed init, sign-in state,
 * the exit dialog reached from the back key and the button, receiver removal on destroy, and
 * recharge with the server's sign or a pay error. Each test starts from launch, which resets
 * JiuYouSdk's static state, grants the write permission and delivers the permission answer by
 * hand.
 */
package org.zenvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.uc.gamesdk.UCGameSdk;
import centergate.OrderServer;

import java.io.File;

import org.cocos2dx.beauty.moli;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.talvevan.maomoli.aligames.R;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private ActivityController<moli> controller;
	private moli activity;

	@Before
	public void launch() {
		// JiuYouSdk's static fields outlive each test in the same JVM, so they are reset before
		// the activity is built.
		JiuYouSdk.isInit = false;
		JiuYouSdk.m_sid = null;
		controller = Robolectric.buildActivity(moli.class).setup();
		activity = controller.get();
		shadowOf(activity.getApplication()).grantPermissions(WRITE);
		// Delivering the answer directly runs afterPermission, which creates the report folder and
		// the second SDK stage that the tests expect.
		activity.onRequestPermissionsResult(1, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		// Popping the intent started during launch keeps the queue empty, so later checks of
		// getNextStartedActivity see only what the test itself started.
		shadowOf(activity).getNextStartedActivity();
	}

	@After
	public void close() {
		// closeUnregistersReceiver destroys the activity itself, so a second destroy is skipped.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private ViewGroup screen() {
		// Child 0 of the content view is the FrameLayout set by GameActivity; within it, child 0
		// is the image and child 1 the button.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Clicks a button on the most recent dialog, then idles the main looper so work posted by the
	 * click runs before the asserts.
	 */
	private AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void startShowsScreenAndSetsUpSdk() {
		ImageView image = (ImageView) screen().getChildAt(0);
		assertEquals(R.mipmap.wabbg, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("关闭", ((Button) screen().getChildAt(1)).getText().toString());
		assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".tmoli").isDirectory());
		assertSame(activity, sdk.instance.gameActivity);
		assertTrue(sdk.isInitSdk());
	}

	@Test
	public void initFailedAsksForNetworkOrSetsUpAgain() {
		JiuYouSdk.isInit = false;
		// In the stub, event 2 is what initSdk raises on failure; with a network present the game
		// is expected to set up again, so isInitSdk is true afterwards.
		UCGameSdk.defaultSdk().raise(2, "init failed");
		assertTrue(sdk.isInitSdk());
		// With no active network, the same failure must instead show the network prompt, whose
		// positive button opens the system settings.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		UCGameSdk.defaultSdk().raise(2, "init failed");
		assertEquals("网络未连接,请设置网络", shadowOf(click(DialogInterface.BUTTON_POSITIVE)).getMessage());
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void signInAndOut() {
		sdk.login();
		assertTrue(sdk.isSdkUserLogin());
		// Event 4 (raised by the stub's login with a random id) signs in; events 5 and 13 are each
		// expected to leave the user signed out.
		UCGameSdk.defaultSdk().raise(5, "login failed");
		assertFalse(sdk.isSdkUserLogin());
		sdk.reLogin();
		assertTrue(sdk.isSdkUserLogin());
		UCGameSdk.defaultSdk().raise(13, null);
		assertFalse(sdk.isSdkUserLogin());
	}

	@Test
	public void backKeyExitConfirmedGoesHomeAndEndsProcess() {
		// The back key reaches the stub's exit dialog; its positive button raises event 15,
		// expected to start the home screen and kill the process.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backButtonExitCancelledGoesOn() {
		screen().getChildAt(1).performClick();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void closeUnregistersReceiver() {
		controller.pause().stop().destroy();
		// Event 4 would sign the user in if the receiver were still registered, so a false result
		// shows destroy removed it.
		UCGameSdk.defaultSdk().raise(4, "sid");
		assertFalse(sdk.isSdkUserLogin());
	}

	@Test
	public void rechargeSendsOrderAndPaysWithServerSign() throws Exception {
		// Port 0 lets the system pick a free port, and url builds the matching address.
		OrderServer server = new OrderServer(0);
		JiuYouSdk.ucQuery_url = server.url("ucQuery.jsp");
		sdk.recharge("r1", "name", 6f, 10, "s1", "srv");
		server.stop();
		// The float amount 6f is expected to be posted with two decimals, as 6.00.
		assertEquals("accountId=r1&cpOrderId=s1&amount=6.00", server.body);
		// The stub's pay logs its parameters under the UCGameSdk tag, so the first log entry must
		// hold the MD5 sign the server computed from the posted body.
		assertTrue(ShadowLog.getLogsForTag("UCGameSdk").get(0).msg.contains("sign=" + server.sign));
	}

	@Test
	public void rechargeWithServerDownShowsPayError() throws Exception {
		OrderServer server = new OrderServer(0);
		// Stopping the server before recharge makes the order request fail to connect, which is
		// expected to end in the pay error dialog.
		server.stop();
		JiuYouSdk.ucQuery_url = server.url("ucQuery.jsp");
		sdk.recharge("r1", "name", 6f, 10, "s1", "srv");
		assertEquals("支付错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
