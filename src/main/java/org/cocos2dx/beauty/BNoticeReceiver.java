/*
 * Posts a notification from a broadcast only while the app is not in the foreground. onReceive
 * checks isBackground first, then takes text from the intent's string list and posts it under
 * fixed id 2.
 */
package org.cocos2dx.beauty;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.talvevan.maomoli.aligames.R;

public class BNoticeReceiver extends BroadcastReceiver{
	public static final String ACTION = "com.beauty.action.OnceTime";
	
	
	//判断程序是否在后台。
	public static boolean isBackground(final Context context) { 
		boolean isInBackground=false;
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE); 
	    List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1); 
	    // Background means no task was returned or the top activity belongs to another package.
	    if (runningTaskInfos.isEmpty() || !(runningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName()))) {
	    	isInBackground = true;
	    }
	    return isInBackground; 
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!isBackground(context.getApplicationContext()))
			return;
		
		ArrayList<String> m_list = intent.getStringArrayListExtra("ListString");
		// The extra needs at least two strings; index 1 is the text, and a null or shorter list
		// throws.
		String CallText = m_list.get(1);
		
		NotificationManager m_NotificationManager = (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,new Intent(context,moli.class), 0);
		// Cancelling id 2 before notifying it again keeps at most one such notification.
		m_NotificationManager.cancel(2);
		Notification m_Notification = new Notification(R.drawable.iconuc,
				CallText, System.currentTimeMillis());
		m_Notification.defaults = Notification.DEFAULT_ALL;
		// Tapping opens moli and dismisses the notification.
		m_Notification.flags |= Notification.FLAG_AUTO_CANCEL;
		m_Notification.contentIntent = contentIntent;
		m_NotificationManager.notify(2, m_Notification);
	}
}
