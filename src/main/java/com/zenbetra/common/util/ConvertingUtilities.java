package com.zenbetra.common.util;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns per-hole lists into per-hole maps. List index i is hole i+1, and every element is kept,
 * zeros included, as RoundData.getHash walks the keys 1 to size().
 */
@SuppressLint("UseSparseArrays")
public abstract class ConvertingUtilities {

	/**
	 * A null list (a round without this row) gives an empty map.
	 * 
	 * @param list
	 * @return
	 */
	public static HashMap<Integer, Integer> convertIntArrayToIntHash(ArrayList<Integer> list) {
		HashMap<Integer, Integer> hash = new HashMap<Integer, Integer>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				hash.put(i + 1, list.get(i));
			}
		}
		return hash;
	}

	/**
	 * A null list (a round without this row) gives an empty map.
	 * 
	 * @param list
	 * @return
	 */
	public static HashMap<Integer, Boolean> convertBoolArrayToBoolHash(ArrayList<Boolean> list) {
		HashMap<Integer, Boolean> hash = new HashMap<Integer, Boolean>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				hash.put(i + 1, list.get(i));
			}
		}
		return hash;
	}

	/**
	 * The strings are decimal integers, as the remote database sends them.
	 * 
	 * @param list
	 * @return
	 */
	public static HashMap<Integer, Integer> convertStringArrayToIntHash(ArrayList<String> list) {
		HashMap<Integer, Integer> hash = new HashMap<Integer, Integer>();
		for (int i = 0; i < list.size(); i++) {
			hash.put(i + 1, Integer.parseInt(list.get(i)));
		}
		return hash;
	}

	/**
	 * The strings are "1" or "0", as RemoteDatabaseAdapter.addRound sends them.
	 * 
	 * @param list
	 * @return
	 */
	public static HashMap<Integer, Boolean> convertStringArrayToBoolHash(ArrayList<String> list) {
		HashMap<Integer, Boolean> hash = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			hash.put(i + 1, Utilities.intToBool(Integer.parseInt(list.get(i))));
		}
		return hash;
	}
}
