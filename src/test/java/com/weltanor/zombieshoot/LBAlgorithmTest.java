/*
 * Tests how LBAlgorithm fills the static leaderboard arrays and counters in Utilities from the
 * local ScoreServer's answers. Because Utilities is static and outlives each test, the setup
 * clears the yesterday fields that today's limit depends on, along with the server's scores.
 */
package com.weltanor.zombieshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scores.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class LBAlgorithmTest {

	private final LBAlgorithm lbAlgorithm = new LBAlgorithm(RuntimeEnvironment.getApplication());

	@Before
	public void startServer() throws Exception {
		ScoreServer.start();
		Utilities.yestResponse = "";
		Utilities.yesterdayPlayers = 0;
	}

	/**
	 * Player i scores i*100 with number "90000"+i, so with count 4 the order is player4 (400),
	 * player3 (300), player2 (200, number 900002), player1.
	 */
	private static void addScores(LocalDate day, int count) {
		for (int i = 1; i <= count; i++) {
			ScoreServer.addScore(Utilities.gameCode, day, "player" + i, "90000" + i, i * 100);
		}
	}

	@Test
	public void todaysBoardIsReadBestFirst() {
		ScoreServer.addScore(Utilities.gameCode, LocalDate.now(), "ann", "111", 700);
		ScoreServer.addScore(Utilities.gameCode, LocalDate.now(), "bob", "222", 900);
		// A score under another game code must not appear on this game's board.
		ScoreServer.addScore("othergame", LocalDate.now(), "eve", "333", 999);

		lbAlgorithm.getTodayLeaderBoard();

		assertEquals(2, Utilities.todayPlayers);
		assertEquals("bob", Utilities.todayPlayerName[0]);
		assertEquals("900", Utilities.todayTopScores[0]);
		assertEquals("222", Utilities.todayPhoneNumbers[0]);
		assertEquals("ann", Utilities.todayPlayerName[1]);
	}

	@Test
	public void todaysBoardIsLimitedByTheContest() {
		addScores(LocalDate.now(), 12);
		Utilities.yesterdayPlayers = 3;	// the contest runs and yesterday had players
		lbAlgorithm.getTodayLeaderBoard();
		// Twelve players, best first, run from player12 (1200) down to player1; with the contest
		// on and players yesterday only five are kept, the fifth being player8 (800).
		assertEquals(5, Utilities.todayPlayers);
		assertEquals("player8", Utilities.todayPlayerName[4]);

		Utilities.yestResponse = "contest is over";
		lbAlgorithm.getTodayLeaderBoard();
		// Once yesterday's answer says the contest is over, ten are kept, ending with player3
		// (300).
		assertEquals(10, Utilities.todayPlayers);
		assertEquals("player3", Utilities.todayPlayerName[9]);

		Utilities.contextBool = false;
		lbAlgorithm.getYesterdayLeaderBoard();	// nobody played yesterday: the contest still runs
		assertTrue(Utilities.contextBool);
		lbAlgorithm.getTodayLeaderBoard();
		// After a yesterday read that found no players, the board again keeps ten.
		assertEquals(10, Utilities.todayPlayers);
	}

	@Test
	public void yesterdaysTopThreeAreTheWinners() {
		addScores(LocalDate.now().minusDays(1), 4);
		addScores(LocalDate.now(), 1);

		lbAlgorithm.getYesterdayLeaderBoard();

		assertEquals(4, Utilities.yesterdayPlayers);
		assertEquals("player4", Utilities.yestWnrName[0]);
		assertEquals("300", Utilities.yestWnrScore[1]);
		assertEquals("900002", Utilities.yestWnrNum[2]);
		assertTrue(Utilities.contextBool);
	}

	@Test
	public void contestOverTurnsTheContestOff() {
		// The server answers yesterday's call with a result message instead of a score list, and
		// LBAlgorithm keeps that text in yestResponse.
		ScoreServer.setContestOver(true);
		lbAlgorithm.getYesterdayLeaderBoard();
		assertEquals("contest is over", Utilities.yestResponse);
		assertFalse(Utilities.contextBool);
	}
}
