/*
 * Robolectric tests of SubmitActivity's form against the local ScoreServer: a good submission, a
 * failed one, an empty name, an empty phone number with its confirm dialog, leaving by the close
 * button or Back, and the line hidden when the contest is off. Each test resets the server and the
 * Utilities flags the form reads, then opens a fresh activity.
 */
package com.weltanor.zombieshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import scores.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class SubmitActivityTest {

	private SubmitActivity activity;

	@Before
	public void openForm() throws Exception {
		ScoreServer.start();
		Utilities.contextBool = true;
		Utilities.submitBool = false;
		Utilities.submitActivityBool = true;
		activity = Robolectric.setupActivity(SubmitActivity.class);
	}

	/**
	 * Fills the name and phone fields and presses the submit button, as a player would.
	 */
	private void submit(String name, String phone) {
		((EditText) activity.findViewById(R.id.editText1)).setText(name);
		((EditText) activity.findViewById(R.id.editText2)).setText(phone);
		activity.findViewById(R.id.button1).performClick();
	}

	private void awaitAnswer() throws InterruptedException {	// the post runs on its own thread, then reports on the UI thread
		// Waits up to about ten seconds (1000 rounds of 10 ms) until the activity finishes on
		// success or the submit button shows again; each round idles the main looper so posted
		// results run.
		for (int i = 0; i < 1000 && !activity.isFinishing() && activity.findViewById(R.id.button1).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void bestScoreIsSubmittedFromTheForm() throws Exception {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textView3).getVisibility());
		GameActivity.distanceInt = 1234;

		submit("ann", "5550101");
		assertFalse(activity.isFinishing());	// the UI thread does not wait for the server
		// editText3 is shown while the answer is awaited.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.editText3).getVisibility());
		awaitAnswer();

		// The server records the query parameters and the Authorization header of each POST; the
		// plain score must equal distanceInt and the encrypted one must decrypt to it.
		assertEquals(1, ScoreServer.submissions.size());
		Map<String, String> sent = ScoreServer.submissions.get(0);
		assertEquals("ann", sent.get("username"));
		assertEquals("5550101", sent.get("mobilenumber"));
		assertEquals("zombie", sent.get("gamecode"));
		assertEquals("1234", sent.get("score"));
		assertEquals("1234", TripleDES._decrypt(sent.get("encryptedscore")));
		assertTrue(sent.get("Authorization").startsWith("Basic "));
		assertTrue(Utilities.submitBool);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedSubmissionKeepsTheForm() throws Exception {
		// submitBool starts true so the test shows a failure sets it back to false; stopping the
		// server makes the post fail.
		Utilities.submitBool = true;	// an earlier submission
		ScoreServer.stop();
		submit("ann", "5550101");
		awaitAnswer();

		assertFalse(Utilities.submitBool);
		assertFalse(activity.isFinishing());
		assertEquals("Your score could not be submitted. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void emptyNameIsRefused() {
		// An empty name is refused before any request, so the server receives nothing.
		submit("", "5550101");

		assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());
		assertFalse(activity.isFinishing());
		assertTrue(ScoreServer.submissions.isEmpty());
	}

	@Test
	public void emptyPhoneAsksFirst() throws Exception {
		// playerNumber is preset, yet the confirmed submission sends a single space as the number,
		// so the empty field is not filled from it.
		Utilities.playerNumber = "5550101";	// an earlier submission's number
		submit("bob", "");
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button cancels: nothing is sent and the form stays open for another try.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ScoreServer.submissions.isEmpty());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.button1).performClick();
		alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitAnswer();
		assertEquals(1, ScoreServer.submissions.size());
		assertEquals("bob", ScoreServer.submissions.get(0).get("username"));
		assertEquals(" ", ScoreServer.submissions.get(0).get("mobilenumber"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeAndBackLeaveTheForm() {
		// The close button clears submitActivityBool and finishes; the Back key then does the same
		// on a fresh activity.
		activity.findViewById(R.id.Button2).performClick();
		assertFalse(Utilities.submitActivityBool);
		assertTrue(activity.isFinishing());

		Utilities.submitActivityBool = true;
		activity = Robolectric.setupActivity(SubmitActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(Utilities.submitActivityBool);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rechargeLineIsHiddenWhenTheContestIsOff() {
		// Set before a new activity is opened, because the form reads it on creation.
		Utilities.contextBool = false;
		activity = Robolectric.setupActivity(SubmitActivity.class);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView3).getVisibility());
	}
}
