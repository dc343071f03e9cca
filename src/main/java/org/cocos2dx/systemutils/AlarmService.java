package org.cocos2dx.systemutils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;

public class AlarmService extends Service {
	/**
	 * Set in onCreate and never cleared, so getService returns null until the service has been
	 * created once.
	 */
	private static AlarmService alarmService = null;
	public static Service getService(){
	    return alarmService;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		alarmService = this;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		super.onStartCommand(intent, flags, startId);
		Log.d("Cocos2dxActivity", "AlarmService onStart");
        String msg = intent.getStringExtra("msg");
        // A missing "delay" extra means 0, so the alarm fires at once.
        long delay = intent.getLongExtra("delay", 0L);
        Intent ii = new Intent(this, AlarmReceiver.class);
        ii.putExtra("msg", msg);
        // Request code 0 yields an equal PendingIntent on every start, updated to this msg. Setting
        // it again replaces any earlier pending alarm instead of adding a second one.
        PendingIntent pit = PendingIntent.getBroadcast(this, 0, ii, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pit);
		return Service.START_REDELIVER_INTENT|Service.START_STICKY;
	}
	@Override  
	  public void onDestroy() {  
	    Log.d("Cocos2dxActivity", "AlarmService onDestroy");
	    AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
	    Intent ii = new Intent(this, AppActivity.class);
        PendingIntent pit = PendingIntent.getActivity(this, 0, ii, 0);
        am.cancel(pit);//关掉定时器
	    super.onDestroy();  
	  }  	
}
