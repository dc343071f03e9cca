/*
 * Turns an alarm broadcast into a status-bar notification whose text is the intent's "msg" extra
 * and whose tap opens AppActivity.
 */
package org.cocos2dx.systemutils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        Log.d("Cocos2dxActivity", "!!!!!!!invoke AlarmReceiver::onReceive");
		String msg = intent.getStringExtra("msg");
		NotificationManager notifymgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notify = new Notification(android.R.drawable.ic_btn_speak_now, "通知", System.currentTimeMillis());
		// DEFAULT_ALL adds the system default sound, vibration and lights.
		notify.defaults = Notification.DEFAULT_ALL;
		Intent ii = new Intent(context, AppActivity.class);
		PendingIntent pit = PendingIntent.getActivity(context, 0, ii, 0);
		notify.setLatestEventInfo(context, "通知", msg, pit);
		if(notify != null){
            Log.e("notification", "notification is ok");
            // Posting under the fixed tag and NOTIFICATION_ID means a newer alarm replaces the
            // shown notification instead of adding a second one.
            // LocalNotification.cancelNotification removes it by the same pair.
            notifymgr.notify("通知", LocalNotification.NOTIFICATION_ID, notify);
        }
	}
}
