/*
 * Shows a "what's new" screen with a checkbox deciding whether it is shown again. onCreate fetches
 * the shared database adapter once into a static field and sets the checkbox from WhatsNewData's
 * in-memory flag. Ticking the box only updates that flag. Pressing close writes the flag and the
 * running application version through updateDatabase, then finishes the activity.
 */
package com.dorvotor.activity.whatsnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.zenbetra.common.data.ApplicationData;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.util.Utilities;
import com.dorvotor.R;
import com.dorvotor.data.WhatsNewData;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;
import com.dorvotor.database.WhatsNewDataSQL;

import java.util.HashMap;

public class WhatsNew extends Activity {

    private static SimpleGolfGpsDatabaseAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.whats_new);

        // Static adapter, looked up on first creation and shared by later instances;
        // updateDatabase depends on it being set here first.
        if (adapter == null)
            adapter = (SimpleGolfGpsDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

        CheckBox showWhatsNew = (CheckBox) this.findViewById(R.id.show_new);
        showWhatsNew.setOnCheckedChangeListener(showListener);
        // Attached before setChecked, so the listener may fire during setup but only echoes the
        // loaded value back.
        showWhatsNew.setChecked(WhatsNewData.show());

        Button closeButton = (Button) this.findViewById(R.id.close_new);
        closeButton.setOnClickListener(closeListener);
    }

    /**
     * Builds a column-to-string map for updateWhatsNewData: the flag is turned into an int via
     * Utilities, then stringified. The version stored is ApplicationData's current version, not
     * the one held in WhatsNewData.
     */
    private static void updateDatabase() {
        int show = Utilities.boolToInt(WhatsNewData.show());
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put(WhatsNewDataSQL.SHOW, String.valueOf(show));
        hash.put(WhatsNewDataSQL.VERSION, String.valueOf(ApplicationData.getVersion()));
        adapter.updateWhatsNewData(hash);
    }

    private OnCheckedChangeListener showListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            WhatsNewData.setShow(isChecked);
        }
    };

    private OnClickListener closeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Persist before finish so the last checkbox state is what gets stored.
            WhatsNew.updateDatabase();
            WhatsNew.this.finish();
        }
    };
}
