/*
 * Writes a database file named DorvoTor by hand with a schema-4 layout and one round whose 18
 * scores sit in the rounds row. It then lets SimpleGolfGpsDatabaseAdapter open the file and checks
 * that round 3's date, its scores and a differential of "100.0" come back through the adapter.
 */
package com.dorvotor.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A round stored by schema 4, with its 18 scores in the rounds row, keeps its date and scores. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Test
	public void aRoundFromSchema4KeepsItsDateAndScores() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("DorvoTor"), null);
		old.execSQL("create table user_data (key INTEGER PRIMARY KEY, mode INTEGER, units INTEGER, saveStats INTEGER)");
		StringBuilder holes = new StringBuilder();
		StringBuilder scores = new StringBuilder();
		for (int hole = 1; hole <= 18; hole++) {
			holes.append(", hole").append(hole).append(" INTEGER");
			// Hole h stores h % 3 + 3, so hole 1 holds 4 and hole 18 holds 3, the two values
			// checked below.
			scores.append(", ").append(hole % 3 + 3);
		}
		old.execSQL("create table rounds (round INTEGER PRIMARY KEY, course INTEGER, date DATE" + holes + ")");
		// The columns take round 3, course 0, the date value and then the 18 scores in hole order.
		old.execSQL("insert into rounds values (3, 0, 1262304000000" + scores + ")");
		old.setVersion(4);
		// The file is closed with version 4 recorded before the adapter is created, so the adapter
		// opens it as a schema-4 database.
		old.close();

		GolfDatabaseAdapter adapter = new SimpleGolfGpsDatabaseAdapter(context);

		assertEquals(1262304000000L, adapter.getDateFromRound(3));
		ArrayList<Integer> stored = adapter.getScores(3).get(3);
		assertEquals(Integer.valueOf(4), stored.get(0));
		assertEquals(Integer.valueOf(3), stored.get(17));
		// The round's summary map for round 3 is expected to carry "100.0" under "differential".
		assertEquals("100.0", adapter.getRounds().get(3).get("differential"));
	}
}
