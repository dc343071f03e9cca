/*
 * Tests LocalNotification's scheduling path. A call starts AlarmService, the service sets an
 * RTC_WAKEUP alarm, and firing that alarm posts a notification with id 1 whose tap opens
 * AppActivity. Alarms and notifications are read from Robolectric's shadows. The other tests cover
 * date text that does not parse, the repeat interval, and how single and full cancels differ for
 * notifications and alarms.
 */
package org.cocos2dx.systemutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.GregorianCalendar;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private AppActivity activity;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Firing only queues work on the main looper, so it must be idled before the notification can
	 * be seen.
	 */
	private void fire(ScheduledAlarm alarm) {
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void timerStartsTheServiceWhoseAlarmPostsTheNotification() {
		// notifyTimer itself only asks for AlarmService; no alarm exists until that service runs
		// its start command.
		assertTrue(LocalNotification.notifyTimer("7", 60000L, "Energy is full"));
		Intent asked = shadowOf(activity).getNextStartedService();
		assertEquals(new ComponentName(activity, AlarmService.class), asked.getComponent());

		long now = System.currentTimeMillis();
		// The service is created and started by hand with the intent that was asked for, because
		// Robolectric does not start it itself.
		Robolectric.buildService(AlarmService.class, asked).create().startCommand(0, 1);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// now is read just before the service runs, so the trigger should fall within one second
		// of now plus 60000 ms.
		assertEquals(now + 60000L, alarm.getTriggerAtMs(), 1000);

		fire(alarm);
		Notification posted = shadowOf(notifications).getNotification("通知", 1);
		assertEquals("Energy is full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("通知", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(new ComponentName(activity, AppActivity.class), tap.getComponent());
	}

	@Test
	public void dateRepeatsFromThatTimeAndBadTextSchedulesNothing() {
		// Text that does not parse as a date returns false and leaves the alarm list empty.
		assertFalse(LocalNotification.notifyDate("8", "tomorrow at noon", "Arena opens", 0));
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		assertTrue(LocalNotification.notifyDate("8", "2030-01-02 03:04:05", "Arena opens", 0));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// GregorianCalendar months count from zero, so 0 is January; the trigger is the given time
		// in local time.
		assertEquals(new GregorianCalendar(2030, 0, 2, 3, 4, 5).getTimeInMillis(), alarm.getTriggerAtMs());
		// Alarms from a date repeat every 5000 ms.
		assertEquals(5000, alarm.getIntervalMs());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

		// A date in the past still schedules an alarm, and firing it posts the text for that call.
		LocalNotification.notifyDate("9", "2020-01-01 00:00:00", "Boss is back", 0);
		fire(alarms.peekNextScheduledAlarm());
		Notification posted = shadowOf(notifications).getNotification("通知", 1);
		assertEquals("Boss is back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void cancelRemovesThePostedNotificationAndCancelAllRemovesEveryOne() {
		LocalNotification.notifyDate("9", "2020-01-01 00:00:00", "Boss is back", 0);
		fire(alarms.peekNextScheduledAlarm());
		// A second notification is posted directly with id 2, so the test can show that
		// cancelNotification removes only its own notification.
		notifications.notify(2, new Notification());
		assertEquals(2, shadowOf(notifications).size());

		assertTrue(LocalNotification.cancelNotification("9"));
		assertNull(shadowOf(notifications).getNotification("通知", 1));
		assertEquals(1, shadowOf(notifications).size());

		LocalNotification.cancelAllNotifications();
		assertEquals(0, shadowOf(notifications).size());
		// cancelAllNotifications removes every posted notification but leaves the alarm scheduled.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
