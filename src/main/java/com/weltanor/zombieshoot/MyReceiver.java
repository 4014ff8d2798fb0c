/*
 * Starts MyAlarmService for every broadcast delivered here, ignoring the intent's action and
 * extras; that service posts the notification.
 */
package com.weltanor.zombieshoot;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver{

	@SuppressLint("NewApi")
	@Override
    public void onReceive(Context context, Intent intent) {   
		System.out.println("Reciever");
		Intent service1 = new Intent(context, MyAlarmService.class);
		context.startService(service1);
    } 
}
