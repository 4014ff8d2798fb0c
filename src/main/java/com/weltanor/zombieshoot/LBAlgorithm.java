/*
 * Fetches today's and yesterday's leaderboards as JSON and posts the player's score, leaving every
 * result in Utilities' static fields instead of returning it. getYesterdayLeaderBoard sets
 * yestResponse and yesterdayPlayers, which isContextEnabled and the list cap in
 * getTodayLeaderBoard read, so the yesterday fetch must run first for today's list to be sized
 * from fresh data. submitBestScore takes the name, number and game code from Utilities and the
 * score from GameActivity, and reports its outcome only through Utilities.submitBool.
 */
package com.weltanor.zombieshoot;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class LBAlgorithm extends AsyncTask implements Runnable {

	/**
	 * Both read URLs are built once, when the class loads, so a later change to Utilities.gameCode
	 * does not reach them.
	 */
	private static String url = "http://scores.example/advanced/frontend/web/index.php?r=webservice/todaytopscore&gamecode="+Utilities.gameCode;	// URL for fetching top scores of the day
	private static String yestUrl = "http://scores.example/advanced/frontend/web/index.php?r=webservice/yesterdaytopscore&gamecode="+Utilities.gameCode;	//URL for fetching winners of yesterday
	private static String url_Submission="";	// URL for submitting best score
	
	JSONParser jParser;
	
	private Context _context;
	
	public LBAlgorithm(Context context){
	      _context = context;
	      jParser = new JSONParser();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return null;
	}
	/**
	 * Only the exact text "contest is over" in the last yesterday response turns the contest off;
	 * any other result counts as running. The answer is also written to Utilities.contextBool.
	 */
	public boolean isContextEnabled(){
		if(Utilities.yestResponse.equals("contest is over")){
			Utilities.contextBool = false;
		}else {
			Utilities.contextBool = true;
		}
		return Utilities.contextBool;
	}
	
	public void getTodayLeaderBoard(){
		
		jParser = new JSONParser();
		
		
     try {
    	 String response = jParser.getUrlAsString(url);
    	 
         JSONArray board = new JSONArray(response);

         Utilities.todayPlayers = board.length();	// number of players listed for today
         
         // isContextEnabled runs only when more than five entries came back, since &&
         // short-circuits. Example: 8 entries, contest running and 3 players yesterday gives 5;
         // the same 8 with the contest over gives 8; 14 entries with the contest over gives 10.
         if(Utilities.todayPlayers > 5 && isContextEnabled() && Utilities.yesterdayPlayers !=0 ){	
        	 Utilities.todayPlayers = 5;	// limiting players count to 5 while the contest runs and yesterday's winners were fetched
         }else if (Utilities.todayPlayers > 10){	// limiting players count to 10, the size of the lists
        	 Utilities.todayPlayers = 10;
         }
         
         	for (int j = 0; j < Utilities.todayPlayers; j++) {
        	 
        	 JSONObject jsonObject = board.getJSONObject(j);

        	 //Reading the player details in jsonObject
	         Utilities.todayPlayerName[j] = jsonObject.getString("username");
	         Utilities.todayTopScores[j] = jsonObject.getString("score");
	         Utilities.todayPhoneNumbers[j] = jsonObject.getString("mobilenumber");

         }
     }catch (Exception e) {
         e.printStackTrace();
     }
   }
	
	public void getYesterdayLeaderBoard(){
		jParser = new JSONParser();	
		
		String response = jParser.getUrlAsString(yestUrl);	//response from the server for yesterdays winner score
		// Cleared before parsing, so a response with no result field leaves it empty, which
		// isContextEnabled treats as the contest running.
		Utilities.yestResponse="";
		
		try {
			// The response is either an object carrying a result message or an array of winners;
			// an array fails this parse, and the swallowed exception moves on to the array branch.
			JSONObject json = new JSONObject(response);
			Utilities.yestResponse = json.getString("result");
			if(Utilities.yestResponse.equals("contest is over")){
				Utilities.contextBool=false;
				return;
			}
		} catch (Exception e1) {
		}
		try {
		    JSONArray board = new JSONArray(response);

	         Utilities.yesterdayPlayers = board.length();	// Number of players yesterday
	         isContextEnabled();	// the contest runs, even with no players yesterday

	        
	         	// Always reads three entries; with fewer, getJSONObject throws at the first
	         	// missing index and the catch ends the loop, leaving the later slots as they were.
	         	for (int j = 0; j < 3; j++) {
	        	 
		        	 JSONObject jsonObject = board.getJSONObject(j);
		        	 
		        	 //Reading the player details
			         Utilities.yestWnrRank[j] = j+"";
			         Utilities.yestWnrName[j] = jsonObject.getString("username");
			         Utilities.yestWnrScore[j] = jsonObject.getString("score");
			         Utilities.yestWnrNum[j] = jsonObject.getString("mobilenumber");
		
		        	isContextEnabled();
	
	         }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void submitBestScore(){
		
	     String encryptedScore = URLEncoder.encode(GameActivity.getEncryptedScore());
	     // URLEncoder turns spaces into '+'; rewriting each as %2B makes the server read a literal
	     // plus rather than a space.
	     encryptedScore = encryptedScore.replace("+", "%2B");
	     
	     url_Submission = "http://scores.example/advanced/frontend/web/index.php?r=webservice/submittodayscore&"+
	     				"username="+URLEncoder.encode(Utilities.playerName)+"&mobilenumber="+URLEncoder.encode(Utilities.playerNumber)+
	     				"&gamecode="+Utilities.gameCode+"&score="+GameActivity.distanceInt+
	     				"&encryptedscore="+encryptedScore+"&carrier=";
	     Utilities.submitBool = false;	// true once the server has taken the score
	     // submitBool becomes true once execute returns without an exception, whatever status code
	     // the server answers with.
	     try {
		        HttpClient httpclient = new DefaultHttpClient();
		        HttpPost httppost = new HttpPost(url_Submission);
		        //--** Authorization **--//
		        String authorization = "USERNAME:PASSWORD";
		        String auth = "Basic " + Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP);
		        
		        httppost.setHeader("Authorization", auth);
		        //--****--//
		        
		        httpclient.execute(httppost);
		        httpclient.getConnectionManager().shutdown();	// releases the connection
		        Utilities.submitBool = true;
	     		
	        } catch (UnsupportedEncodingException e1) {
           e1.printStackTrace();
       } catch (ClientProtocolException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       }

}

	@Override
	public void run() {
		
	}
}
