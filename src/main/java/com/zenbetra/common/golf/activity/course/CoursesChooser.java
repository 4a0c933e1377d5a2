package com.zenbetra.common.golf.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.golf.R;

/**
 * Chooses a course either from the courses stored locally (RecentCourses) or from the remote
 * course list (ChooseCountry, State, Town, Course, Tee). A child's result 1 means a course was
 * loaded, and is passed up to the caller.
 */
public class CoursesChooser extends Activity {

	private OnClickListener recentListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
			CourseData.setRecentCourses(adapter.getHashOfCourses());
			startActivityForResult(new Intent(CoursesChooser.this, RecentCourses.class), 0);
		}
	};

	private OnClickListener newListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivityForResult(new Intent(CoursesChooser.this, ChooseCountry.class), 0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.courses_chooser);

		Button recent = (Button) findViewById(R.id.recentCourse);
		recent.setOnClickListener(recentListener);

		Button newCourse = (Button) findViewById(R.id.newCourse);
		newCourse.setOnClickListener(newListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result keeps the chooser open for another try.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}
}
