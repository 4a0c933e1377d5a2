package com.zenbetra.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Totals, the handicap differential and the pages of the round details screens. Lists are a
 * stored round (index 0 is hole 1); maps are the current round, keyed by hole from 1, possibly
 * partial.
 */
public abstract class GolfUtilities {

	/**
	 * The rounds table's default differential, which the handicap query leaves out.
	 */
	private static final double DEFAULT_DIFFERENTIAL = 100;

	public static int getTotalIntegers(ArrayList<Integer> list) {
		int total = 0;
		for (Integer value : list) {
			total += value;
		}
		return total;
	}

	public static int getTotalIntegers(HashMap<Integer, Integer> hash) {
		int total = 0;
		for (Integer value : hash.values()) {
			total += value;
		}
		return total;
	}

	/**
	 * The number of true values, e.g. fairways hit.
	 */
	public static int getTotalBooleans(ArrayList<Boolean> list) {
		int total = 0;
		for (Boolean value : list) {
			if (value) total++;
		}
		return total;
	}

	public static int getTotalBooleans(HashMap<Integer, Boolean> hash) {
		int total = 0;
		for (Boolean value : hash.values()) {
			if (value) total++;
		}
		return total;
	}

	/**
	 * Handicap differential = (total score - course rating) * 113 / slope. For example 90 strokes
	 * on a 72.0 course of slope 130 give 15.65. Without a slope, a rating or any score it is 100,
	 * so the value is never NaN or Infinity (it is written into SQL).
	 * 
	 * @param slope as stored, e.g. "130" or "130.0"; may be null
	 * @param rating as stored, e.g. "72.1"; may be null
	 * @param scores hole to strokes; may be null or empty
	 * @return
	 */
	public static double computeDifferential(String slope, String rating, HashMap<Integer, Integer> scores) {
		if (slope == null || rating == null || scores == null || scores.isEmpty())
			return DEFAULT_DIFFERENTIAL;
		double slopeValue = Double.parseDouble(slope);
		double ratingValue = Double.parseDouble(rating);
		int total = getTotalIntegers(scores);
		if (slopeValue == 0 || ratingValue == 0 || total == 0)
			return DEFAULT_DIFFERENTIAL;
		return (total - ratingValue) * 113 / slopeValue;
	}

	public static String getScoresHtml(ArrayList<Integer> scores) {
		return getScoresHtml(ConvertingUtilities.convertIntArrayToIntHash(scores));
	}

	public static String getScoresHtml(HashMap<Integer, Integer> scores) {
		return getHtml("Score", scores, getTotalIntegers(scores));
	}

	public static String getFairwayDrivesHtml(ArrayList<Boolean> fds) {
		return getFairwayDrivesHtml(ConvertingUtilities.convertBoolArrayToBoolHash(fds));
	}

	public static String getFairwayDrivesHtml(HashMap<Integer, Boolean> fds) {
		return getHtml("Fairway hit", fds, getTotalBooleans(fds));
	}

	public static String getGreensInRegulationHtml(ArrayList<Boolean> girs) {
		return getGreensInRegulationHtml(ConvertingUtilities.convertBoolArrayToBoolHash(girs));
	}

	public static String getGreensInRegulationHtml(HashMap<Integer, Boolean> girs) {
		return getHtml("Green in regulation", girs, getTotalBooleans(girs));
	}

	public static String getBunkersHtml(ArrayList<Integer> bunkers) {
		return getBunkersHtml(ConvertingUtilities.convertIntArrayToIntHash(bunkers));
	}

	public static String getBunkersHtml(HashMap<Integer, Integer> bunkers) {
		return getHtml("Bunkers", bunkers, getTotalIntegers(bunkers));
	}

	public static String getPenaltyStrokesHtml(ArrayList<Integer> penalties) {
		return getPenaltyStrokesHtml(ConvertingUtilities.convertIntArrayToIntHash(penalties));
	}

	public static String getPenaltyStrokesHtml(HashMap<Integer, Integer> penalties) {
		return getHtml("Penalty strokes", penalties, getTotalIntegers(penalties));
	}

	public static String getChipsHtml(ArrayList<Integer> chips) {
		return getChipsHtml(ConvertingUtilities.convertIntArrayToIntHash(chips));
	}

	public static String getChipsHtml(HashMap<Integer, Integer> chips) {
		return getHtml("Chips", chips, getTotalIntegers(chips));
	}

	public static String getPuttsHtml(ArrayList<Integer> putts) {
		return getPuttsHtml(ConvertingUtilities.convertIntArrayToIntHash(putts));
	}

	public static String getPuttsHtml(HashMap<Integer, Integer> putts) {
		return getHtml("Putts", putts, getTotalIntegers(putts));
	}

	/**
	 * One row per hole in hole order (booleans as yes/no), then the total, in white on black.
	 * WebView.loadData reads the page as URL data, so it holds no '#', '%' or '?' (named colours
	 * only).
	 */
	private static String getHtml(String heading, HashMap<Integer, ?> holes, int total) {
		StringBuilder html = new StringBuilder();
		html.append("<html><body bgcolor=\"black\" text=\"white\">");
		html.append("<table cellpadding=\"4\">");
		html.append("<tr><th align=\"left\">Hole</th><th align=\"right\">").append(heading).append("</th></tr>");
		for (Map.Entry<Integer, ?> entry : new TreeMap<Integer, Object>(holes).entrySet()) {
			Object value = entry.getValue();
			String text = (value instanceof Boolean) ? ((Boolean) value ? "yes" : "no") : String.valueOf(value);
			html.append("<tr><td>").append(entry.getKey()).append("</td><td align=\"right\">").append(text).append("</td></tr>");
		}
		html.append("<tr><td><b>Total</b></td><td align=\"right\"><b>").append(total).append("</b></td></tr>");
		html.append("</table></body></html>");
		return html.toString();
	}
}
