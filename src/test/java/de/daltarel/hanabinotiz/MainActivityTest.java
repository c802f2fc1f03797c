/*
 * Drives MainActivity under Robolectric the way a player would, through clicks, popups, options
 * menu items, list dialogs, drags and the back key, then reads back widget text, checkbox states,
 * backgrounds and the static game state kept in PlaceholderFragment. Every test starts from a
 * fresh activity built by the before hook; a test that changes preferences must then build another
 * activity or run a new game, because the activity reads them only then. The private helpers at
 * the end wrap each interaction and drain the main looper afterwards, so posted work such as
 * dialog dismissal, toasts and fragment transactions is done before the next assertion.
 */
package de.daltarel.hanabinotiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import de.daltarel.hanabinotiz.MainActivity.PlaceholderFragment;
import de.daltarel.hanabinotiz.MainActivity.PlaceholderFragment.CardSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

/**
 * What the app does, from MainActivity's own screen, menu and dialogs, then the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The activity under test; a test may replace it, and every helper looks its views up in
	 * whichever one is current.
	 */
	private MainActivity activity;

	@Before
	public void start() {
		// The game state is static and outlives an activity; only the lightning maximum survives
		// the reset that each start makes.
		PlaceholderFragment.resetMaxLightnings();
		// setup() runs create, start, resume and visible, so the options menu already exists when
		// tests read its titles.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startShowsTheHandCountersAndMenuInLandscape() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("A", text(R.id.buttonCard1));
		assertTrue(view(R.id.buttonCard5).isShown());
		// Aging counters print the number followed by one space, and all start at zero.
		assertEquals("0 ", text(R.id.agingCounter3));
		// Every digit box starts checked, so every digit is possible for every card.
		assertTrue(checked(R.id.checkboxCard2Digit4));
		// The sixth colour's boxes stay hidden while the default setting leaves that colour out.
		assertEquals(View.INVISIBLE, view(R.id.checkboxCard1Color6).getVisibility());
		assertEquals(" 8 ", text(R.id.buttonHintCounter));
		assertEquals("Max hints (8)", title(R.id.action_select_max_hints));
		assertEquals("Max lightnings (3)", title(R.id.action_select_max_lightnings));
	}

	@Test
	public void startReadsFourCardsAndTheSixthColourFromTheSettings() {
		// Written before a second activity is built, since the first one already read the settings
		// at its start.
		pref("pref_five_cards", false);
		pref("pref_sixth_color_used", true);
		pref("pref_fullscreen", false);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.INVISIBLE, view(R.id.LinearLayoutCard5).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.checkboxCard1Color6).getVisibility());
		assertEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void digitBoxesAndTheirButtonsRuleDigitsOutButNeverTheLast() {
		// Clicking a box unchecks it and clears the matching entry of the card's static set, which
		// is indexed by the digit itself.
		click(R.id.checkboxCard2Digit1);
		assertFalse(checked(R.id.checkboxCard2Digit1));
		assertFalse(PlaceholderFragment.getPossibleDigits(2).get(1));
		// The button beside a box toggles that same box, here back to checked.
		click(R.id.buttonCheckboxCard2Digit1);
		assertTrue(checked(R.id.checkboxCard2Digit1));
		assertTrue(PlaceholderFragment.getPossibleDigits(2).get(1));

		// Clicking these four views rules out digits 1 to 4 on card 2, leaving 5 as the only
		// possible digit.
		for (int digit = 1; digit <= 4; digit++) {
			click(Constants.TITLE_CHECKBOX_DIGIT[2][digit]);
		}
		// A click on the last possible digit is refused: the box stays checked and its entry stays
		// set, while digit 4 is confirmed ruled out.
		click(R.id.checkboxCard2Digit5);
		assertTrue(checked(R.id.checkboxCard2Digit5));
		assertTrue(PlaceholderFragment.getPossibleDigits(2).get(5));
		assertFalse(PlaceholderFragment.getPossibleDigits(2).get(4));
	}

	@Test
	public void colourBoxesAndTheirButtonsRuleColoursOutButOneOfSixStays() {
		click(R.id.buttonCheckboxCard3Color2);
		assertFalse(checked(R.id.checkboxCard3Color2));
		click(R.id.checkboxCard3Color2);
		assertTrue(PlaceholderFragment.getPossibleColors(3).get(2));

		// With colours 1 to 5 clicked out, colour 5 is refused instead because the hidden sixth
		// colour is still possible, so one of six always stays.
		for (int color = 1; color <= 5; color++) {
			click(Constants.BUTTON_CHECKBOX_COLOR[3][color]);
		}
		assertFalse(PlaceholderFragment.getPossibleColors(3).get(5));
		click(R.id.checkboxCard3Color6);
		assertTrue(checked(R.id.checkboxCard3Color6));
		assertTrue(PlaceholderFragment.getPossibleColors(3).get(6));
	}

	@Test
	public void digitButtonPopupSetsAndClearsTheKnownDigit() {
		// Ruling out digit 4 first makes its popup item disabled.
		click(R.id.checkboxCard3Digit4);
		click(R.id.buttonCard3Digit);
		Menu popup = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		// Six items: the known digits 1 to 5 and item 0, which unsets the digit and stays enabled.
		assertEquals(6, popup.size());
		assertFalse(popup.findItem(R.id.action_popup_digit_4).isEnabled());
		assertTrue(popup.findItem(R.id.action_popup_digit_0).isEnabled());
		popup(R.id.action_popup_digit_2);
		assertEquals("2", text(R.id.buttonCard3Digit));

		// Choosing item 0 takes the known digit back to unknown, shown as a question mark.
		choose(R.id.buttonCard3Digit, R.id.action_popup_digit_0);
		assertEquals("?", text(R.id.buttonCard3Digit));
	}

	@Test
	public void colourButtonPopupSetsTheKnownColourAsTextAndBackground() {
		click(R.id.buttonCard2Color);
		// Six items with the sixth colour off; with it on the same popup has seven.
		assertEquals(6, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
		popup(R.id.action_popup_color_4);
		assertEquals("blue", text(R.id.buttonCard2Color));
		assertEquals(color(R.color.color_4), background(R.id.buttonCard2Color));
	}

	@Test
	public void cardButtonPopupClearsTheCardAndAgesTheOthers() {
		// Trace: clearing card 1 sets its counter to 0 and the others to 1; clearing card 2 then
		// sets it to 0, card 1 to 1 and cards 3 to 5 to 2, and resets card 2's boxes and known
		// digit.
		click(R.id.checkboxCard2Digit1);
		choose(R.id.buttonCard2Digit, R.id.action_popup_digit_3);
		choose(R.id.buttonCard1, R.id.action_popup_clear_card);
		choose(R.id.buttonCard2, R.id.action_popup_clear_card);

		assertTrue(checked(R.id.checkboxCard2Digit1));
		assertEquals("?", text(R.id.buttonCard2Digit));
		assertEquals("0 ", text(R.id.agingCounter2));
		assertEquals("1 ", text(R.id.agingCounter1));
		assertEquals("2 ", text(R.id.agingCounter5));
	}

	@Test
	public void deleteSingleCardDialogClearsThePickedCard() {
		click(R.id.checkboxCard4Digit1);
		// The dialog lists one item per card, so item index 3 is card D, whose counter drops to 0
		// while card A's rises to 1.
		activity.showDeleteSingleCardDialog();
		idle();
		assertEquals(5, shadowOf(dialog()).getItems().length);
		shadowOf(dialog()).clickOnItem(3);
		idle();
		assertTrue(checked(R.id.checkboxCard4Digit1));
		assertEquals("0 ", text(R.id.agingCounter4));
		assertEquals("1 ", text(R.id.agingCounter1));
	}

	// From the sixth colour's box, which starts a drag like every other box
	@Test
	public void longPressOnACardPartMovesTheCardToTheDroppedGap() {
		// Ruling out a digit marks the moved card. Dropping card 1 on gap 3 gives the order 2, 3,
		// 1, 4, 5, so slot 1 now holds a fresh card with digit 1 checked and slot 3 holds the
		// marked card.
		click(R.id.checkboxCard1Digit1);
		drag(R.id.checkboxCard1Color6, 3);

		assertTrue(checked(R.id.checkboxCard1Digit1));
		assertFalse(checked(R.id.checkboxCard3Digit1));
		assertEquals("Card moved to place \"C\"", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressOnTheCardButtonClearsTheCardAndMovesIt() {
		// Card 1 loses digit 5 and card 2 loses digit 1. Dragging card 2 to gap 0 puts it first,
		// cleared, with counter 0; the former card 1 moves to slot 2, keeps its ruled-out digit
		// and ages to 1.
		click(R.id.checkboxCard1Digit5);
		click(R.id.checkboxCard2Digit1);
		drag(R.id.buttonCard2, 0);

		assertTrue(checked(R.id.checkboxCard1Digit1));
		assertEquals("0 ", text(R.id.agingCounter1));
		assertFalse(checked(R.id.checkboxCard2Digit5));
		assertEquals("1 ", text(R.id.agingCounter2));
		assertEquals("Card cleared and moved to place \"A\"", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void digitHintSetsTheCheckedCardsAndRulesTheDigitOutForTheOthers() {
		// Hints digit 3 to cards 1 and 3: hinted cards get it as known digit with every other
		// digit ruled out, while the unhinted card 2 only loses digit 3.
		hint(R.id.action_digit_3, 1, 3);

		assertEquals("3", text(R.id.buttonCard1Digit));
		assertEquals("3", text(R.id.buttonCard3Digit));
		assertFalse(checked(R.id.checkboxCard1Digit2));
		assertTrue(checked(R.id.checkboxCard3Digit3));
		assertEquals("?", text(R.id.buttonCard2Digit));
		assertFalse(checked(R.id.checkboxCard2Digit3));
		assertTrue(checked(R.id.checkboxCard2Digit2));
	}

	@Test
	public void colourHintSetsTheCheckedCardsAndTheSixthColourNeedsVariantOne() {
		// Colour 2 shows as yellow; hinted card 2 loses colour 1, and unhinted card 1 loses colour
		// 2 but keeps colour 1.
		hint(R.id.action_color_2, 2);

		assertEquals("yellow", text(R.id.buttonCard2Color));
		assertEquals(color(R.color.color_2), background(R.id.buttonCard2Color));
		assertFalse(checked(R.id.checkboxCard2Color1));
		assertFalse(checked(R.id.checkboxCard1Color2));
		assertTrue(checked(R.id.checkboxCard1Color1));

		// Without the setting the sixth colour can't be hinted; the latest dialog is still the
		// hint dialog already dismissed by OK, so no new one opened.
		menu(R.id.action_color_6);
		assertEquals(activity.getString(R.string.toastVaricoloredNotSelectable),
				ShadowToast.getTextOfLatestToast());
		assertFalse(dialog().isShowing());

		pref("pref_sixth_color_used", true);
		// The new game is needed because the setting is read only then; afterwards the sixth
		// colour hint works and shows as multi.
		newGame();
		hint(R.id.action_color_6, 1);
		assertEquals("multi", text(R.id.buttonCard1Color));
	}

	@Test
	public void variantTwoHintThatContradictsACardNamesItInTheErrorDialog() {
		variantTwo();
		// Ruling out colours 2 and 6 on card 1 leaves no colour that can take a yellow hint, so OK
		// opens an error dialog instead.
		click(R.id.buttonCheckboxCard1Color2);
		click(R.id.buttonCheckboxCard1Color6);
		hint(R.id.action_color_2, 1);

		String message = shadowOf(dialog()).getMessage().toString();
		assertTrue(message, message.contains("Card A (hinted)"));
		assertTrue(message, message.contains("Its colour: ?"));
		assertTrue(message, message.contains("Hinted colour: yellow"));
	}

	@Test
	public void variantTwoHintCountsTheSixthColourForEveryHint() {
		variantTwo();
		// Four cards in different states, one per case asserted below; card 5 stays out of the
		// hint.
		click(R.id.checkboxCard2Color2);
		choose(R.id.buttonCard3Color, R.id.action_popup_color_1);
		choose(R.id.buttonCard4Color, R.id.action_popup_color_6);
		hint(R.id.action_color_2, 1, 2, 3, 4);

		// unset: the hinted colour, the sixth still possible
		assertEquals("yellow", text(R.id.buttonCard1Color));
		assertColors(1, 2, 6);
		// unset, the hinted colour ruled out: varicoloured
		assertEquals("multi", text(R.id.buttonCard2Color));
		assertColors(2, 6);
		// another colour: only varicoloured fits both
		assertEquals("multi", text(R.id.buttonCard3Color));
		assertColors(3, 6);
		// varicoloured stays, the hinted colour possible beside it
		assertEquals("multi", text(R.id.buttonCard4Color));
		assertColors(4, 2, 6);
		// left out: neither the hinted colour nor varicoloured
		assertColors(5, 1, 3, 4, 5);
	}

	@Test
	public void variantTwoHintsNoSixthColourAndLeavingOutAVaricolouredCardIsAnError() {
		variantTwo();
		// Variant two also refuses a hint of the sixth colour itself.
		menu(R.id.action_color_6);
		assertEquals(activity.getString(R.string.toastVaricoloredNotSelectable),
				ShadowToast.getTextOfLatestToast());

		// Card 5 is known as varicoloured, which in variant two matches every hint, so leaving it
		// out of a blue hint contradicts it.
		choose(R.id.buttonCard5Color, R.id.action_popup_color_6);
		hint(R.id.action_color_4, 1);

		String message = shadowOf(dialog()).getMessage().toString();
		assertTrue(message, message.contains("Card E (not hinted)"));
		assertTrue(message, message.contains("Its colour: multi"));
		// A card left out of the hint gets no hinted-colour line in the message.
		assertFalse(message, message.contains("Hinted colour"));
	}

	@Test
	public void hintAndJunkMoveTheHintCounterWithinItsBounds() {
		// Junk at the maximum of 8 changes nothing, and its button is disabled.
		click(R.id.buttonJunk);
		assertEquals(" 8 ", text(R.id.buttonHintCounter));
		assertFalse(view(R.id.buttonJunk).isEnabled());

		// Each hint lowers the counter by one, recolours it by its level and enables junk again.
		click(R.id.buttonHint);
		assertEquals(" 7 ", text(R.id.buttonHintCounter));
		assertEquals(color(R.color.color_hint_7), background(R.id.buttonHintCounter));
		assertTrue(view(R.id.buttonJunk).isEnabled());

		// Eight more clicks from 7 reach 0 and stop there, with the hint button disabled.
		for (int i = 0; i < 8; i++) {
			click(R.id.buttonHint);
		}
		assertEquals(" 0 ", text(R.id.buttonHintCounter));
		assertFalse(view(R.id.buttonHint).isEnabled());
		assertEquals(color(R.color.color_hint_0), background(R.id.buttonHintCounter));
	}

	@Test
	public void lightningsEndTheGameAtTheMaximumAndTheMenuResetsThem() {
		// With the default maximum of 3, the button stays enabled after the first lightning and is
		// disabled by the third.
		click(R.id.buttonLightning);
		assertEquals("1", text(R.id.buttonLightningCounter));
		assertTrue(view(R.id.buttonLightning).isEnabled());
		click(R.id.buttonLightning);
		click(R.id.buttonLightning);

		assertEquals("3", text(R.id.buttonLightningCounter));
		assertFalse(view(R.id.buttonLightning).isEnabled());
		assertEquals(0xFFFF0000, background(R.id.buttonLightningCounter));
		assertEquals(activity.getString(R.string.toastEndOfGame), ShadowToast.getTextOfLatestToast());

		// The reset needs OK in a confirmation dialog before the counter returns to 0.
		menu(R.id.action_reset_number_of_lightnings);
		ok();
		assertEquals("0", text(R.id.buttonLightningCounter));
		assertTrue(view(R.id.buttonLightning).isEnabled());
	}

	@Test
	public void illegalInformationButtonCountsUp() {
		click(R.id.buttonIllegalInformationCounter);
		click(R.id.buttonIllegalInformationCounter);
		assertEquals("Illegal info: 2 ", text(R.id.buttonIllegalInformationCounter));
	}

	@Test
	public void maxHintsPickerSetsTheMaximumAndHoldsTheCounterToIt() {
		// The picker offers 8 to 20. Five junks from 8 stop at the new maximum of 12.
		pickMax(R.id.action_select_max_hints, 8, 20, 12);
		assertEquals("Max hints (12)", title(R.id.action_select_max_hints));
		for (int i = 0; i < 5; i++) {
			click(R.id.buttonJunk);
		}
		assertEquals(" 12 ", text(R.id.buttonHintCounter));

		// Lowering the maximum to 10 pulls the counter of 12 down with it and disables junk, since
		// the counter is at the maximum.
		pickMax(R.id.action_select_max_hints, 8, 20, 10);
		assertEquals(" 10 ", text(R.id.buttonHintCounter));
		assertFalse(view(R.id.buttonJunk).isEnabled());
	}

	@Test
	public void maxLightningsPickerSetsTheMaximum() {
		// The picker offers 1 to 3; the button label and the menu title both show the chosen
		// maximum.
		pickMax(R.id.action_select_max_lightnings, 1, 3, 2);
		assertEquals("Lightning (2)", text(R.id.buttonLightning));
		assertEquals("Max lightnings (2)", title(R.id.action_select_max_lightnings));
		click(R.id.buttonLightning);
		click(R.id.buttonLightning);
		assertFalse(view(R.id.buttonLightning).isEnabled());
	}

	@Test
	public void newGameSumsUpTheSettingsAndResetsCardsAndCounters() {
		click(R.id.checkboxCard1Digit1);
		click(R.id.buttonHint);
		click(R.id.buttonLightning);
		click(R.id.buttonIllegalInformationCounter);
		pickMax(R.id.action_select_max_hints, 8, 20, 11);

		menu(R.id.action_new_game);
		assertEquals("A new game with * 5 cards * without the sixth colour starts. The settings change this.",
				shadowOf(dialog()).getMessage().toString());
		// OK resets card boxes, hint, lightning and illegal info counters, and the hint maximum
		// back to 8.
		ok();
		assertTrue(checked(R.id.checkboxCard1Digit1));
		assertEquals(" 8 ", text(R.id.buttonHintCounter));
		assertEquals("0", text(R.id.buttonLightningCounter));
		assertEquals("Illegal info: 0 ", text(R.id.buttonIllegalInformationCounter));
		assertEquals("Max hints (8)", title(R.id.action_select_max_hints));
	}

	@Test
	public void newGameTakesFourCardsAndTheSixthColourFromTheSettings() {
		pref("pref_five_cards", false);
		pref("pref_sixth_color_used", true);
		menu(R.id.action_new_game);
		// The confirmation sums up the settings the new game will read.
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("* 4 cards * with the sixth colour as a colour"));
		ok();
		assertEquals(View.INVISIBLE, view(R.id.LinearLayoutCard5).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.buttonCheckboxCard2Color6).getVisibility());

		menu(R.id.action_digit_1);
		// The digit hint dialog lists only the four cards in play.
		assertEquals(4, dialog().getListView().getCount());
		click(R.id.buttonCard1Color);
		assertEquals(7, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
	}

	@Test
	public void settingsAreShownKeptAndReadAtTheNextNewGame() {
		menu(R.id.action_settings);
		// The settings item starts SettingsActivity by an intent, which Robolectric records
		// instead of launching.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		ListView list = settings.findViewById(android.R.id.list);
		// Six preference rows; clicking the first stores false for the five-card setting.
		assertEquals(6, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("pref_five_cards", true));

		// The running game keeps five cards until a new game reads the changed setting.
		assertEquals(View.VISIBLE, view(R.id.LinearLayoutCard5).getVisibility());
		newGame();
		assertEquals(View.INVISIBLE, view(R.id.LinearLayoutCard5).getVisibility());
	}

	@Test
	public void recentHistoryDialogShowsTheHistory() {
		menu(R.id.action_recent_history);
		// The dialog's custom frame holds a scrolling view whose first child is the history text.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
		assertEquals(activity.getString(R.string.text_recent_history_dialog),
				((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void aboutDialogShowsTheTextDisplaySizeAndVersion() {
		menu(R.id.action_about);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		String text = ((TextView) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0))
				.getText().toString();
		assertTrue(text, text.startsWith(activity.getString(R.string.text_about_dialog)));
		// Pixel sizes come from the display metrics; the dp line is only checked for its label.
		assertTrue(text, text.contains("Display size (px): " + metrics.widthPixels + " * " + metrics.heightPixels));
		assertTrue(text, text.contains("Display size (dp): "));
		assertTrue(text, text.endsWith("Version: 1.0"));
	}

	@Test
	public void backShowsAboutBySettingAndExitsOnlyOnOk() {
		click(R.id.buttonIllegalInformationCounter);
		// With the about setting on by default, back also adds the about dialog fragment beside
		// the exit dialog.
		AlertDialog exit = back();
		assertNotNull(activity.getFragmentManager().findFragmentByTag("about_dialog"));
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button keeps the activity and the game state, so the counter stays 1.
		assertFalse(activity.isFinishing());
		assertEquals(1, PlaceholderFragment.getIllegalInformationCounter());

		pref("pref_show_about_on_exit", false);
		// The first about fragment is removed so the next null check covers only this back press.
		activity.getFragmentManager().beginTransaction()
				.remove(activity.getFragmentManager().findFragmentByTag("about_dialog")).commitNow();
		exit = back();
		assertNull(activity.getFragmentManager().findFragmentByTag("about_dialog"));
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// OK finishes the activity and resets the static game state, so the counter drops to 0.
		assertTrue(activity.isFinishing());
		assertEquals(0, PlaceholderFragment.getIllegalInformationCounter());
	}

	@Test
	public void moveCardShiftsTheCardsBetweenAndADropBesideItselfKeepsTheOrder() {
		CardSet.Card[] before = new CardSet.Card[6];
		for (int card = 1; card <= 5; card++) {
			before[card] = PlaceholderFragment.getCard(card);
		}
		// Gaps 2 and 3 lie on either side of card 3, so both drops leave the order unchanged.
		PlaceholderFragment.moveCardToSlotByFragment(3, 2);
		PlaceholderFragment.moveCardToSlotByFragment(3, 3);
		assertSame(before[3], PlaceholderFragment.getCard(3));

		// Card 4 dropped on gap 1 goes to slot 2, and cards 2 and 3 shift one place right; order
		// 1, 4, 2, 3, 5.
		PlaceholderFragment.moveCardToSlotByFragment(4, 1);
		assertSame(before[1], PlaceholderFragment.getCard(1));
		assertSame(before[4], PlaceholderFragment.getCard(2));
		assertSame(before[2], PlaceholderFragment.getCard(3));
		assertSame(before[3], PlaceholderFragment.getCard(4));
		assertSame(before[5], PlaceholderFragment.getCard(5));
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private boolean checked(int id) {
		return ((CheckBox) view(id)).isChecked();
	}

	private int background(int id) {
		// Assumes the background is a plain ColorDrawable; the cast fails for any other drawable.
		return ((ColorDrawable) view(id).getBackground()).getColor();
	}

	private int color(int id) {
		return activity.getResources().getColor(id);
	}

	private String title(int id) {
		// Menu titles are read from the toolbar's menu, which reflects the current maximums.
		return menu().findItem(id).getTitle().toString();
	}

	private void idle() {
		// Runs every task posted to the main looper, so dialogs, toasts and fragment changes are
		// done before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		view(id).performClick();
		idle();
	}

	private void pref(String key, boolean value) {
		// commit() writes synchronously, so the next read, even by a new activity, sees the value.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, value).commit();
	}

	private Menu menu() {
		// The options menu lives in the toolbar with the action_bar id, not in a separate menu
		// object.
		return ((Toolbar) view(R.id.action_bar)).getMenu();
	}

	private void menu(int id) {
		menu().performIdentifierAction(id, 0);
		idle();
	}

	private void popup(int id) {
		// Acts on the most recently shown popup, so the caller must have clicked its button first.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
		idle();
	}

	private AlertDialog dialog() {
		// Returns the latest alert dialog even when it is already dismissed; null only if none was
		// shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void newGame() {
		// A new game is the point where changed settings take effect in a running activity.
		menu(R.id.action_new_game);
		ok();
	}

	private void variantTwo() {
		pref("pref_sixth_color_used", true);
		pref("pref_sixth_color_variant_two_used", true);
		newGame();
	}

	private void hint(int menuId, int... cards) {
		menu(menuId);
		for (int card : cards) {
			// List items are card positions in order, so card n is item n - 1; each click toggles
			// that card's check.
			shadowOf(dialog()).clickOnItem(card - 1);
		}
		ok();
	}

	/** Clicks a button that opens a popup and picks one of its items. */
	private void choose(int buttonId, int popupId) {
		click(buttonId);
		popup(popupId);
	}

	private void assertColors(int card, int... possible) {
		// Indexed by colour 1 to 6, index 0 unused; every colour not listed must be unchecked, and
		// the message names card and colour on failure.
		boolean[] expected = new boolean[7];
		for (int color : possible) {
			expected[color] = true;
		}
		for (int color = 1; color <= 6; color++) {
			assertEquals("card " + card + " colour " + color, expected[color],
					checked(Constants.CHECKBOX_COLOR[card][color]));
		}
	}

	private void pickMax(int menuId, int min, int max, int value) {
		menu(menuId);
		// The picker is the first child of the dialog's custom frame; its range is checked before
		// the value is set and confirmed.
		NumberPicker picker = (NumberPicker) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
		assertEquals(min, picker.getMinValue());
		assertEquals(max, picker.getMaxValue());
		picker.setValue(value);
		ok();
	}

	/** Long-presses a part of a card and drops what that drag carries on a gap. */
	private void drag(int partId, int gap) {
		// Cleared first so clip data left by an earlier drag can't stand in for this one.
		ShadowWindowManagerGlobal.clearLastDragClipData();
		// The long press must be handled, which is where the drag starts and its clip data is
		// recorded.
		assertTrue(view(partId).performLongClick());
		ClipData data = ShadowWindowManagerGlobal.getLastDragClipData();
		View gapView = view(Constants.CARD_GAP_VIEW[gap]);
		// The gap first sees the drag start with the clip description, as a real drag would, and
		// only then the drop carrying the data.
		gapView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
				.setClipDescription(data.getDescription()).build());
		gapView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
				.setClipDescription(data.getDescription()).setClipData(data).build());
		idle();
	}

	private AlertDialog back() {
		activity.onBackPressed();
		// Taken before idling, because the about dialog created once the looper runs could
		// otherwise become the latest dialog.
		AlertDialog exit = dialog();
		idle();
		return exit;
	}
}
