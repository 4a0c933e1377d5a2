package com.zenbetra.common.golf.data;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import java.util.HashMap;

/**
 * This class is a data structure that makes the link between the local database
 * and the remote database.
 * 
 */
public class RoundMap {
	/**
	 * These defaults hold until the fields are loaded or set. A fresh RoundMap therefore passes
	 * checkHash(), since "None" equals "None".
	 */
	private Integer localRoundId = Integer.valueOf(0); // Local database round
														// ID.
	private Integer remoteRoundId = Integer.valueOf(0); // Remote database round
														// ID.
	private String localRoundHash = "None"; // Hash string of the local
											// database round.
	private String remoteRoundHash = "None"; // Hash string of the remote
												// database round.

	public RoundMap() {
	};

	/**
	 * Set the local round ID.
	 * 
	 * @param id
	 *            Local round ID.
	 */
	public void setLocalRoundId(Integer id) {
		this.localRoundId = id;
	}

	/**
	 * Get the local round ID.
	 * 
	 * @return Local round ID.
	 */
	public Integer getLocalRoundId() {
		return this.localRoundId;
	}

	/**
	 * Set the remote round ID.
	 * 
	 * @param id
	 *            Remote round ID.
	 */
	public void setRemoteRoundId(Integer id) {
		this.remoteRoundId = id;
	}

	/**
	 * Get the remote round ID.
	 * 
	 * @return Remote round ID.
	 */
	public Integer getRemoteRoundId() {
		return this.remoteRoundId;
	}

	/**
	 * Set the local round hash.
	 * 
	 * @param hash
	 *            Local round hash.
	 */
	public void setLocalRoundHash(String hash) {
		this.localRoundHash = hash;
	}

	/**
	 * Get the local round hash.
	 * 
	 * @return Local round hash.
	 */
	public String getLocalRoundHash() {
		return this.localRoundHash;
	}

	/**
	 * Set the remote round hash.
	 * 
	 * @param hash
	 *            Remote round hash.
	 */
	public void setRemoteRoundHash(String hash) {
		this.remoteRoundHash = hash;
	}

	/**
	 * Get the remote round hash.
	 * 
	 * @return Remote round hash.
	 */
	public String getRemoteRoundHash() {
		return this.remoteRoundHash;
	}

	/**
	 * Check that the local and remote hashes are equal.
	 * 
	 * @return Whether the hashes are equal or not.
	 */
	public boolean checkHash() {
		// A null hash on either side counts as a mismatch.
		boolean check = false;
		if (localRoundHash != null && remoteRoundHash != null)
			check = localRoundHash.equals(remoteRoundHash);

		return check;
	}

	/**
	 * Load the round map data from the remote database.
	 * 
	 * @param db
	 *            Database used.
	 * @param remoteRound
	 *            Remote round ID.
	 */
	public void loadDataFromRemoteDatabase(GolfDatabaseAdapter db,
			String remoteRound) {
		// With a null database or ID nothing changes. Only keys present in the row overwrite
		// fields. Integer.parseInt throws NumberFormatException on a non-numeric ID.
		if (db == null || remoteRound == null)
			return;

		HashMap<String, String> roundMap = db
				.getRoundMapDataFromRemoteId(remoteRound);
		if (roundMap != null) {
			String temp = roundMap.get("local_round_id");
			if (temp != null)
				setLocalRoundId(Integer.parseInt(temp));
			temp = roundMap.get("remote_round_id");
			if (temp != null)
				setRemoteRoundId(Integer.parseInt(temp));
			temp = roundMap.get("local_round_hash");
			if (temp != null)
				setLocalRoundHash(temp);
			temp = roundMap.get("remote_round_hash");
			if (temp != null)
				setRemoteRoundHash(temp);
		}
	}

	/**
	 * Load the round map data from the local database.
	 * 
	 * @param db
	 *            Database used.
	 * @param localRound
	 *            Local round ID.
	 */
	public void loadDataFromLocalDatabase(GolfDatabaseAdapter db,
			String localRound) {
		if (db == null || localRound == null)
			return;

		HashMap<String, String> roundMap = db
				.getRoundMapDataFromLocalId(localRound);
		// An empty result leaves every field at its current value.
		if (roundMap != null && roundMap.size() != 0) {
			String temp = roundMap.get("local_round_id");
			if (temp != null)
				setLocalRoundId(Integer.parseInt(temp));
			temp = roundMap.get("remote_round_id");
			if (temp != null)
				setRemoteRoundId(Integer.parseInt(temp));
			temp = roundMap.get("local_round_hash");
			if (temp != null)
				setLocalRoundHash(temp);
			temp = roundMap.get("remote_round_hash");
			if (temp != null)
				setRemoteRoundHash(temp);
		}
	}

	/**
	 * Save the RoundMap to the database.
	 * 
	 * @param db
	 *            Database used.
	 */
	public void save(GolfDatabaseAdapter db) {
		if (db == null)
			return;

		HashMap<String, String> roundMap = new HashMap<String, String>();

		// String.valueOf on a null Integer stores the text "null".
		roundMap.put("local_round_id", String.valueOf(localRoundId));
		roundMap.put("remote_round_id", String.valueOf(remoteRoundId));
		roundMap.put("local_round_hash", localRoundHash);
		roundMap.put("remote_round_hash", remoteRoundHash);

		// The hashes are written exactly as held, including null if they were set to null.
		db.updateRoundMapData(roundMap);
	}

	@Override
	public String toString() {
		String result = "RoundMap:\n";
		result += "Local ID=" + localRoundId + "\n";
		result += "Remote ID=" + remoteRoundId + "\n";
		result += "Local Hash=" + localRoundHash + "\n";
		result += "Remote Hash=" + remoteRoundHash + "\n";
		result += "\n";
		return result;
	}
}
