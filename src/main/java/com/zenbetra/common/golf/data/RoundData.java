package com.zenbetra.common.golf.data;

import android.annotation.SuppressLint;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.GolfUtilities;
import com.zenbetra.common.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class saves and handles all the user data before it is stored in the
 * database. The data in this class gets loaded from the Round table in the
 * database.
 * 
 */
public abstract class RoundData {

	/**
	 * These maps are static, so the whole process holds one round at a time. Every map is keyed by
	 * hole number, starting at 1.
	 */
	@SuppressLint("UseSparseArrays")
	// Map hole to a strokes.
	private static HashMap<Integer, Integer> scoresMap = new HashMap<Integer, Integer>();
	@SuppressLint("UseSparseArrays")
	// Map hole to a FD boolean.
	private static HashMap<Integer, Boolean> fdsMap = new HashMap<Integer, Boolean>();
	@SuppressLint("UseSparseArrays")
	// Map hole to a GIR boolean.
	private static HashMap<Integer, Boolean> girsMap = new HashMap<Integer, Boolean>();
	@SuppressLint("UseSparseArrays")
	// Map hole to sand shots.
	private static HashMap<Integer, Integer> bunkersMap = new HashMap<Integer, Integer>();
	@SuppressLint("UseSparseArrays")
	// Map hole to penalty strokes.
	private static HashMap<Integer, Integer> penaltiesMap = new HashMap<Integer, Integer>();
	@SuppressLint("UseSparseArrays")
	// Map hole to chips/pitches.
	private static HashMap<Integer, Integer> chipsMap = new HashMap<Integer, Integer>();
	@SuppressLint("UseSparseArrays")
	// Map hole to putts.
	private static HashMap<Integer, Integer> puttsMap = new HashMap<Integer, Integer>();

	// Round ID.
	private static int id = -1;

	/**
	 * Get the round ID.
	 * 
	 * @return Round ID.
	 */
	public static int getRoundId() {
		// Reserves a new round ID from the database only when none is set. clearData() resets id
		// to -1 so the next call reserves a fresh one, and load() sets it to the loaded round.
		if (id < 0)
			id = GolfDatabaseAdapter.getNextRound();
		return id;
	}

	/**
	 * Get the strokes taken on this hole.
	 * 
	 * @param hole
	 *            Hole to get the strokes.
	 * @return Strokes taken on this hole.
	 */
	public static int getScore(int hole) {
		// A hole with no entry reads as 0 rather than null.
		Integer score = scoresMap.get(hole);
		if (score != null)
			return score.intValue();
		return 0;
	};

	/**
	 * Add a score to this hole.
	 * 
	 * @param hole
	 *            Hole to add the score.
	 * @param score
	 *            Score of the hole.
	 */
	public static void addScore(int hole, int score) {
		scoresMap.put(hole, score);
	};

	/**
	 * Get the score HTML formatted string used in the Alerts (for displaying
	 * the current round).
	 * 
	 * @return HTML string representing the current round.
	 */
	public static String getScoresAlertString() {
		// Returns null, not an empty string, when no hole has a score yet.
		String scores = null;
		if (getHolesPlayed() != 0) {
			scores = "";
			// Requires a score for every hole from 1 to getHolesPlayed(). A gap unboxes null and
			// throws.
			for (int i = 1; i <= getHolesPlayed(); i++) {
				int score = scoresMap.get(i);
				if (i == GolfUserData.getCurrentHole())
					scores += "<b>" + score + "</b>";
				else
					scores += score;

				// Example: with scores 4, 5, 3 and current hole 2 this gives "4, <b>5</b>, 3, _".
				// With current hole 4 the trailing placeholder is bold instead. After hole 18 no
				// placeholder is added.
				if (i < getHolesPlayed())
					scores += ", ";
				else if (i < 18) {
					if (GolfUserData.getCurrentHole() > getHolesPlayed())
						scores += ", <b>_</b>";
					else
						scores += ", _";
				}
			}
		}
		return scores;
	};

	/**
	 * Get the number of holes played.
	 * 
	 * @return Holes played.
	 */
	public static int getHolesPlayed() {
		// Counts holes that have any score entry, including a score of 0. This is not necessarily
		// the highest hole number.
		return scoresMap.size();
	}

	/**
	 * Get a FD paired with the score on the hole.
	 * 
	 * @param hole
	 *            Hole to get the FD.
	 * @return Whether they hit the fairway or not.
	 */
	public static boolean getFairwayDrive(int hole) {
		// A hole with no entry reads as false.
		Boolean fd = fdsMap.get(hole);
		if (fd != null)
			return fd.booleanValue();
		return false;
	};

	/**
	 * Add a FD paired score to the hole.
	 * 
	 * @param hole
	 *            Hole to add the FD.
	 * @param fd
	 *            Whether they hit the fairway or not.
	 */
	public static void addFairwayDrive(int hole, boolean fd) {
		fdsMap.put(hole, fd);
	};

	/**
	 * Get the GIR of this hole.
	 * 
	 * @param hole
	 *            Hole to get the GIR.
	 * @return Whether they hit the green in regulation or not.
	 */
	public static boolean getGreenInRegulation(int hole) {
		Boolean gir = girsMap.get(hole);
		if (gir != null)
			return gir.booleanValue();
		return false;
	};

	/**
	 * Add a GIR to the hole.
	 * 
	 * @param hole
	 *            Hole to add the GIR.
	 * @param regulation
	 *            Whether they hit the green in regulation or not.
	 */
	public static void addGreenInRegulation(int hole, boolean regulation) {
		girsMap.put(hole, regulation);
	};

	/**
	 * Get the sand shots taken on this hole.
	 * 
	 * @param hole
	 *            Hole to get the sand shots.
	 * @return Number of sand shots.
	 */
	public static int getBunker(int hole) {
		Integer bunker = bunkersMap.get(hole);
		if (bunker != null)
			return bunker.intValue();
		return 0;
	};

	/**
	 * Add a sand shot to this hole.
	 * 
	 * @param hole
	 *            Hole to add the sand shot.
	 * @param bunker
	 *            Number of sand shots.
	 */
	public static void addBunker(int hole, Integer bunker) {
		bunkersMap.put(hole, bunker);
	};

	/**
	 * Get the penalty strokes taken on this hole.
	 * 
	 * @param hole
	 *            Hole to get the penalty strokes.
	 * @return Penalty strokes taken.
	 */
	public static int getPenaltyStrokes(int hole) {
		Integer penalties = penaltiesMap.get(hole);
		if (penalties != null)
			return penalties.intValue();
		return 0;
	};

	/**
	 * Add a penalty stroke to this hole.
	 * 
	 * @param hole
	 *            Hole to add the penalty stroke.
	 * @param penalties
	 *            Penalty strokes taken.
	 */
	public static void addPenalties(int hole, int penalties) {
		penaltiesMap.put(hole, penalties);
	};

	/**
	 * Get the chips taken on this hole.
	 * 
	 * @param hole
	 *            Hole to get the chips.
	 * @return Chips taken.
	 */
	public static int getChips(int hole) {
		Integer chips = chipsMap.get(hole);
		if (chips != null)
			return chips.intValue();
		return 0;
	};

	/**
	 * Add chips taken to this hole.
	 * 
	 * @param hole
	 *            Hole to add the chips.
	 * @param chips
	 *            Chips taken on this hole.
	 */
	public static void addChips(int hole, int chips) {
		chipsMap.put(hole, chips);
	};

	/**
	 * Get the putts taken on this hole.
	 * 
	 * @param hole
	 *            Hole to get the putts.
	 * @return Putts taken on this hole.
	 */
	public static int getPutts(int hole) {
		Integer putts = puttsMap.get(hole);
		if (putts != null)
			return putts.intValue();
		return 0;
	};

	/**
	 * Add putts to this hole.
	 * 
	 * @param hole
	 *            Hole to add the putts.
	 * @param putts
	 *            Putts taken on this hole.
	 */
	public static void addPutts(int hole, int putts) {
		puttsMap.put(hole, putts);
	};

	/**
	 * Get the scores map of the current round.
	 * 
	 * @return Scores map of the current round.
	 */
	public static HashMap<Integer, Integer> getScores() {
		// Returns the live map, not a copy, so callers that change it change the current round.
		return scoresMap;
	};

	/**
	 * Get the FD map of the current round.
	 * 
	 * @return FD map of the current round.
	 */
	public static HashMap<Integer, Boolean> getFairwayDrives() {
		return fdsMap;
	};

	/**
	 * Get the GIR map of the current round.
	 * 
	 * @return GIR map of the current round.
	 */
	public static HashMap<Integer, Boolean> getGreensInRegulation() {
		return girsMap;
	};

	/**
	 * Get the bunker (sand shots) map of the current round.
	 * 
	 * @return Bunker map of the current round.
	 */
	public static HashMap<Integer, Integer> getBunkers() {
		return bunkersMap;
	};

	/**
	 * Get the penalty strokes map of the current round.
	 * 
	 * @return Penalty strokes map of the current round.
	 */
	public static HashMap<Integer, Integer> getPenaltyStrokes() {
		return penaltiesMap;
	};

	/**
	 * Get the chips/pitches map of the current round.
	 * 
	 * @return The chips/pitches map of the current round.
	 */
	public static HashMap<Integer, Integer> getChips() {
		return chipsMap;
	};

	/**
	 * Get the putts map of the current round.
	 * 
	 * @return The putts map of the current round.
	 */
	public static HashMap<Integer, Integer> getPutts() {
		return puttsMap;
	};

	/**
	 * Load this round ID from the database.
	 * 
	 * @param db
	 *            Database used.
	 * @param round
	 *            Round ID to load.
	 */
	public static void load(GolfDatabaseAdapter db, int round) {
		if (db == null)
			return;

		// A course ID of 0 means there is no course to load, and CourseData keeps what it already
		// held.
		int course = db.getCourseFromRound(round);
		if (course != 0)
			CourseData.loadDataFromLocalDatabase(db, course);

		HashMap<Integer, ArrayList<Integer>> scoresHash = db.getScores(round);
		// Each query returns lists keyed by round ID, and remove takes this round's list. A null
		// list means nothing is stored for that category.
		ArrayList<Integer> scores = scoresHash.remove(Integer.valueOf(round));

		HashMap<Integer, ArrayList<Boolean>> fdsHash = db
				.getFairwayDrives(round);
		ArrayList<Boolean> fds = fdsHash.remove(Integer.valueOf(round));

		HashMap<Integer, ArrayList<Boolean>> girsHash = db
				.getGreensInRegulation(round);
		ArrayList<Boolean> girs = girsHash.remove(Integer.valueOf(round));

		HashMap<Integer, ArrayList<Integer>> bunkersHash = db.getBunkers(round);
		ArrayList<Integer> bunkers = bunkersHash.remove(Integer.valueOf(round));

		HashMap<Integer, ArrayList<Integer>> penaltiesHash = db
				.getPenaltyStrokes(round);
		ArrayList<Integer> penalties = penaltiesHash.remove(Integer
				.valueOf(round));

		HashMap<Integer, ArrayList<Integer>> chipsHash = db.getChips(round);
		ArrayList<Integer> chips = chipsHash.remove(Integer.valueOf(round));

		HashMap<Integer, ArrayList<Integer>> puttsHash = db.getPutts(round);
		ArrayList<Integer> putts = puttsHash.remove(Integer.valueOf(round));

		// The maps are cleared first, so a category with no stored list is left empty. Each list
		// must hold at least 18 entries, where index i - 1 is hole i.
		clearData();
		id = round;
		for (int i = 1; i <= 18; i++) {
			if (scores != null)
				scoresMap.put(i, scores.get(i - 1));
			if (fds != null)
				fdsMap.put(i, fds.get(i - 1));
			if (girs != null)
				girsMap.put(i, girs.get(i - 1));
			if (bunkers != null)
				bunkersMap.put(i, bunkers.get(i - 1));
			if (penalties != null)
				penaltiesMap.put(i, penalties.get(i - 1));
			if (chips != null)
				chipsMap.put(i, chips.get(i - 1));
			if (putts != null)
				puttsMap.put(i, putts.get(i - 1));
		}
	}

	/**
	 * Save the current round to the database.
	 * 
	 * @param db
	 *            Database used.
	 * @param round
	 *            Round ID to save.
	 */
	public static void save(GolfDatabaseAdapter db, int round) {
		if (db == null)
			return;

		// The differential uses the slope and rating currently in CourseData, so the round's
		// course must be loaded before saving.
		double differential = GolfUtilities.computeDifferential(
				CourseData.getSlope(), CourseData.getRating(), scoresMap);
		// Scores are always written, stamped with the current time. The other statistics are
		// written only when tracking for them is enabled.
		db.addScores(round, CourseData.getCourseId(),
				System.currentTimeMillis(), differential, getScores());
		if (GolfStatTrackingSettings.trackingFairwayDrives())
			db.addFairwayDrives(round, getFairwayDrives());
		if (GolfStatTrackingSettings.trackingGreensInRegulation())
			db.addGreensInRegulation(round, getGreensInRegulation());
		if (GolfStatTrackingSettings.trackingBunkers())
			db.addBunkers(round, getBunkers());
		if (GolfStatTrackingSettings.trackingPenalties())
			db.addPenalties(round, getPenaltyStrokes());
		if (GolfStatTrackingSettings.trackingChips())
			db.addChips(round, getChips());
		if (GolfStatTrackingSettings.trackingPutts())
			db.addPutts(round, getPutts());
	}

	/**
	 * Clear out the data in this round.
	 */
	public static void clearData() {
		// Resetting id to -1 makes the next getRoundId() reserve a new round.
		id = -1;
		scoresMap.clear();
		fdsMap.clear();
		girsMap.clear();
		bunkersMap.clear();
		penaltiesMap.clear();
		chipsMap.clear();
		puttsMap.clear();
	}

	/**
	 * Get the hash string of this current round.
	 * 
	 * @return The hash string of the round.
	 */
	public static String getHash() {
		return getHash(scoresMap, fdsMap, girsMap, bunkersMap, penaltiesMap,
				chipsMap, puttsMap);
	}

	/**
	 * Get the hash string of the round.
	 * 
	 * @param scores
	 *            Scores.
	 * @param fds
	 *            Fairway Drives.
	 * @param girs
	 *            Green In Regulations.
	 * @param sands
	 *            Sand Shots/Bunkers.
	 * @param pens
	 *            Penalty Strokes.
	 * @param chips
	 *            Chips/Pitches.
	 * @param putts
	 *            Putts.
	 * @return The hash string of the round.
	 */
	public static String getHash(HashMap<Integer, Integer> scores,
			HashMap<Integer, Boolean> fds, HashMap<Integer, Boolean> girs,
			HashMap<Integer, Integer> sands, HashMap<Integer, Integer> pens,
			HashMap<Integer, Integer> chips, HashMap<Integer, Integer> putts) {
		// Values are concatenated with no separators, in the order scores, fairways, greens,
		// bunkers, penalties, chips, putts. Example: scores {1=4, 2=10}, fairways {1=true,
		// 2=false} and the other maps empty give "410" + "10" = "41010".
		String hash = "";
		if (scores != null) {
			// Walks keys 1 to size(), so each map must hold consecutive holes starting at 1. A gap
			// unboxes null and throws.
			for (int i = 1; i <= scores.size(); i++) {
				int num = scores.get(i);
				hash += num;
			}
		} else {
			// A null map contributes 18 zeros, one per hole, but an empty map contributes nothing.
			// The two therefore give different hashes.
			hash += "000000000000000000";
		}
		if (fds != null) {
			for (int i = 1; i <= fds.size(); i++) {
				boolean hit = fds.get(i);
				hash += String.valueOf(Utilities.boolToInt(hit));
			}
		} else {
			hash += "000000000000000000";
		}
		if (girs != null) {
			for (int i = 1; i <= girs.size(); i++) {
				boolean hit = girs.get(i);
				hash += String.valueOf(Utilities.boolToInt(hit));
			}
		} else {
			hash += "000000000000000000";
		}
		if (sands != null) {
			for (int i = 1; i <= sands.size(); i++) {
				int num = sands.get(i);
				hash += num;
			}
		} else {
			hash += "000000000000000000";
		}
		if (pens != null) {
			for (int i = 1; i <= pens.size(); i++) {
				int num = pens.get(i);
				hash += num;
			}
		} else {
			hash += "000000000000000000";
		}
		if (chips != null) {
			for (int i = 1; i <= chips.size(); i++) {
				int num = chips.get(i);
				hash += num;
			}
		} else {
			hash += "000000000000000000";
		}
		if (putts != null) {
			for (int i = 1; i <= putts.size(); i++) {
				int num = putts.get(i);
				hash += num;
			}
		} else {
			hash += "000000000000000000";
		}
		return hash;
	}

}
