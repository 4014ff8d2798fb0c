package com.weltanor.zombieshoot;

public class Utilities {

	public static final long fixedTime = 60 * 60 * 24 * 1000; //86400000L = 1day
	
	public static String gameCode = "zombie";		//gameCode is used for fetching data from backend based on the game
	
	public static boolean contextBool = false;
	   
	public static String bestDistance = "";
	public static int todaysDistance = 0;
	
	public static int todayPlayers = 0;			// Today's players count
	public static int yesterdayPlayers = 0;		// Yesterday's players count

	public static String[] todayPlayerName = {"","","","","","","","","",""};	//Today's player names
	public static String[] todayPhoneNumbers = {"","","","","","","","","",""};	// Today's player's phone number.
	public static String[] todayTopScores = {"","","","","","","","","",""};	// Today's player's score

	public static String[] yestWnrRank = {"","",""};				//Yesterday's winners rank
	public static String[] yestWnrName = {"","",""};				//Yesterday's winners names
	public static String[] yestWnrNum = {"","",""};				//Yesterday's players phone numbers
	public static String[] yestWnrScore = {"","",""};			//Yesterday's players scores

	public static String yestResponse = "";						//Server result for yesterday's winners

	public static String playerName = "";			//Player name
	public static String playerNumber = "";			//Player phone number
	
	public static boolean submitBool = false;			//Score submission status
	public static boolean submitActivityBool = false;	//Score Submission activity status
	
	public static int targetDistance = 0;				//Target distance
	public static int dayAddDistance = 100;			//distance added every day
	public static int defaultTargetDistance = 1000;	//default target distance
	
	public static long lastUpdatedTime = 0;				//Last updated time
	public static long currentTime = 0 ;				//Current system time
	public static long regTime = 0; 				//Timer's Initial Time
	
	public static boolean challenge = false; 	//challenge mode
	public static boolean reachedTarget = false; 	//achieved target
	
	public static int hours = 20;
	public static int minutes = 30;
	
	public static int ach_Num1 = 100;//Achievement constants
	public static int ach_Num2 = 10;
	public static int ach_Num3 = 250;
	public static int ach_Num4 = 50;
	public static int ach_Num5 = 10000;
	public static int ach_Num6 = 500;
	public static int ach_Num7 = 25000;
	public static int ach_Num8 = 25;
	public static int ach_Num9 = 100;
	public static int ach_Num10 = 50000;
	
	
}
