/*
 * Checks two challenge conditions held in Utilities: whether a day has passed since regTime, and
 * whether the decrypted best distance meets the target. Each answer is stored in Utilities as well
 * as returned.
 */
package com.weltanor.zombieshoot;

import android.content.Context;

public class TimerAlgorithm {
	private Context _context;

	public TimerAlgorithm(Context context){
	      _context = context;
	}

	public boolean isTimerExpired(){
		Utilities.challenge = false;
		// fixedTime is one day in milliseconds: with regTime 1,000 the timer expires at
		// currentTime 86,401,000.
		if((Utilities.regTime+Utilities.fixedTime)<= Utilities.currentTime){
			Utilities.challenge = true;	//Timer Expired
		}
		return Utilities.challenge;
	}
	
	private static int getDecryptedValue(String msg){
		int score = 0;
    	try {
			score = Integer.parseInt(TripleDES._decrypt(msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score;
    }
	
    public boolean isTargetReached(){
    	if(getDecryptedValue(Utilities.bestDistance) >= Utilities.targetDistance){
    		Utilities.reachedTarget = true;
    	}
    	else{
    		Utilities.reachedTarget = false;
    	}
    	
    	return Utilities.reachedTarget;
    }
	
}
