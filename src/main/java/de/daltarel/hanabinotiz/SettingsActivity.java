/*
 * Shows the preferences resource as a settings list by putting a PreferenceFragment in place of
 * the activity's whole content; the fragment stores each changed value in the default shared
 * preferences, where the tests read it back.
 */
package de.daltarel.hanabinotiz;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Shows the settings of preferences.xml. MainActivity reads them at the next new game or start.
 */
public class SettingsActivity extends Activity {

	public static class SettingsFragment extends PreferenceFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();
	}
}
