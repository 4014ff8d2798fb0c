/*
 * Tests TimerAlgorithm's two checks on the Utilities fields: the timer expires once currentTime is
 * at least regTime plus fixedTime, and the target counts as reached when the decrypted
 * bestDistance is at least targetDistance.
 */
package com.weltanor.zombieshoot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimerAlgorithmTest {

	private final TimerAlgorithm timer = new TimerAlgorithm(RuntimeEnvironment.getApplication());

	@Test
	public void challengeEndsAfterADayWithTheTargetReached() throws Exception {
		Utilities.regTime = 1000;
		// 5000 past the deadline and a best of 1500 against a target of 1000, so both checks hold
		// and each sets its Utilities flag.
		Utilities.currentTime = 1000 + Utilities.fixedTime + 5000;
		Utilities.targetDistance = 1000;
		Utilities.bestDistance = TripleDES._encrypt("1500");

		assertTrue(timer.isTimerExpired());
		assertTrue(timer.isTargetReached());
		assertTrue(Utilities.challenge && Utilities.reachedTarget);
	}

	@Test
	public void timerExpiresOnceADayHasPassed() {
		Utilities.regTime = 1000;
		Utilities.currentTime = 1000 + Utilities.fixedTime - 1;
		assertFalse(timer.isTimerExpired());
		// Exactly regTime plus fixedTime already counts as expired; one less does not.
		Utilities.currentTime = 1000 + Utilities.fixedTime;
		assertTrue(timer.isTimerExpired());
		Utilities.currentTime = 1000 + Utilities.fixedTime + 1;
		assertTrue(timer.isTimerExpired());
	}

	@Test
	public void targetIsReachedFromTheEncryptedBestDistance() throws Exception {
		Utilities.targetDistance = 1000;
		Utilities.bestDistance = TripleDES._encrypt("999");
		assertFalse(timer.isTargetReached());
		Utilities.bestDistance = TripleDES._encrypt("1000");
		assertTrue(timer.isTargetReached());
		Utilities.bestDistance = TripleDES._encrypt("1001");
		assertTrue(timer.isTargetReached());
		// Text that does not decrypt gives false rather than an exception.
		Utilities.bestDistance = "not an encrypted distance";
		assertFalse(timer.isTargetReached());
	}
}
