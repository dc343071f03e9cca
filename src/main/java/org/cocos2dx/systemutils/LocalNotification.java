/*
 * Schedules and clears the notifications that AlarmReceiver posts. notifyTimer goes through
 * AlarmService, which sets a one-shot alarm, while notifyDate sets a repeating alarm straight at
 * AlarmReceiver; both pass the text as the "msg" extra. The cancel methods act only on
 * notifications already shown.
 */
package org.cocos2dx.systemutils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lua.AppActivity;

public class LocalNotification{
	/**
	 * AlarmReceiver posts under this id, so cancelNotification can find the notification.
	 */
	static final int NOTIFICATION_ID = 1;

    /**
     * 指定推出通知
     */
	
	public static boolean notifyTimer(String id, long delay_t, String msgStr) { 
    	AppActivity a = AppActivity.getApp();
    	Log.d("Cocos2dxActivity", "invoke notifyTimer success");    		
		Intent ii = new Intent(a, AlarmService.class);
		ii.putExtra("msg", msgStr);
		ii.putExtra("delay", delay_t);
        // AlarmService adds the delay in milliseconds to the current time. The method returns true
        // once the service is started, whatever happens afterwards.
        a.startService(ii);    	
    	return true;
    }
	
	public static boolean notifyDate(String id, String date_str, String msgStr, int interval) {
		AppActivity a = AppActivity.getApp();
    	Log.d("Cocos2dxActivity", "invoke notifyDate success");
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date date = null;
    	try {
			// Expects local time as "yyyy-MM-dd HH:mm:ss"; a string that does not parse returns
			// false and schedules nothing.
			date = sdf.parse(date_str);
			Log.d("Cocos2dxActivity", "!!! date = " + date.getTime());			
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		Intent ii = new Intent(a, AlarmReceiver.class);
		ii.putExtra("msg", msgStr);
		// Request code 0 and the same target make this equal to the PendingIntent AlarmService
		// sets, so either path replaces the other's pending alarm.
		PendingIntent pi = PendingIntent.getBroadcast(a, 0, ii, PendingIntent.FLAG_UPDATE_CURRENT);
		
        AlarmManager am = (AlarmManager)a.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), 5000, pi);
		return true;
	}
    
    public static boolean cancelNotification(String id) {
    	NotificationManager nm = (NotificationManager) AppActivity.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    	nm.cancel("通知", NOTIFICATION_ID);
    	return true;
    }
    
    public static void cancelAllNotifications() {
    	NotificationManager nm = (NotificationManager) AppActivity.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
