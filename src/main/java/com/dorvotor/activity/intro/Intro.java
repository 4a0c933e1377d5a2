/*
 * Shows a one-time intro screen whose checkbox decides whether the intro appears again. onCreate
 * fetches the shared database adapter once, sets the checkbox from IntroData's in-memory flag and
 * wires both listeners. Ticking the box only changes that flag. The flag reaches the database only
 * when the close button saves it through IntroData.save, after which the activity finishes.
 */
package com.dorvotor.activity.intro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.zenbetra.common.database.DatabaseStore;
import com.dorvotor.R;
import com.dorvotor.data.IntroData;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;

public class Intro extends Activity {

    private static SimpleGolfGpsDatabaseAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.intro);

        // The adapter is static, so it is looked up on the first onCreate and reused by every
        // later instance in the process.
        if (adapter == null)
            adapter = (SimpleGolfGpsDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

        CheckBox showIntro = (CheckBox) this.findViewById(R.id.show_intro);
        // The listener is attached before setChecked, so setting the box may call it, but it only
        // writes back the value just read.
        showIntro.setOnCheckedChangeListener(showListener);
        showIntro.setChecked(IntroData.show());

        Button closeButton = (Button) this.findViewById(R.id.close_intro);
        closeButton.setOnClickListener(closeListener);
    }

    private OnCheckedChangeListener showListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            IntroData.setShow(isChecked);
        }
    };

    private OnClickListener closeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Saving must happen before finish so the current flag is persisted; leaving by any
            // other route keeps the choice in memory only.
            IntroData.save(adapter);
            Intro.this.finish();
        }
    };
}
