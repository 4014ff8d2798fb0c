/*
 * Shows a form for the player's name and phone number and submits today's best score through
 * LBAlgorithm. The listener on button1 and onSubmitClicked run the same validation; a blank number
 * first asks for confirmation in a dialog. The post runs on a worker thread, and
 * Utilities.submitBool then decides whether the screen closes or the form is given back.
 * activityFinished is checked by every submit and close path: it is set while a submission or
 * close is under way so more taps and the back key are ignored, and cleared whenever the form is
 * handed back.
 */
package com.weltanor.zombieshoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.w3c.dom.Text;

public class SubmitActivity extends Activity 
{
	private static final int CAMERA_WIDTH = 720;
	
	private Button submitBtn, closeBtn;
	private EditText userNameText, phoneNumberText, waitText;
	private TextView rechargeApplicableText;
	Text rechargeText;
	private boolean activityFinished = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ss);
		
		// For API levels above 9, StrictMode permits every operation on the UI thread, so blocking
		// calls made there are not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = 
					new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			}   
		rechargeApplicableText = (TextView) findViewById(R.id.textView3);
		rechargeApplicableText.setSingleLine(true);
		rechargeApplicableText.setTextSize(14);
				
		// The recharge note is hidden while the contest is off; contextBool is set by LBAlgorithm
		// from the yesterday leaderboard response.
		if(!Utilities.contextBool){
			System.out.println("context is off");
			rechargeApplicableText.setVisibility(View.INVISIBLE);
		}
		
		
		userNameText = (EditText) findViewById(R.id.editText1);
		userNameText.setSingleLine(true);
		userNameText.setTextSize(14);
		// Rejects any inserted chunk that contains whitespace: returning "" drops the whole chunk,
		// so pasting "ab cd" adds nothing, while returning null keeps the input as typed.
		InputFilter filter = new InputFilter() { 
		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
		        for (int i = start; i < end; i++) { 
		            if (Character.isWhitespace(source.charAt(i))) { 
		                return ""; 
		            } 
		        } 
		        return null; 
		    } 
		};
		userNameText.setFilters(new InputFilter[]{filter});
		phoneNumberText = (EditText) findViewById(R.id.editText2);
		phoneNumberText.setSingleLine(true);
		phoneNumberText.setTextSize(14);
		
			
		waitText = (EditText) findViewById(R.id.editText3);
		waitText.setVisibility(View.INVISIBLE);
		
		submitBtn = (Button) findViewById(R.id.button1);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blocks a second tap from starting another submission while one is pending or the
				// confirmation dialog is open.
				if(!activityFinished){
				submitBtn.setVisibility(View.INVISIBLE);
				waitText.setVisibility(View.VISIBLE);
				activityFinished = true;
				String userName = userNameText.getText().toString();
				String phoneNum = phoneNumberText.getText().toString();
				
				//--------
				//create an object of the class
				//------
				 new ConnectionDetector(SubmitActivity.this);
				
				//---------- Validation -----------------//
				if (userNameText.length() >= 1)
				{
					// The filter keeps whitespace out of the name entirely, so any non-empty text
					// passes this check.
					Utilities.playerName = userName;
					if(phoneNum.length() > 0)
					{
						Utilities.playerNumber = phoneNum;
						LBAlgorithm lbAlgorithm = new LBAlgorithm(SubmitActivity.this);
						submitInBackground(lbAlgorithm);	// submitting today's score
					}
					else
					{
						// A blank number is stored as a single space, and that is what gets sent
						// if the player confirms in the dialog.
						Utilities.playerNumber = " ";
						showAlert();
					}
				}
				else
				{
					// Hands the form back: flag, wait text and button are reset so the player can
					// retry.
					activityFinished = false;
					waitText.setVisibility(View.INVISIBLE);
					submitBtn.setVisibility(View.VISIBLE);
					Toast.makeText(getBaseContext(), "Please enter your name.", Toast.LENGTH_SHORT).show();
				}
				}
			}
		});
		
		closeBtn = (Button) findViewById(R.id.Button2);
		
		activityFinished = false;
	}
	
	/**
	 * Takes a View so it can act as a click handler; it does nothing once a submission or close
	 * has started, and clears submitActivityBool before finishing.
	 */
	public void closeFn(View v){
		if(!activityFinished){
			activityFinished = true;
			Utilities.submitActivityBool = false;
			finish();
		}
	}
	
	private void submitInBackground(final LBAlgorithm lbAlgorithm){	// posts off the UI thread, then closes the screen or gives the form back
		// submitBestScore blocks on the network, so it runs on a new thread; views may only be
		// touched on the UI thread, hence runOnUiThread for the result.
		new Thread(new Runnable() {
			@Override
			public void run() {
				lbAlgorithm.submitBestScore();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// submitBool was set by submitBestScore on the worker thread before this
						// runnable was queued.
						if(Utilities.submitBool){
							finish();
						}else{
							activityFinished = false;
							waitText.setVisibility(View.INVISIBLE);
							submitBtn.setVisibility(View.VISIBLE);
							Toast.makeText(getBaseContext(), "Your score could not be submitted. Please try again.", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
	
	private void showAlert(){
	    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	    alertDialog.setCancelable(false);
	    // Only the wait text is hidden; the submit button stays hidden until the player answers,
	    // and setCancelable(false) forces an answer.
	    waitText.setVisibility(View.INVISIBLE);
	    // Setting Dialog Title
	    alertDialog.setTitle(R.string.alert);
	    // Setting Dialog Message
	    alertDialog.setMessage("Are you sure you want to submit without phone number?");
	 
	    // on pressing YES button
	    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
	        @Override
		    public void onClick(DialogInterface dialog, int which) {
	        	dialog.cancel();
	         	activityFinished = true;
				waitText.setVisibility(View.VISIBLE);
				submitBtn.setVisibility(View.INVISIBLE);
				LBAlgorithm lbAlgorithm = new LBAlgorithm(SubmitActivity.this);
				submitInBackground(lbAlgorithm);	// submitting today's score
			}
		});
			  
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Declining gives the form back so a number can be entered.
				activityFinished = false;
				waitText.setVisibility(View.INVISIBLE);
				submitBtn.setVisibility(View.VISIBLE);
		    }
        });
        alertDialog.show();
	}
	
	
	/**
	 * Same flow as the button1 listener; a change to one path needs the same change in the other.
	 */
	public void onSubmitClicked(View view) {
		if (!activityFinished) {
			submitBtn.setVisibility(View.INVISIBLE);
			waitText.setVisibility(View.VISIBLE);
			activityFinished = true;
			String userName = userNameText.getText().toString();
			String phoneNum = phoneNumberText.getText().toString();
			
			//--------
			//create an object of the class
			//------
			 new ConnectionDetector(SubmitActivity.this);
			
			//---------- Validation -----------------//
			if (userNameText.length() >= 1)
			{
				Utilities.playerName = userName;
				if(phoneNum.length() > 0)
				{
					Utilities.playerNumber = phoneNum;
					LBAlgorithm lbAlgorithm = new LBAlgorithm(SubmitActivity.this);
					submitInBackground(lbAlgorithm);	// submitting today's score
				}
				else
				{
					Utilities.playerNumber = " ";
					showAlert();
				}
			}
			else
			{
				activityFinished = false;
				waitText.setVisibility(View.INVISIBLE);
				submitBtn.setVisibility(View.VISIBLE);
				Toast.makeText(getBaseContext(), "Please enter your name.", Toast.LENGTH_SHORT).show();
			}
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen like closeFn; the method returns false for every key, so no key
		// event is consumed here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(!activityFinished){
				activityFinished = true;
				Utilities.submitActivityBool = false;
				finish();
			}
		}
		return false;
	}


}
