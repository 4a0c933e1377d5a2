/*
 * Checks GolfUtilities' handicap differential from slope and rating strings and a hole-to-score
 * map, and the detail pages. The HTML is compared by its visible text once tags are stripped.
 */
package com.zenbetra.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GolfUtilitiesTest {

	@Test
	public void differentialIsTheScoreOverTheRatingScaledBySlope() {
		// 18 holes of 5 strokes total 90; (90 - 72.0) * 113 / 130 is about 15.646.
		assertEquals((90 - 72.0) * 113 / 130, GolfUtilities.computeDifferential("130", "72.0", holes(18, 5)), 1e-9);
	}

	@Test
	public void differentialIs100WhenSlopeRatingOrScoresAreMissingOrZero() {
		// Each line changes one argument to null, zero or empty, and every case gives 100.
		assertEquals(100, GolfUtilities.computeDifferential(null, "72.0", holes(18, 5)), 0);
		assertEquals(100, GolfUtilities.computeDifferential("130", null, holes(18, 5)), 0);
		assertEquals(100, GolfUtilities.computeDifferential("130", "72.0", null), 0);
		assertEquals(100, GolfUtilities.computeDifferential("130", "72.0", holes(0, 5)), 0);
		assertEquals(100, GolfUtilities.computeDifferential("0", "72.0", holes(18, 5)), 0);
		assertEquals(100, GolfUtilities.computeDifferential("130", "0", holes(18, 5)), 0);
		assertEquals(100, GolfUtilities.computeDifferential("130", "72.0", holes(18, 0)), 0);
	}

	@Test
	public void detailsPageListsEachHoleOfAStoredRoundAndTheTotal() {
		String page = GolfUtilities.getScoresHtml(new ArrayList<Integer>(Arrays.asList(4, 5, 3)));
		assertEquals("Hole Score 1 4 2 5 3 3 Total 12", visibleText(page));
		// (?s) lets the dot match newlines, so no #, % or ? may appear anywhere in the page.
		assertFalse(page.matches("(?s).*[#%?].*"));
	}

	@Test
	public void detailsPageShowsYesOrNoPerHoleAndCountsTheYes() {
		String page = GolfUtilities.getFairwayDrivesHtml(new ArrayList<Boolean>(Arrays.asList(true, false, true)));
		// The total counts the true holes: two of the three.
		assertEquals("Hole Fairway hit 1 yes 2 no 3 yes Total 2", visibleText(page));
	}

	/**
	 * Maps holes 1..count to the same stroke count; a count of 0 gives an empty map.
	 */
	private static HashMap<Integer, Integer> holes(int count, int strokes) {
		HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();
		for (int hole = 1; hole <= count; hole++)
			scores.put(hole, strokes);
		return scores;
	}

	private static String visibleText(String html) {
		// Each tag becomes a space and whitespace runs collapse, so <td>1</td><td>4</td> reads "1
		// 4".
		return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}
}
