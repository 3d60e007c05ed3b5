/*
 * Checks under Robolectric that a broadcast to BNoticeReceiver carrying a title and text list
 * posts notification id 2 with that text as ticker and the game's icon, and posts nothing when the
 * moli activity is the top task.
 */
package org.cocos2dx.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvevan.maomoli.aligames.R;

@RunWith(RobolectricTestRunner.class)
public class BNoticeReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Notification send() {
		app.sendBroadcast(new Intent(BNoticeReceiver.ACTION)
				.putStringArrayListExtra("ListString", new ArrayList<>(Arrays.asList("title", "text"))));
		// Idling the main looper delivers the broadcast before the notification is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when no notification with id 2 was posted, which the second test relies on.
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
	}

	@Test
	public void noticeInBackgroundIsPosted() {
		Notification notice = send();
		assertEquals("text", notice.tickerText);
		assertEquals(R.drawable.iconuc, notice.icon);
	}

	@Test
	public void noticeWhileGameInFrontIsNotPosted() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, moli.class);
		// Makes moli the top activity of the only running task, so the receiver sees the game as
		// in front.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		assertNull(send());
	}
}
