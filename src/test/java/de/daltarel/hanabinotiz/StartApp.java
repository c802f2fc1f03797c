/*
 * Launches MainActivity once and prints a text outline of what the screen shows, followed by the
 * options menu titles, for reading the start state by eye; it asserts nothing.
 */
package de.daltarel.hanabinotiz;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part, as Android does when the app is launched (create, start,
 * resume, options menu), and prints what the screen and the options menu show.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Screen:");
		// Starts from the root view so the toolbar is printed along with the game content.
		print(activity.findViewById(R.id.container).getRootView());
		System.out.println("Options menu:");
		Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("  " + menu.getItem(i).getTitle());
		}
	}

	private static void print(View view) {
		// isShown also checks ancestors, and returning here skips the whole subtree, so hidden
		// cards and colours never print.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			if (view instanceof CompoundButton) {
				// Checkboxes and other compound buttons get their checked state before the text.
				text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
			}
			// Views without an id print their text alone; others are prefixed with their resource
			// entry name.
			if (view.getId() != View.NO_ID) {
				text = view.getResources().getResourceEntryName(view.getId()) + ": " + text;
			}
			System.out.println("  " + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
