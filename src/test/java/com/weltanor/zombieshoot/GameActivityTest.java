/*
 * Robolectric tests of GameActivity's start-up against the local ScoreServer. The first checks the
 * two leaderboard reads, the daily reminder alarm and the jump to SubmitActivity. The second fires
 * that alarm and follows it through MyReceiver and MyAlarmService to a notification whose tap
 * opens GameActivity again.
 */
package com.weltanor.zombieshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.Calendar;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import scores.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		ScoreServer.start();
	}

	/**
	 * Creates, starts and resumes GameActivity, which schedules the reminder in onCreate, then
	 * returns the alarm Robolectric recorded as next to fire.
	 */
	private ScheduledAlarm launch() {
		Robolectric.setupActivity(GameActivity.class);
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	@Test
	public void startReadsTheBoardsSchedulesTheReminderAndOpensTheSubmitScreen() {
		// One score dated yesterday and one dated today, so each board gets exactly one name and
		// the test can tell which read filled which array.
		ScoreServer.addScore(Utilities.gameCode, LocalDate.now().minusDays(1), "ann", "111", 800);
		ScoreServer.addScore(Utilities.gameCode, LocalDate.now(), "bob", "222", 600);

		// The app's launch intent must point at GameActivity, so the manifest has to declare it as
		// the launcher.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GameActivity.class.getName(), launcher.getComponent().getClassName());
		ScheduledAlarm alarm = launch();

		assertEquals("ann", Utilities.yestWnrName[0]);
		assertEquals("bob", Utilities.todayPlayerName[0]);
		// Only hour and minute are compared, since the day is today or tomorrow depending on
		// whether the reminder time has already passed.
		Calendar trigger = Calendar.getInstance();
		trigger.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(Utilities.hours, trigger.get(Calendar.HOUR_OF_DAY));
		assertEquals(Utilities.minutes, trigger.get(Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(Utilities.submitActivityBool);
		assertEquals(SubmitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reminderAlarmPostsTheNotificationThatOpensTheGame() throws Exception {
		// Sending the alarm's PendingIntent delivers the broadcast, and idling the main looper
		// lets MyReceiver run, which the test expects to start MyAlarmService.
		launch().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MyAlarmService.class.getName(), service.getComponent().getClassName());

		// Robolectric only records a started service, so the test builds it and calls onCreate and
		// onStartCommand itself.
		Robolectric.buildService(MyAlarmService.class, service).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Zombie Shoot", shadowOf(notification).getContentTitle());
		assertEquals(app.getString(R.string.notificationText), shadowOf(notification).getContentText());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
	}
}
