/*
 * Builds the game's start screen, a full-screen image with a back button over it, both supplied by
 * subclass hooks, and runs the SDK setup hooks in two stages around the external-storage write
 * permission. onCreate calls initSDK and then reaches afterPermission either at once, when the
 * permission is already held, or later through onRequestPermissionsResult. afterPermission creates
 * the report folder named by resDir, hands its path to the subclass and then calls
 * initSDKAfterPermission. The back key and the button both go to backKeyDown, and
 * onAttachedToWindow passes the left display-cutout inset to the subclass.
 */
package com.talvevan.gamelib;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class GameActivity extends Cocos2dxActivity {
	/**
	 * Folder name, relative to the external storage root, under which afterPermission creates the
	 * report directory; this class reads it but never sets it.
	 */
	protected static String resDir;
	public static GameActivity s_BeautyActivityIntance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static reference to the most recently created instance, overwritten on each onCreate.
		s_BeautyActivityIntance = this;
		FrameLayout layout = new FrameLayout(this);
		ImageView image = new ImageView(this);
		image.setImageResource(getImageResource());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image is added first so that the button, added next with the default FrameLayout
		// gravity, draws over it in the top-left corner.
		layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Button back = new Button(this);
		back.setText(getBackButtonText());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backKeyDown();
			}
		});
		layout.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		// initSDK runs before the permission check, so it runs whether or not the permission is
		// ever granted.
		initSDK();
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			afterPermission();
		} else {
			// Request code 1 is not checked when the answer arrives.
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// afterPermission runs for any request code and any result, granted or denied, so the
		// second SDK stage always follows the request.
		afterPermission();
	}

	private void afterPermission() {
		File reportDir = new File(Environment.getExternalStorageDirectory(), resDir);
		// The mkdirs result is ignored, so a folder that already exists (or cannot be made) does
		// not stop the path being passed on.
		reportDir.mkdirs();
		// Only the report path is supplied; the URL, command and resource id are passed as empty
		// strings.
		initExternalReportPath1(reportDir.getAbsolutePath(), "", "", "");
		initSDKAfterPermission();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backKeyDown();
			// Returning true consumes the back key, so the default handling that would finish the
			// activity never runs; exit is left to backKeyDown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
		// Root insets can be null, and getDisplayCutout exists only from API 28, so either case
		// gives a null cutout; with no cutout the inset sent on is 0.
		DisplayCutout cutout = insets == null || Build.VERSION.SDK_INT < 28 ? null : insets.getDisplayCutout();
		nativeSafeInsetLeft1(cutout == null ? 0 : cutout.getSafeInsetLeft());
	}

	protected abstract int getImageResource();
	protected abstract int getBackButtonText();
	protected abstract void backKeyDown();
	public abstract void exitGame();
	public abstract void nativeKeyBoardHide1(int text);
	protected abstract void initExternalReportPath1(String logReportPath, String logReportURL, String logReportCmd,
			String logReportResid);
	protected abstract void nativeSafeInsetLeft1(int left);
	protected abstract void initSDK();
	protected abstract void initSDKAfterPermission();
}
