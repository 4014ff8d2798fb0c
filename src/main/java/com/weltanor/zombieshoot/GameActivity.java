package com.weltanor.zombieshoot;

import android.app.Activity;

public class GameActivity extends Activity {

	public static int distanceInt = 0;	// best distance, set by the game play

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
