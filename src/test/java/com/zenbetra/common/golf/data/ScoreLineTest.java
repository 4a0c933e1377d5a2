/*
 * Checks the score line RoundData builds from the scores recorded through play() and the current
 * hole set on GolfUserData: the current hole's entry is wrapped in <b>, and an underscore marks
 * the next hole until 18 are scored.
 */
package com.zenbetra.common.golf.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

/** The hole-by-hole line under the main screen's alert. */
public class ScoreLineTest {

	/**
	 * RoundData is reached through static calls, so its data is cleared before each test to keep
	 * one test's scores out of the next.
	 */
	@Before
	public void clear() {
		RoundData.clearData();
	}

	@Test
	public void noHolePlayedGivesNoLine() {
		assertNull(RoundData.getScoresAlertString());
	}

	@Test
	public void theCurrentHoleIsBoldAndTheNextHoleIsAPlaceholder() {
		play(4, 5, 3);
		GolfUserData.setCurrentHole(2);
		assertEquals("4, <b>5</b>, 3, _", RoundData.getScoresAlertString());
	}

	@Test
	public void onTheNextHoleThePlaceholderIsBold() {
		play(4, 5, 3);
		GolfUserData.setCurrentHole(4);
		assertEquals("4, 5, 3, <b>_</b>", RoundData.getScoresAlertString());
	}

	@Test
	public void afterHole18ThereIsNoPlaceholder() {
		for (int hole = 1; hole <= 18; hole++)
			RoundData.addScore(hole, 4);
		GolfUserData.setCurrentHole(19);
		assertEquals("4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4", RoundData.getScoresAlertString());
	}

	/**
	 * Score i goes to hole i + 1, so play(4, 5, 3) scores holes 1, 2 and 3.
	 */
	private static void play(int... scores) {
		for (int i = 0; i < scores.length; i++)
			RoundData.addScore(i + 1, scores[i]);
	}
}
