/*
 * Posts one notification that reopens GameActivity, then stops itself; MyReceiver starts it for
 * each broadcast it gets. The work happens in the deprecated onStart, which the system reaches
 * through Service's default onStartCommand, and the service offers no binding. The builder is
 * picked by platform level, since Notification.Builder.build needs API 16 while older devices use
 * the support library's NotificationCompat.
 */
package com.weltanor.zombieshoot;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class MyAlarmService extends Service{

	@SuppressLint("NewApi")
	@Override  
	public void onCreate() {  
	    super.onCreate();  
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}


	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override  
	public void onStart(Intent intent, int startId) {  
	    super.onStart(intent, startId);
	    NotificationManager mManager;
	    int distanceDay = ((getDecryptedValue(Utilities.bestDistance)+50)/100)*100;
	    int totDistance = distanceDay+Utilities.dayAddDistance;
	    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	    // Devices at API 16 or higher take the platform builder, whose build() method starts at
	    // that level.
	    if (currentapiVersion >= 3.0 && android.os.Build.VERSION.SDK_INT >= 16)
	    {
	    	mManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	        
	    	Notification notification = new Notification.Builder(this.getApplicationContext())
	    	    .setContentTitle(getResources().getString(R.string.app_fullName))
	    	    .setContentText(getResources().getString(R.string.notificationText))
	    	    .setWhen(System.currentTimeMillis())
	    	    .setSmallIcon(R.drawable.ic_launcher)
	    	    .build();
	    	Intent notificationIntent = new Intent(this.getApplicationContext(), GameActivity.class);
	    	// NEW_TASK is needed to start an activity from a service context; CLEAR_TOP with
	    	// SINGLE_TOP brings back a running GameActivity instead of stacking a new one.
	    	notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	// FLAG_UPDATE_CURRENT lets a matching pending intent the system already holds take
	    	// this intent's extras instead of keeping the old ones.
	    	PendingIntent pendingNotificationIntent = PendingIntent.getActivity( this, 0,
	    	notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
	    	Notification n  = new Notification.Builder(getApplicationContext())
	    	.setContentTitle(getResources().getString(R.string.app_fullName))
	    	.setContentText(getResources().getString(R.string.notificationText))
	    	.setContentIntent(pendingNotificationIntent)
	    	.setAutoCancel(true)
	    	.setSmallIcon(R.drawable.ic_launcher).build();
	    	// Both branches post with id 0, so each new post replaces the previous notification
	    	// instead of adding another.
	    	mManager.notify(0, n);
	    	
	    }else if(currentapiVersion >= 3.0 && android.os.Build.VERSION.SDK_INT < 16)
	    {
	    	int icon = R.drawable.ic_launcher;
	    	mManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

	    	NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext())
	    	.setContentTitle(getResources().getString(R.string.app_fullName))
	    	.setContentText(getResources().getString(R.string.notificationText))
	    	.setWhen(System.currentTimeMillis())
	    	.setSmallIcon(icon)
	    	.setAutoCancel(true);

	    	Intent intent1 = new Intent(getApplicationContext(), GameActivity.class);
	    	intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	PendingIntent pint = PendingIntent.getActivity(getApplicationContext(), 0, intent1, 0);
	    	builder.setContentIntent(pint);
	    	Notification notification = builder.build();

	    	mManager.notify(0, notification);
	    }	    
	    stopSelf();	// the notification is posted: nothing more to do
	}
	
	/**
	 * Returns 0 when decryption or integer parsing throws, for example when the decrypted text is
	 * not a number.
	 */
	private static int getDecryptedValue(String msg){
		int score = 0;
    	try {
			score = Integer.parseInt(TripleDES._decrypt(msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;
    }
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}  
	  
}
