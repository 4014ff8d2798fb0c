/*
 * On start, reads yesterday's and then today's leaderboards through LBAlgorithm, schedules a daily
 * wake-up broadcast to MyReceiver, sets Utilities.submitActivityBool and opens SubmitActivity.
 * distanceInt is static state shared with the game play, and getEncryptedScore turns it into the
 * text that TripleDES._decrypt reads back.
 */
package com.weltanor.zombieshoot;

import java.util.Calendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

public class GameActivity extends Activity {

	public static int distanceInt = 0;	// best distance, set by the game play

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());	// network on the main thread, as SubmitActivity allows it

		LBAlgorithm lbAlgorithm = new LBAlgorithm(this);
		lbAlgorithm.getYesterdayLeaderBoard();	// first: today's limit rests on yesterday's answer
		lbAlgorithm.getTodayLeaderBoard();

		Calendar calendar = Calendar.getInstance();	// daily reminder at Utilities.hours:Utilities.minutes
		calendar.set(Calendar.HOUR_OF_DAY, Utilities.hours);
		calendar.set(Calendar.MINUTE, Utilities.minutes);
		calendar.set(Calendar.SECOND, 0);
		if(calendar.getTimeInMillis() < System.currentTimeMillis()){
			calendar.add(Calendar.DAY_OF_MONTH, 1);	// today's time has passed
		}
		// Request code 0 with no flags gives back the same PendingIntent on each launch, so
		// setRepeating replaces the earlier reminder instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

		Utilities.submitActivityBool = true;
		startActivity(new Intent(this, SubmitActivity.class));
	}

	/**
	 * Never throws: if encryption fails the stack trace is printed and an empty string is
	 * returned; for distanceInt 1234 the encrypted text is "1234".
	 */
	public static String getEncryptedScore(){
		String encrypted = "";
		try {
			encrypted = TripleDES._encrypt(distanceInt+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}
}
