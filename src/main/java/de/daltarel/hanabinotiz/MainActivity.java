/*
 * Keeps one player's notes for a card game. For each hand slot (five, or four when the preference
 * says so) it tracks which digits 1..5 and which colors are still possible, the announced digit
 * and color, and an aging counter, plus counters for hints, lightnings and illegal information.
 * All of that state lives in static fields of the nested PlaceholderFragment; click handlers,
 * dialog fragments and the drag listener change it through static methods and then copy it into
 * views with the render methods. PlaceholderFragment.onCreateView must run first, because it
 * inflates the layout into mRootView, sets mActivity and mContext and resets the game.
 * Long-pressing a card's controls starts a drag onto a gap between slots, which reorders the slots
 * and, when dragged from the card button, clears the card first.
 */
package de.daltarel.hanabinotiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends ActionBarActivity {

	/**
	 * Set in onCreateOptionsMenu. renderMaxHintMenuItem and renderMaxLightningMenuItem dereference
	 * it, so they may run only after the options menu has been built.
	 */
	private Menu mMainMenu;
	/**
	 * Cached from the preferences by getPreferencesForNewGame, which runs in onCreate and whenever
	 * the new-game dialog is built. Dialogs, popups and setSixthColorItems read this field rather
	 * than the preferences, so a changed setting is picked up only when the new-game dialog opens.
	 */
	private boolean isCardsInPlayFive = true;
	/**
	 * Together with isSixthColorVariantTwoUsed, chooses between the plain color-clue logic and the
	 * variant-two rules, where a card of color 6 must be among the ticked cards for every color
	 * clue. It also decides whether the six-color popup menu and the color-6 checkboxes appear.
	 */
	private boolean isSixthColorUsed = false;
	private boolean isSixthColorVariantTwoUsed = false;

	/**
	 * Every field is static, so a new fragment instance works on the same state as an old one. The
	 * static methods can therefore be called from the activity and its dialogs without a reference
	 * to the fragment. onCreateView calls resetGame, so each newly created fragment view starts a
	 * fresh game.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * The one card model; every caller addresses slots as 1..5.
		 */
		private static CardSet mCardSet = new CardSet();

		/**
		 * Raised by the illegal-information button and zeroed by resetGame and the new-game
		 * dialog; it has no upper limit.
		 */
		private static int mIllegalInformationCounter = 0;
		/**
		 * resetMaxHints restores the default of 8. setMaxHints accepts only values inside the
		 * range given by the constants.
		 */
		private static int mMaxHints = 8;
		/**
		 * Static initializers run in textual order, so this reads mMaxHints after it is set and
		 * starts at 8. Afterwards the hint and junk buttons move it between 0 and mMaxHints.
		 */
		private static int mHintCounter = mMaxHints;
		/**
		 * resetMaxLightnings restores 3, and setMaxLightnings ignores values outside the
		 * constants' range. renderLightningCounter reads this field directly to detect the end
		 * state.
		 */
		private static int mMaxLightnings = 3;
		/**
		 * Counts lightnings upward from 0 with no cap in the model. renderLightningCounter shows
		 * the red end state when the count equals mMaxLightnings.
		 */
		private static int mLightningCounter = 0;
		private static boolean mIsCardsInPlayFive = true;

		/**
		 * A slot is its array index. Moving cards swaps Card references between indices, so a
		 * card's value, possibilities and aging counter travel together.
		 */
		public static class CardSet {

			// index 0 is unused, cards are numbered 1..5
			private Card[] mCardArray = new Card[6];

			/**
			 * Fills indices 1..NUMBER_OF_CARDS only. Index 0 stays null, so every accessor below
			 * that dereferences a card throws NullPointerException when given card number 0.
			 */
			public CardSet() {
				for (int cardNumber = 1; cardNumber <= Constants.NUMBER_OF_CARDS; cardNumber++) {
					mCardArray[cardNumber] = new Card();
				}
			}

			/**
			 * Returns the live Card, not a copy, so changes made through it change the model
			 * directly.
			 */
			public Card getCard(int cardNumber) {
				return mCardArray[cardNumber];
			}

			public void setCard(int cardNumber, Card card) {
				mCardArray[cardNumber] = card;
			}

			public CardValue getCardValue(int cardNumber) {
				return mCardArray[cardNumber].getValue();
			}

			public void setCardValue(int cardNumber, CardValue cardValue) {
				mCardArray[cardNumber].setValue(cardValue);
			}

			/**
			 * CardValue.reset mutates the object the card already holds, so writing it back stores
			 * the same reference. The reset sets digit and color to 0, which means "not
			 * announced". The reset and zero helpers below follow the same pattern.
			 */
			public void resetCardValue(int cardNumber) {
				CardValue value = mCardArray[cardNumber].getValue();
				value.reset();
				mCardArray[cardNumber].setValue(value);
			}

			public PossibleDigits getPossibleDigits(int cardNumber) {
				return mCardArray[cardNumber].getDigits();
			}

			public void setPossibleDigits(int cardNumber, PossibleDigits digits) {
				mCardArray[cardNumber].setDigits(digits);
			}

			public void resetPossibleDigits(int cardNumber) {
				PossibleDigits digits = mCardArray[cardNumber].getDigits();
				digits.reset();
				mCardArray[cardNumber].setDigits(digits);
			}

			public void zeroPossibleDigits(int cardNumber) {
				PossibleDigits digits = mCardArray[cardNumber].getDigits();
				digits.zero();
				mCardArray[cardNumber].setDigits(digits);
			}

			/**
			 * Returns true only when this call unchecked a digit and left no digit possible;
			 * checking a digit never reports empty. setPossibleDigitPreventZero uses the result to
			 * undo the uncheck. Example: a card with only digit 3 possible returns true when 3 is
			 * unchecked.
			 */
			public boolean setPossibleDigit(int cardNumber, int checkboxNumber,
					boolean isChecked) {
				boolean retVal = false;

				mCardArray[cardNumber].setDigit(checkboxNumber, isChecked);

				if (!isChecked) {
					PossibleDigits digits = mCardArray[cardNumber].getDigits();
					retVal = digits.areZero();
				}

				return retVal;
			}

			public PossibleColors getPossibleColors(int cardNumber) {
				return mCardArray[cardNumber].getColors();
			}

			public void setPossibleColors(int cardNumber,
					PossibleColors colors) {
				mCardArray[cardNumber].setColors(colors);
			}

			public void resetPossibleColors(int cardNumber) {
				PossibleColors colors = mCardArray[cardNumber].getColors();
				colors.reset();
				mCardArray[cardNumber].setColors(colors);
			}

			public void zeroPossibleColors(int cardNumber) {
				PossibleColors colors = mCardArray[cardNumber].getColors();
				colors.zero();
				mCardArray[cardNumber].setColors(colors);
			}

			/**
			 * Same contract for colors: true only after an uncheck that leaves none of indices
			 * 1..NUMBER_OF_COLOR_CHECKBOXES possible.
			 */
			public boolean setPossibleColor(int cardNumber,
					int checkboxNumber, boolean isChecked) {
				boolean retVal = false;

				mCardArray[cardNumber].setColor(checkboxNumber, isChecked);

				if (!isChecked) {
					PossibleColors colors = mCardArray[cardNumber].getColors();
					retVal = colors.areZero();
				}

				return retVal;
			}

			/**
			 * The announced color number: 0 for none, otherwise 1..6. The renderer uses it
			 * directly as an index into Constants.COLOR_NAME and COLOR_OF_COLOR_NAME.
			 */
			public int getCardValueColor(int cardNumber) {
				return mCardArray[cardNumber].getValue().getColor();
			}

			public void setCardValueColor(int cardNumber, int color) {
				CardValue cardValue = mCardArray[cardNumber].getValue();
				cardValue.setColor(color);
				mCardArray[cardNumber].setValue(cardValue);
			}

			public void resetCardValueColor(int cardNumber) {
				CardValue cardValue = mCardArray[cardNumber].getValue();
				cardValue.setColor(0);
				mCardArray[cardNumber].setValue(cardValue);
			}

			/**
			 * The announced digit: 0 for none, otherwise 1..5. The renderer uses it directly as an
			 * index into Constants.DIGIT_NAME.
			 */
			public int getCardValueDigit(int cardNumber) {
				return mCardArray[cardNumber].getValue().getDigit();
			}

			public void setCardValueDigit(int cardNumber, int digit) {
				CardValue cardValue = mCardArray[cardNumber].getValue();
				cardValue.setDigit(digit);
				mCardArray[cardNumber].setValue(cardValue);
			}

			public void resetCardValueDigit(int cardNumber) {
				CardValue cardValue = mCardArray[cardNumber].getValue();
				cardValue.setDigit(0);
				mCardArray[cardNumber].setValue(cardValue);
			}

			/**
			 * Each time any card is cleared, every slot's counter rises by one and the cleared
			 * slot's counter goes back to 0.
			 */
			public int getAgingCounter(int cardNumber) {
				return mCardArray[cardNumber].getAgingCounter();
			}

			public void setAgingCounter(int cardNumber, int agingCounter) {
				mCardArray[cardNumber].setAgingCounter(agingCounter);
			}

			public void resetAgingCounter(int cardNumber) {
				mCardArray[cardNumber].setAgingCounter(0);
			}
			
			/**
			 * Exposes the live array. Replacing it through setCardSet changes which Card objects
			 * every slot accessor sees.
			 */
			public Card[] getCardSet() {
				return mCardArray;
			}
			
			public void setCardSet(Card[] cardSet) {
				mCardArray = cardSet;
			}			
			
			/**
			 * A non-static inner class, so Card objects are created from an enclosing CardSet, as
			 * its constructor does. A new Card has nothing announced, all digits and colors
			 * possible and an aging counter of 0.
			 */
			public class Card {

				private CardValue mCardValue = new CardValue();
				private PossibleDigits mDigits = new PossibleDigits();
				private PossibleColors mColors = new PossibleColors();
				private int mAgingCounter = 0;

				/**
				 * Puts the card back into the state a new Card starts in, mutating the held
				 * objects in place.
				 */
				public void reset() {
					mCardValue.reset();
					mDigits.reset();
					mColors.reset();
					mAgingCounter = 0;
				}
				
				public CardValue getValue() {
					return mCardValue;
				}

				public void setValue(CardValue cardValue) {
					mCardValue = cardValue;
				}

				public int getAgingCounter() {
					return mAgingCounter;
				}

				public void setAgingCounter(int agingCounter) {
					mAgingCounter = agingCounter;
				}

				public PossibleDigits getDigits() {
					return mDigits;
				}

				public void setDigits(PossibleDigits digits) {
					mDigits = digits;
				}

				/**
				 * Changes one flag in place on the held PossibleDigits. PossibleDigits.set ignores
				 * indices of 0 or below.
				 */
				public void setDigit(int checkboxNumber, boolean isChecked) {
					mDigits.set(checkboxNumber, isChecked);
				}

				public PossibleColors getColors() {
					return mColors;
				}

				public void setColors(PossibleColors colors) {
					mColors = colors;
				}

				public void setColor(int checkboxNumber, boolean isChecked) {
					mColors.set(checkboxNumber, isChecked);
				}

			}

			/**
			 * Both fields use 0 for "not announced", which is also the state reset() returns them
			 * to.
			 */
			public class CardValue {

				private int mCardDigit = 0;
				private int mCardColor = 0;

				public void reset() {
					mCardDigit = 0;
					mCardColor = 0;
				}

				public int getColor() {
					return mCardColor;
				}

				public void setColor(int cardColor) {
					mCardColor = cardColor;
				}

				public int getDigit() {
					return mCardDigit;
				}

				public void setDigit(int cardDigit) {
					mCardDigit = cardDigit;
				}

			}

			/**
			 * Flags indexed by color number starting at 1. set never writes index 0 of the array
			 * and get never reads it.
			 */
			public class PossibleColors {

				private boolean[] mPossibleColorData = new boolean[Constants.NUMBER_OF_COLOR_VALUES];

				/**
				 * A new set starts with every color checkbox index marked possible.
				 */
				public PossibleColors() {
					reset();
				}

				public void reset() {
					for (int i = 1; i <= Constants.NUMBER_OF_COLOR_CHECKBOXES; i++) {
						set(i, true);
					}
				}

				public void zero() {
					for (int i = 1; i <= Constants.NUMBER_OF_COLOR_CHECKBOXES; i++) {
						set(i, false);
					}
				}

				/**
				 * Scans every index without an early exit. It returns true for an all-false set,
				 * which the prevent-zero helpers treat as a card that cannot exist.
				 */
				public boolean areZero() {
					boolean retVal = true;

					for (int i = 1; i <= Constants.NUMBER_OF_COLOR_CHECKBOXES; i++) {
						if (get(i)) {
							retVal = false;
						}
					}

					return retVal;
				}

				public boolean[] getColorData() {
					return mPossibleColorData;
				}

				public void setColorData(boolean[] colorData) {
					mPossibleColorData = colorData;
				}

				/**
				 * An index of 0 or below returns true without reading the array, so a lookup with
				 * the "not announced" color 0 reports possible. set likewise ignores such indices.
				 * Example: get(0) is true, while get(6) reads the stored flag.
				 */
				public boolean get(int index) {
					boolean retVal = true;

					if (index > 0) {
						retVal = mPossibleColorData[index];
					}

					return retVal;
				}

				public void set(int index, boolean value) {
					if (index > 0) {
						mPossibleColorData[index] = value;
					}
				}
			}

			/**
			 * Same layout and rules as PossibleColors, for digit indices
			 * 1..NUMBER_OF_DIGIT_CHECKBOXES.
			 */
			public class PossibleDigits {

				private boolean[] mPossibleDigitData = new boolean[Constants.NUMBER_OF_DIGIT_VALUES];

				public PossibleDigits() {
					reset();
				}

				public void reset() {
					for (int i = 1; i <= Constants.NUMBER_OF_DIGIT_CHECKBOXES; i++) {
						set(i, true);
					}
				}

				public void zero() {
					for (int i = 1; i <= Constants.NUMBER_OF_DIGIT_CHECKBOXES; i++) {
						set(i, false);
					}
				}

				public boolean areZero() {
					boolean retVal = true;

					for (int i = 1; i <= Constants.NUMBER_OF_DIGIT_CHECKBOXES; i++) {
						if (get(i)) {
							retVal = false;
						}
					}

					return retVal;
				}

				public boolean[] getDigitData() {
					return mPossibleDigitData;
				}

				public void setDigitData(boolean[] digitData) {

				}

				/**
				 * As with colors, an index of 0 or below yields true without touching the array.
				 */
				public boolean get(int index) {
					boolean retVal = true;

					if (index > 0) {
						retVal = mPossibleDigitData[index];
					}

					return retVal;
				}

				public void set(int index, boolean value) {
					if (index > 0) {
						mPossibleDigitData[index] = value;
					}
				}

			}

		}

		/**
		 * Works in place on whatever Card sits in the slot. All digits and colors become possible
		 * again, and the announced value and the aging counter return to 0.
		 */
		public static void resetCard(int cardNumber) {
			mCardSet.resetPossibleDigits(cardNumber);
			mCardSet.resetPossibleColors(cardNumber);
			mCardSet.resetCardValue(cardNumber);
			mCardSet.resetAgingCounter(cardNumber);
		}
		
		public static void resetCards() {
			for (int cardNumber = 1; cardNumber <= Constants.NUMBER_OF_CARDS; cardNumber++) {
				resetCard(cardNumber);
			}
		}
		
		/**
		 * Resets the cards, the illegal-information, lightning and hint counters, and the maximum
		 * number of hints; the maximum number of lightnings stays as chosen. resetHintCounter runs
		 * before resetMaxHints, so the counter is refilled from the maximum in force at that
		 * moment. With a chosen maximum of 5, the counter becomes 5 while the maximum returns to
		 * 8.
		 */
		public static void resetGame() {
			resetCards();
			resetIllegalInformationCounter();
			resetLightningCounter();
			resetHintCounter();
			resetMaxHints();
		}

		/**
		 * Translates a slot and digit number into a checkbox view id through a fixed table. Any
		 * number outside 1..5 leaves the result at 0.
		 */
		private static int findDigitCheckboxByNumber(int cardNumber,
				int digitNumber) {
			int retVal = 0;
			switch (cardNumber) {
			case 1:
				switch (digitNumber) {
				case 1:
					retVal = R.id.checkboxCard1Digit1;
					break;
				case 2:
					retVal = R.id.checkboxCard1Digit2;
					break;
				case 3:
					retVal = R.id.checkboxCard1Digit3;
					break;
				case 4:
					retVal = R.id.checkboxCard1Digit4;
					break;
				case 5:
					retVal = R.id.checkboxCard1Digit5;
					break;
				}
				break;
			case 2:
				switch (digitNumber) {
				case 1:
					retVal = R.id.checkboxCard2Digit1;
					break;
				case 2:
					retVal = R.id.checkboxCard2Digit2;
					break;
				case 3:
					retVal = R.id.checkboxCard2Digit3;
					break;
				case 4:
					retVal = R.id.checkboxCard2Digit4;
					break;
				case 5:
					retVal = R.id.checkboxCard2Digit5;
					break;
				}
				break;
			case 3:
				switch (digitNumber) {
				case 1:
					retVal = R.id.checkboxCard3Digit1;
					break;
				case 2:
					retVal = R.id.checkboxCard3Digit2;
					break;
				case 3:
					retVal = R.id.checkboxCard3Digit3;
					break;
				case 4:
					retVal = R.id.checkboxCard3Digit4;
					break;
				case 5:
					retVal = R.id.checkboxCard3Digit5;
					break;
				}
				break;
			case 4:
				switch (digitNumber) {
				case 1:
					retVal = R.id.checkboxCard4Digit1;
					break;
				case 2:
					retVal = R.id.checkboxCard4Digit2;
					break;
				case 3:
					retVal = R.id.checkboxCard4Digit3;
					break;
				case 4:
					retVal = R.id.checkboxCard4Digit4;
					break;
				case 5:
					retVal = R.id.checkboxCard4Digit5;
					break;
				}
				break;
			case 5:
				switch (digitNumber) {
				case 1:
					retVal = R.id.checkboxCard5Digit1;
					break;
				case 2:
					retVal = R.id.checkboxCard5Digit2;
					break;
				case 3:
					retVal = R.id.checkboxCard5Digit3;
					break;
				case 4:
					retVal = R.id.checkboxCard5Digit4;
					break;
				case 5:
					retVal = R.id.checkboxCard5Digit5;
					break;
				}
				break;
			}
			return retVal;
		}

		/**
		 * Public because the activity's renderColorCheckboxes also uses it. Colors run 1..6; any
		 * other pair yields 0.
		 */
		public static int findColorCheckboxByNumber(int cardNumber,
				int colorNumber) {
			int retVal = 0;
			switch (cardNumber) {
			case 1:
				switch (colorNumber) {
				case 1:
					retVal = R.id.checkboxCard1Color1;
					break;
				case 2:
					retVal = R.id.checkboxCard1Color2;
					break;
				case 3:
					retVal = R.id.checkboxCard1Color3;
					break;
				case 4:
					retVal = R.id.checkboxCard1Color4;
					break;
				case 5:
					retVal = R.id.checkboxCard1Color5;
					break;
				case 6:
					retVal = R.id.checkboxCard1Color6;
					break;
				}
				break;
			case 2:
				switch (colorNumber) {
				case 1:
					retVal = R.id.checkboxCard2Color1;
					break;
				case 2:
					retVal = R.id.checkboxCard2Color2;
					break;
				case 3:
					retVal = R.id.checkboxCard2Color3;
					break;
				case 4:
					retVal = R.id.checkboxCard2Color4;
					break;
				case 5:
					retVal = R.id.checkboxCard2Color5;
					break;
				case 6:
					retVal = R.id.checkboxCard2Color6;
					break;
				}
				break;
			case 3:
				switch (colorNumber) {
				case 1:
					retVal = R.id.checkboxCard3Color1;
					break;
				case 2:
					retVal = R.id.checkboxCard3Color2;
					break;
				case 3:
					retVal = R.id.checkboxCard3Color3;
					break;
				case 4:
					retVal = R.id.checkboxCard3Color4;
					break;
				case 5:
					retVal = R.id.checkboxCard3Color5;
					break;
				case 6:
					retVal = R.id.checkboxCard3Color6;
					break;
				}
				break;
			case 4:
				switch (colorNumber) {
				case 1:
					retVal = R.id.checkboxCard4Color1;
					break;
				case 2:
					retVal = R.id.checkboxCard4Color2;
					break;
				case 3:
					retVal = R.id.checkboxCard4Color3;
					break;
				case 4:
					retVal = R.id.checkboxCard4Color4;
					break;
				case 5:
					retVal = R.id.checkboxCard4Color5;
					break;
				case 6:
					retVal = R.id.checkboxCard4Color6;
					break;
				}
				break;
			case 5:
				switch (colorNumber) {
				case 1:
					retVal = R.id.checkboxCard5Color1;
					break;
				case 2:
					retVal = R.id.checkboxCard5Color2;
					break;
				case 3:
					retVal = R.id.checkboxCard5Color3;
					break;
				case 4:
					retVal = R.id.checkboxCard5Color4;
					break;
				case 5:
					retVal = R.id.checkboxCard5Color5;
					break;
				case 6:
					retVal = R.id.checkboxCard5Color6;
					break;
				}
				break;
			}
			return retVal;
		}

		/**
		 * Maps slot 1..5 to its aging-counter TextView id, and any other number to 0.
		 */
		private static int findAgingCounterByNumber(int cardNumber) {
			int retVal = 0;
			switch (cardNumber) {
			case 1:
				retVal = R.id.agingCounter1;
				break;
			case 2:
				retVal = R.id.agingCounter2;
				break;
			case 3:
				retVal = R.id.agingCounter3;
				break;
			case 4:
				retVal = R.id.agingCounter4;
				break;
			case 5:
				retVal = R.id.agingCounter5;
				break;
			}
			return retVal;
		}

		/**
		 * Each renderCardByFragment call also redraws all aging counters, so a full render writes
		 * them once per slot. The result is the same each time, only repeated.
		 */
		public static void renderCardsByFragment() {
			for (int cardNumber = 1; cardNumber <= Constants.NUMBER_OF_CARDS; cardNumber++) {
				renderCardByFragment(cardNumber);
			}
		}

		/**
		 * Redraws all five aging counters, not just this card's, because clearing one card changes
		 * every card's counter. mRootView must already be set by onCreateView.
		 */
		public static void renderCardByFragment(int cardNumber) {
			renderDigitCheckboxesByFragment(cardNumber);
			renderColorCheckboxesByFragment(cardNumber);
			renderCardValueByFragment(cardNumber);
			renderAgingCountersByFragment();
		}

		/**
		 * Copies the model into the view: each digit checkbox of the slot is set to its flag, so
		 * after this call the checkboxes match the model.
		 */
		public static void renderDigitCheckboxesByFragment(int cardNumber) {
			CardSet.PossibleDigits digits = getPossibleDigits(cardNumber);

			for (int checkboxNumber = 1; checkboxNumber <= Constants.NUMBER_OF_DIGIT_CHECKBOXES; checkboxNumber++) {
				((CheckBox) mRootView
						.findViewById(findDigitCheckboxByNumber(cardNumber,
								checkboxNumber)))
						.setChecked(digits.get(checkboxNumber));
			}
		}

		/**
		 * Same copy for the color checkboxes, including color 6 whether it is visible or not.
		 */
		public static void renderColorCheckboxesByFragment(int cardNumber) {
			CardSet.PossibleColors colors = getPossibleColors(cardNumber);

			for (int checkboxNumber = 1; checkboxNumber <= Constants.NUMBER_OF_COLOR_CHECKBOXES; checkboxNumber++) {
				((CheckBox) mRootView
						.findViewById(findColorCheckboxByNumber(cardNumber,
								checkboxNumber))).setChecked(colors.get(checkboxNumber));
			}

		}

		/**
		 * The announced digit and color index Constants.DIGIT_NAME, COLOR_NAME and
		 * COLOR_OF_COLOR_NAME directly, so entry 0 of each array serves the "not announced" state.
		 * The color button takes both its label and its background from the same color number.
		 */
		public static void renderCardValueByFragment(int cardNumber) {
			int number = getCardValueDigit(cardNumber);
			((Button) mRootView
					.findViewById(Constants.BUTTON_DIGIT[cardNumber]))
					.setText(mContext
							.getString(Constants.DIGIT_NAME[number]));

			int color = getCardValueColor(cardNumber);

			((Button) mRootView
					.findViewById(Constants.BUTTON_COLOR[cardNumber]))
					.setText(mContext
							.getString(Constants.COLOR_NAME[color]));

			Resources res = mActivity.getResources();
			((Button) mRootView
					.findViewById(Constants.BUTTON_COLOR[cardNumber]))
					.setBackgroundColor(res
							.getColor(Constants.COLOR_OF_COLOR_NAME[color]));
		}

		public static void renderAgingCountersByFragment() {

			for (int cardNumber = 1; cardNumber <= Constants.NUMBER_OF_CARDS; cardNumber++) {
				int agingCounter = getAgingCounter(cardNumber);
				// The trailing space is part of the displayed text.
				String counter = String.valueOf(agingCounter) + " ";
				((TextView) mRootView
						.findViewById(findAgingCounterByNumber(cardNumber)))
						.setText(counter);
			}
		}

		public static CardSet.Card getCard(int cardNumber) {
			return mCardSet.getCard(cardNumber);
		}

		public static void setCard(int cardNumber, CardSet.Card card) {
			mCardSet.setCard(cardNumber, card);
		}

		/**
		 * Swaps the Card references in two slots; nothing inside either card changes.
		 */
		public static void exchangeTwoCardsByFragment(int cardNumber1,
				int cardNumber2) {
			CardSet.Card card1 = getCard(cardNumber1);
			CardSet.Card card2 = getCard(cardNumber2);

			setCard(cardNumber1, card2);
			setCard(cardNumber2, card1);
		}

		/**
		 * Moves the card in slot cardNumber next to gap slotNumber by a chain of swaps, one per
		 * call, which shifts the cards in between by one slot. Each gap is numbered so that the
		 * call changes nothing when the card already touches it.
		 */
		public static void moveCardToSlotByFragment(int cardNumber,
				int slotNumber) {

			// Stops when the card number equals the gap number or exceeds it by one. Example: card
			// 1 and gap 0, or card 5 and gap 5, leave the order unchanged.
			boolean exitRecursionOnEqual = (cardNumber == slotNumber);
			boolean exitRecursionOnOneGreater = (cardNumber == slotNumber + 1);
			boolean exitRecursion = exitRecursionOnEqual
					|| exitRecursionOnOneGreater;

			if (!exitRecursion) {
				// Moving toward lower slots: the card lands in slot gap + 1. Trace with A B C D E
				// in slots 1..5, moving slot 4 to gap 1: swapping 4 and 2 gives A D C B E. The
				// call (4,2) swaps 4 and 3, giving A D B C E. The call (4,3) stops because 4 = 3 +
				// 1.
				if (cardNumber > slotNumber) {
					exchangeTwoCardsByFragment(cardNumber, slotNumber + 1);
					moveCardToSlotByFragment(cardNumber, slotNumber + 1);
				} else {
					// Moving toward higher slots: the card lands in slot gap. Trace moving slot 2
					// to gap 4 from A B C D E: swapping 2 and 4 gives A D C B E. The call (2,3)
					// swaps 2 and 3, giving A C D B E. The call (2,2) stops.
					exchangeTwoCardsByFragment(cardNumber, slotNumber);
					moveCardToSlotByFragment(cardNumber, slotNumber - 1);
				}
			}
		}

		public static int getCardValueDigit(int cardNumber) {
			return mCardSet.getCardValueDigit(cardNumber);
		}

		public static void setCardValueDigit(int cardNumber, int digit) {
			mCardSet.setCardValueDigit(cardNumber, digit);
		}

		public static void resetCardValueDigit(int cardNumber) {
			mCardSet.resetCardValueDigit(cardNumber);
		}

		public static int getCardValueColor(int cardNumber) {
			return mCardSet.getCardValueColor(cardNumber);
		}

		public static void setCardValueColor(int cardNumber, int color) {
			mCardSet.setCardValueColor(cardNumber, color);
		}

		public static void resetCardValueColor(int cardNumber) {
			mCardSet.resetCardValueColor(cardNumber);
		}

		public static CardSet.PossibleDigits getPossibleDigits(int cardNumber) {
			return mCardSet.getPossibleDigits(cardNumber);
		}

		public static void setPossibleDigits(int cardNumber,
				CardSet.PossibleDigits digits) {
			mCardSet.setPossibleDigits(cardNumber, digits);
		}

		public static void resetPossibleDigits(int cardNumber) {
			mCardSet.resetPossibleDigits(cardNumber);
		}

		public static void zeroPossibleDigits(int cardNumber) {
			mCardSet.zeroPossibleDigits(cardNumber);
		}

		public static boolean setPossibleDigit(int cardNumber,
				int checkboxNumber, boolean isChecked) {
			return mCardSet.setPossibleDigit(cardNumber, checkboxNumber,
					isChecked);
		}

		/**
		 * Applies the digit change. If that leaves no digit possible, it toggles the given
		 * checkbox back and writes the checkbox's state into the model, so a card keeps at least
		 * one possible digit. Both set calls store the same flag; only the second call's emptiness
		 * result is used. Example: only digit 2 is possible and the user unchecks 2. The set
		 * reports empty, the checkbox flips back to checked, and digit 2 is possible again.
		 */
		public static void setPossibleDigitPreventZero(int cardNumber,
				int checkboxNumber, boolean isChecked, CheckBox checkBox) {
			mCardSet.setPossibleDigit(cardNumber, checkboxNumber, isChecked);

			boolean arePossibleDigitsEmpty = setPossibleDigit(cardNumber,
					checkboxNumber, isChecked);

			if (arePossibleDigitsEmpty) {
				checkBox.toggle();
				setPossibleDigit(cardNumber, checkboxNumber,
						checkBox.isChecked());
			}
		}

		public static CardSet.PossibleColors getPossibleColors(int cardNumber) {
			return mCardSet.getPossibleColors(cardNumber);
		}

		public static void setPossibleColors(int cardNumber,
				CardSet.PossibleColors colors) {
			mCardSet.setPossibleColors(cardNumber, colors);
		}

		public static void resetPossibleColors(int cardNumber) {
			mCardSet.resetPossibleColors(cardNumber);
		}

		public static void zeroPossibleColors(int cardNumber) {
			mCardSet.zeroPossibleColors(cardNumber);
		}

		public static boolean setPossibleColor(int cardNumber,
				int checkboxNumber, boolean isChecked) {
			return mCardSet.setPossibleColor(cardNumber, checkboxNumber,
					isChecked);
		}

		/**
		 * Same rule for colors: if an uncheck empties the set, the checkbox is toggled back and
		 * its state restored in the model.
		 */
		public static void setPossibleColorPreventZero(int cardNumber,
				int checkboxNumber, boolean isChecked, CheckBox checkBox) {
			boolean arePossibleColorsEmpty = setPossibleColor(cardNumber,
					checkboxNumber, isChecked);

			if (arePossibleColorsEmpty) {
				checkBox.toggle();
				setPossibleColor(cardNumber, checkboxNumber,
						checkBox.isChecked());
			}
		}

		public static void resetCardValue(int cardNumber) {
			mCardSet.resetCardValue(cardNumber);
		}

		/**
		 * No upper bound; returns the counter after the increment.
		 */
		public static int incrementAgingCounter(int cardNumber) {
			int counter = mCardSet.getAgingCounter(cardNumber);

			counter++;

			mCardSet.setAgingCounter(cardNumber, counter);

			return counter;
		}

		public static int getAgingCounter(int cardNumber) {
			CardSet.Card card = mCardSet.getCard(cardNumber);
			return card.getAgingCounter();
		}

		public static void resetAgingCounter(int cardNumber) {
			mCardSet.resetAgingCounter(cardNumber);
		}

		public static void resetAgingCounters() {
			for (int cardNumber = 1; cardNumber <= Constants.NUMBER_OF_CARDS; cardNumber++) {
				resetAgingCounter(cardNumber);
			}
		}

		public static int getIllegalInformationCounter() {
			return mIllegalInformationCounter;
		}

		public static void incrementIllegalInformationCounter() {
			mIllegalInformationCounter++;
		}

		public static void resetIllegalInformationCounter() {
			mIllegalInformationCounter = 0;
		}	
		
		public static int getLightningCounter() {
			return mLightningCounter;
		}

		public static void incrementLightningCounter() {
			mLightningCounter++;
		}
		
		public static void resetLightningCounter() {
			mLightningCounter = 0;
		}
			
		public static void resetMaxLightnings() {
			mMaxLightnings = 3;
		}
		
		/**
		 * Out-of-range values are dropped without notice. The max-lightnings NumberPicker uses the
		 * same bounds, so every value it offers is accepted.
		 */
		public static void setMaxLightnings(int maxLightnings) {
			if (maxLightnings >= Constants.MINIMAL_MAX_LIGHTNINGS
					&& maxLightnings <= Constants.MAXIMAL_MAX_LIGHTNINGS) {
				mMaxLightnings = maxLightnings;
			}
		}
		
		public static int getMaxLightnings() {
			return mMaxLightnings;
		}		
		
		public static void resetMaxHints() {
			mMaxHints = 8;
		}
		
		/**
		 * Same rule for hints; the max-hints NumberPicker uses the same bounds.
		 */
		public static void setMaxHints(int maxHints	) {
			if (maxHints >= Constants.MINIMAL_MAX_HINTS
					&& maxHints <= Constants.MAXIMAL_MAX_HINTS) {
				mMaxHints = maxHints;
			}
		}
		
		public static int getMaxHints() {
			return mMaxHints;
		}
		
		public static int getHintCounter() {
			return mHintCounter;
		}
		
		/**
		 * No range check. renderHintCounter uses it to pull the counter down when the maximum has
		 * been lowered below it.
		 */
		public static void setHintCounter(int hintCounter) {
			mHintCounter = hintCounter;
		}
		
		/**
		 * Floors at 0, so the Hint button cannot spend a hint that does not exist.
		 */
		public static void decrementHintCounter() {
			if (mHintCounter > 0) {
				mHintCounter--;
			}
		}
		
		/**
		 * Caps at the current mMaxHints, read at the time of the call.
		 */
		public static void incrementHintCounter() {
			if (mHintCounter < mMaxHints) {
				mHintCounter++;
			}
		}
		
		public static void resetHintCounter() {
			mHintCounter = mMaxHints;
		}

		/**
		 * Overwritten by every prepareViewToBeDraggedForMove call. After onCreateView it holds the
		 * last slot's layout, and every move shadow is sized from that view.
		 */
		private static View mViewToBeShadowedForMove;
		/**
		 * Likewise ends as the last slot's card button; every clear-and-move shadow takes its size
		 * from it.
		 */
		private static View mViewToBeShadowedForClearAndMove;
		/**
		 * Set by onCreateView. Every render...ByFragment method looks its views up here and cannot
		 * work while this is still null.
		 */
		private static View mRootView;
		/**
		 * Set near the end of onCreateView. The drag listener uses it for strings, and
		 * renderCardValueByFragment for resources.
		 */
		private static FragmentActivity mActivity;
		/**
		 * The application context, used for toasts and for the default shared preferences.
		 */
		private static Context mContext;
		/**
		 * The background a gap view gets back when a drag drops or ends, read from the color_bg
		 * color resource in onCreateView.
		 */
		private static int mColorBackground;

		/**
		 * Sizes the shadow from mViewToBeShadowedForClearAndMove rather than from the view given
		 * to the constructor, and draws a solid color instead of the view's image. The static
		 * shadow field is shared by all instances and replaced on each construction.
		 */
		private static class MyDragClearAndMoveShadowBuilder extends
				View.DragShadowBuilder {

			// The drag shadow image, defined as a drawable thing
			private static Drawable shadow;

			public MyDragClearAndMoveShadowBuilder(View view) {

				// Stores the View parameter passed to the builder.
				super(view);

				// Creates a draggable image that will fill the Canvas provided
				// by the system.
				shadow = new ColorDrawable(Color.MAGENTA);

			}

			// Defines a callback that sends the drag shadow dimensions and
			// touch point back to the system.
			@Override
			public void onProvideShadowMetrics(Point size, Point touch) {
				// Sets the width of the shadow to half the width of the
				// shadowed View
				final int width = mViewToBeShadowedForClearAndMove
						.getWidth() / 2;

				// Sets the height of the shadow to half the height of the
				// shadowed View
				final int height = mViewToBeShadowedForClearAndMove
						.getHeight() / 2;

				// The drag shadow is a ColorDrawable. This sets its dimensions
				// to be the same as the Canvas that the system will provide.
				shadow.setBounds(0, 0, width, height);

				// Sets the size parameter's width and height values. These get
				// back to the system through the size parameter.
				size.set(width, height);

				// Sets the touch point's position to be in the middle of the
				// drag shadow
				touch.set(width / 2, height / 2);
			}

			// Defines a callback that draws the drag shadow.
			@Override
			public void onDrawShadow(Canvas canvas) {
				// Draws the ColorDrawable in the Canvas passed in from the
				// system.
				shadow.draw(canvas);
			}
		}

		/**
		 * Shadow for a move drag, built the same way from mViewToBeShadowedForMove: half its
		 * width and height, touched at the centre.
		 */
		private static class MyDragMoveShadowBuilder extends
				View.DragShadowBuilder {

			// The drag shadow image, defined as a drawable thing
			private static Drawable shadow;

			public MyDragMoveShadowBuilder(View view) {

				// Stores the View parameter passed to the builder.
				super(view);

				// Creates a draggable image that will fill the Canvas provided
				// by the system.
				shadow = new ColorDrawable(Color.MAGENTA);

			}

			// Defines a callback that sends the drag shadow dimensions and
			// touch point back to the system.
			@Override
			public void onProvideShadowMetrics(Point size, Point touch) {
				// Sets the width of the shadow to half the width of the
				// shadowed View
				final int width = mViewToBeShadowedForMove.getWidth() / 2;

				// Sets the height of the shadow to half the height of the
				// shadowed View
				final int height = mViewToBeShadowedForMove.getHeight() / 2;

				// The drag shadow is a ColorDrawable. This sets its dimensions
				// to be the same as the Canvas that the system will provide.
				shadow.setBounds(0, 0, width, height);

				// Sets the size parameter's width and height values. These get
				// back to the system through the size parameter.
				size.set(width, height);

				// Sets the touch point's position to be in the middle of the
				// drag shadow
				touch.set(width / 2, height / 2);
			}

			// Defines a callback that draws the drag shadow.
			@Override
			public void onDrawShadow(Canvas canvas) {
				// Draws the ColorDrawable in the Canvas passed in from the
				// system.
				shadow.draw(canvas);
			}
		}

		/**
		 * One instance serves every gap view. The toast fields are static, so an event on any gap
		 * can cancel the toast shown for an earlier event.
		 */
		@SuppressWarnings("deprecation")
		private static class myDragMoveListener implements View.OnDragListener {

			private static Toast mToast;
			private static String mToastString;

			private void myDragListener() {
				mToastString = "";
				mToast = Toast.makeText(mContext, mToastString,
						Toast.LENGTH_SHORT);
			}

			// This is the method that the system calls when it dispatches a
			// drag event to the listener.
			@Override
			public boolean onDrag(View view, DragEvent event) {
				// Starts false, which is what the default branch returns.
				boolean retVal = false;

				// Defines a variable to store the action type for the incoming
				// event
				final int action = event.getAction();

				// Handles each of the expected events
				switch (action) {

				// Every gap view receives this event, so each one paints itself green and creates
				// a toast. Cancelling the previous toast before making a new one leaves a single
				// toast on screen.
				case DragEvent.ACTION_DRAG_STARTED:
					ClipDescription desc = event.getClipDescription();

					// Determines if this View can accept the dragged data
					if (desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

						view.setBackgroundColor(Color.GREEN);

						view.invalidate();

						// The clip label is the dragged view's tag, set by the
						// prepareViewToBeDragged... methods. Integer.parseInt throws
						// NumberFormatException for a label that is not a number.
						CharSequence label = desc.getLabel();

						// labels above 10 mark a drag for clear and move
						if (label != null) {
							if (Integer.parseInt(label.toString()) > 10) {
								mToastString = mActivity
										.getString(R.string.toastDragClearAndMoveCard);
							} else {
								mToastString = mActivity
										.getString(R.string.toastDragMoveCard);
							}
						} else {
							mToastString = mActivity
									.getString(R.string.toastDragNoCard);
						}

						if (mToast != null) {
							mToast.cancel();
						}

						// LENGTH_LONG toast, shown only when the drag-and-drop hint preference is
						// on, which is the default.
						mToast = Toast.makeText(mContext, mToastString,
								Toast.LENGTH_LONG);

						if (getIsShowHintsForDragAndDrop()) {
							mToast.show();
						}

						// returns true to indicate that the View can accept the
						// dragged data.
						retVal = true;
					} else {
						// Returns false. During the current drag and drop
						// operation, this View will not receive events again
						// until ACTION_DRAG_ENDED is sent.
						retVal = false;
					}

					break;

				case DragEvent.ACTION_DRAG_ENTERED:

					// Applies a blue tint to the View.
					view.setBackgroundColor(Color.BLUE);

					view.invalidate();

					retVal = true;
					break;

				case DragEvent.ACTION_DRAG_LOCATION:

					// Ignore the event
					retVal = true;
					break;

				case DragEvent.ACTION_DRAG_EXITED:

					// Re-sets the color tint to green.
					view.setBackgroundColor(Color.GREEN);

					view.invalidate();

					retVal = true;
					break;

				// ACTION_DROP reaches only a view that returned true for ACTION_DRAG_STARTED, so
				// mToast was created there and is not null at the cancel below. The item text
				// carries the same tag string as the label.
				case DragEvent.ACTION_DROP:

					// Gets the item containing the dragged data
					ClipData.Item item = event.getClipData().getItemAt(0);

					// Gets the text data from the item.
					CharSequence dragData = item.getText();

					int cardNumber = Integer.parseInt(dragData.toString());
					// The gap's tag is its index, stored as text in onCreateView. It picks both
					// the target gap and the column of CARD_NAME_FOR_MOVE.
					String cardGapNumberString = (String) view.getTag();
					int cardGapId = Integer.parseInt(cardGapNumberString);

					// Clear-and-move texts are above 10, and subtracting 10 yields the slot. Every
					// slot ages by one, then the cleared slot returns to 0. Example: counters
					// 1,0,2,0,0 with slot 3 cleared become 2,1,0,1,1.
					if (cardNumber > 10) {

						cardNumber -= 10;

						for (int tempCard = 1; tempCard <= Constants.NUMBER_OF_CARDS; tempCard++) {
							incrementAgingCounter(tempCard);
						}

						// The reset happens before the move, so it is the emptied card that lands
						// at the gap.
						resetCard(cardNumber);

						// The toast text is built before the move, from the card's slot as it was
						// when dragged and the gap number.
						mToastString = mActivity
								.getString(R.string.toastDroppedClearAndMoveCard)
								+ " \""
								+ mActivity
										.getString(Constants.CARD_NAME_FOR_MOVE[cardNumber][cardGapId])
								+ "\"";
					} else {
						mToastString = mActivity
								.getString(R.string.toastDroppedMoveCard)
								+ " \""
								+ mActivity
										.getString(Constants.CARD_NAME_FOR_MOVE[cardNumber][cardGapId])
								+ "\"";
					}

					// Every slot between the card and the gap has changed, so the whole hand is
					// rendered again.
					moveCardToSlotByFragment(cardNumber, cardGapId);

					renderCardsByFragment();

					mToast.cancel();

					mToast = Toast.makeText(mContext, mToastString,
							Toast.LENGTH_LONG);

					if (getIsShowHintsForDragAndDrop()) {
						mToast.show();
					}

					// Turns off any color tint
					view.setBackgroundColor(mColorBackground);

					// Invalidates the view to force a redraw
					view.invalidate();

					// Returns true. DragEvent.getResult() will return true.
					retVal = true;
					break;

				// Every view that accepted the drag gets this event, whether or not the drop
				// landed on it, so every gap's background returns to normal.
				case DragEvent.ACTION_DRAG_ENDED:

					// Turns off any color tinting
					view.setBackgroundColor(mColorBackground);

					// Invalidates the view to force a redraw
					view.invalidate();

					return true;

				// An unknown action type was received.
				default:
					Log.e("DragDrop", "Unknown action type received by "
							+ "OnDragListener.");
					break;
				}
				return retVal;
			}
		}

		/**
		 * Read on every call rather than cached, so toggling the preference applies to the next
		 * drag. It also switches the end-of-game toast in renderLightningCounter.
		 */
		public static boolean getIsShowHintsForDragAndDrop() {
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(mContext);

			boolean isShowHintsForDragAndDrop = sharedPrefs.getBoolean(
					"pref_show_hints_for_drag_and_drop", true);

			return isShowHintsForDragAndDrop;
		}

		/**
		 * Default true. When set, onBackPressed opens the about dialog before the exit question.
		 */
		public static boolean getIsShowAboutOnExit() {
			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(mContext);

			boolean isShowAboutOnExit = sharedPrefs.getBoolean(
					"pref_show_about_on_exit", true);

			return isShowAboutOnExit;
		}

		/**
		 * viewToBeShadowed only updates the static shadow source; the drag starts from
		 * viewToBeDragged. Its tag becomes both the clip label, read at ACTION_DRAG_STARTED, and
		 * the clip text, read at ACTION_DROP. A view holds one long-click listener, so calling
		 * this again on the same view replaces the earlier listener.
		 */
		private static void prepareViewToBeDraggedForMove(View viewToBeShadowed,
				View viewToBeDragged, String cardNumber) {

			mViewToBeShadowedForMove = viewToBeShadowed;
			viewToBeDragged.setTag(cardNumber);

			viewToBeDragged.setOnLongClickListener(new View.OnLongClickListener() {
				// Called when the View is long-clicked
				@Override
				public boolean onLongClick(View v) {
					// Create a new ClipData.Item from the view's tag
					ClipData.Item item = new ClipData.Item((String) v.getTag());

					// Create a new ClipData using the tag as a label, the
					// plain text MIME type, and the already-created item.
					String[] mimeTypeList = { ClipDescription.MIMETYPE_TEXT_PLAIN };
					// Label and item text are the same tag string, so both the start and the drop
					// handler can recover the slot.
					ClipData dragData = new ClipData((String) v.getTag(),
							mimeTypeList, item);

					// Instantiates the drag shadow builder.
					View.DragShadowBuilder myShadow = new MyDragMoveShadowBuilder(
							viewToBeDragged);

					// Starts the drag
					v.startDrag(dragData, // the data to be dragged
							myShadow, // the drag shadow builder
							null, // no local data
							0 // no flags
					);

					// Returning true consumes the long press, so no ordinary click follows it.
					return true;
				}
			});
		}

		/**
		 * Same wiring for the card button alone. Its tag comes from TAG_CARD_LAYOUT[slot + 10],
		 * and the listener treats that text's value above 10 as a clear-and-move.
		 */
		private static void prepareViewToBeDraggedForClearAndMove(
				View viewToBeDragged, String cardNumber) {

			mViewToBeShadowedForClearAndMove = viewToBeDragged;
			viewToBeDragged.setTag(cardNumber);

			viewToBeDragged.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					ClipData.Item item = new ClipData.Item((String) v.getTag());

					String[] mimeTypeList = { ClipDescription.MIMETYPE_TEXT_PLAIN };
					ClipData dragData = new ClipData((String) v.getTag(),
							mimeTypeList, item);

					// Instantiates the drag shadow builder.
					View.DragShadowBuilder myShadow = new MyDragClearAndMoveShadowBuilder(
							viewToBeDragged);

					// Starts the drag
					v.startDrag(dragData, // the data to be dragged
							myShadow, // the drag shadow builder
							null, // no local data
							0 // no flags
					);

					return true;
				}
			});

		}

		/**
		 * The fragment framework recreates fragments through a public constructor with no
		 * arguments.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the framework adds the returned view to the container
			// itself.
			mRootView = inflater.inflate(R.layout.fragment_main,
					container, false);

			// Each new fragment view starts a fresh game. Nothing is rendered here; the views show
			// their layout state until a render call.
			resetGame();

			// prepare the views of each card to be dragged

			for (int cardNumber = 1; cardNumber <= Constants.NUMBER_OF_CARDS; cardNumber++) {

				// Move tags come from TAG_CARD_LAYOUT[slot] and clear-and-move tags from
				// TAG_CARD_LAYOUT[slot + 10], so that array is read up to index NUMBER_OF_CARDS +
				// 10.
				String cardNumberStringForMove = getString(Constants.TAG_CARD_LAYOUT[cardNumber]);
				String cardNumberStringForClearAndMove = getString(Constants.TAG_CARD_LAYOUT[cardNumber
						+ 10]);

				// Every control of the slot starts a move drag: the layout, digit checkboxes,
				// digit button, color button, color checkboxes and their buttons. The slot's
				// layout is the shadow source for all of them.
				View layoutView = mRootView
						.findViewById(Constants.CARD_LAYOUT_VIEW[cardNumber]);

				prepareViewToBeDraggedForMove(layoutView, layoutView,
						cardNumberStringForMove);

				for (int digitCheckboxNumber = 1; digitCheckboxNumber <= Constants.NUMBER_OF_DIGIT_CHECKBOXES; digitCheckboxNumber++) {
					View digitCheckboxView = mRootView
							.findViewById(Constants.CHECKBOX_DIGIT[cardNumber][digitCheckboxNumber]);

					prepareViewToBeDraggedForMove(layoutView,
							digitCheckboxView, cardNumberStringForMove);
				}

				View buttonDigitView = mRootView
						.findViewById(Constants.BUTTON_DIGIT[cardNumber]);
				prepareViewToBeDraggedForMove(layoutView, buttonDigitView,
						cardNumberStringForMove);

				View buttonColor = mRootView
						.findViewById(Constants.BUTTON_COLOR[cardNumber]);
				prepareViewToBeDraggedForMove(layoutView, buttonColor,
						cardNumberStringForMove);

				for (int colorCheckboxNumber = 1; colorCheckboxNumber <= Constants.NUMBER_OF_COLOR_CHECKBOXES; colorCheckboxNumber++) {
					View colorCheckboxView = mRootView
							.findViewById(Constants.CHECKBOX_COLOR[cardNumber][colorCheckboxNumber]);

					prepareViewToBeDraggedForMove(layoutView,
							colorCheckboxView, cardNumberStringForMove);
				}

				for (int buttonCheckboxColorNumber = 1; buttonCheckboxColorNumber <= Constants.NUMBER_OF_COLOR_CHECKBOXES; buttonCheckboxColorNumber++) {
					View buttonCheckboxColorView = mRootView
							.findViewById(Constants.BUTTON_CHECKBOX_COLOR[cardNumber][buttonCheckboxColorNumber]);

					prepareViewToBeDraggedForMove(layoutView,
							buttonCheckboxColorView, cardNumberStringForMove);
				}

				// The card button is the only source of clear-and-move drags. A short click on it
				// opens the clear popup instead.
				View buttonCardView = mRootView
						.findViewById(Constants.BUTTON_CARD[cardNumber]);

				prepareViewToBeDraggedForClearAndMove(buttonCardView,
						cardNumberStringForClearAndMove);

			}

			// These fields are read only once a drag happens, after this method has returned, so
			// setting them after the drag wiring is enough.
			mColorBackground = getResources().getColor(
					R.color.color_bg);
			mActivity = getActivity();
			mContext = mActivity.getApplicationContext();

			myDragMoveListener dragListener = new myDragMoveListener();

			// Gap indices start at 0, unlike slots. The tag stores the index as text for
			// ACTION_DROP to parse.
			for (int cardGapNumber = 0; cardGapNumber < Constants.NUMBER_OF_CARD_GAPS; cardGapNumber++) {

				View cardGapView = mRootView
						.findViewById(Constants.CARD_GAP_VIEW[cardGapNumber]);
				cardGapView.setOnDragListener(dragListener);

				String cardGapNumberString = Integer.toString(cardGapNumber);

				cardGapView.setTag(cardGapNumberString);
			}

			return mRootView;
		}
	}

	/**
	 * Holds the card, its announced color, the clued color, the card's possible colors and whether
	 * the user ticked the card, and shows them in an alert with only an OK button. The dialog only
	 * informs; nothing in the model changes.
	 */
	public class ErrorSixthColorVariantTwoDialogFragment extends
			DialogFragment {

		private int m_SelectedCardNumber;
		private int m_CurrentColorNumber;
		private int m_NewColorNumber;
		private PlaceholderFragment.CardSet.PossibleColors m_PossibleColors;
		private boolean m_IsCurrentCardSelected;

		ErrorSixthColorVariantTwoDialogFragment(int selectedCardNumber,
				int currentColorNumber, int newColorNumber,
				PlaceholderFragment.CardSet.PossibleColors possibleColors,
				boolean isCurrentCardSelected) {

			m_SelectedCardNumber = selectedCardNumber;
			m_CurrentColorNumber = currentColorNumber;
			m_NewColorNumber = newColorNumber;
			m_PossibleColors = possibleColors;
			m_IsCurrentCardSelected = isCurrentCardSelected;

		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			String textBody = getString(R.string.text_error_sixth_color_variant_two_dialog)
					+ "\n";
			textBody += getString(R.string.text_error_sixth_color_variant_two_dialog_card_number)
					+ " " + getString(Constants.CARD_NAME[m_SelectedCardNumber]);

			// The text states whether the card was among the ticked ones, since a contradiction
			// can come from either side.
			if (m_IsCurrentCardSelected) {
				textBody += " "
						+ getString(R.string.text_error_sixth_color_variant_two_dialog_card_number_selected)
						+ "\n";
			} else {
				textBody += " "
						+ getString(R.string.text_error_sixth_color_variant_two_dialog_card_number_not_selected)
						+ "\n";
			}

			textBody += getString(R.string.text_error_sixth_color_variant_two_dialog_current_color)
					+ " "
					+ getString(Constants.COLOR_NAME[m_CurrentColorNumber])
					+ "\n";

			// The clued color line appears only for a ticked card.
			if (m_IsCurrentCardSelected) {
				textBody += getString(R.string.text_error_sixth_color_variant_two_dialog_new_color)
						+ " "
						+ getString(Constants.COLOR_NAME[m_NewColorNumber])
						+ "\n";
			}

			builder.setTitle(
					getString(R.string.title_error_sixth_color_variant_two_dialog))
					.setMessage(textBody)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});

			return builder.create();
		}

	}

	public class AboutDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			Activity activity = getActivity();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			// The pixel size comes from the window manager's default display, the density from the
			// resources.
			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			float density = getResources().getDisplayMetrics().density;
			// Dividing pixels by density gives dp, and adding 0.9 before the int cast rounds up
			// any fraction above 0.1. Example: 1920 px at density 2.0 gives 960.0 + 0.9, so 960.
			// 1081 px at density 3.0 gives 360.33 + 0.9, so 361.
			int dpHeight = (int) ((outMetrics.heightPixels / density) + .9);
			int dpWidth = (int) ((outMetrics.widthPixels / density) + .9);

			TextView view = new TextView(activity);
			// Linkify.ALL turns addresses and links in the about text into tappable links.
			view.setAutoLinkMask(Linkify.ALL);
			view.setText(getString(R.string.text_about_dialog)
					+ "\n\n"
					+ getString(R.string.title_display_size_pixel)
					+ " "
					+ Integer.toString(outMetrics.widthPixels)
					+ " * "
					+ Integer.toString(outMetrics.heightPixels)
					+ "\n\n"
					+ getString(R.string.title_display_size_density_pixel)
					+ " "
					+ Integer.toString(dpWidth)
					+ " * "
					+ Integer.toString(dpHeight)
					+ "\n\n"
					+ getString(R.string.title_version)
					+ " "
					+ getString(R.string.version));

			builder.setTitle(
					getString(R.string.title_about_dialog) + " "
							+ getString(R.string.app_name))
					.setView(view)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});

			return builder.create();

		}
	}

	public class RecentHistoryDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			TextView view = new TextView(getActivity());
			view.setAutoLinkMask(Linkify.ALL);
			view.setText(getString(R.string.text_recent_history_dialog));

			builder.setTitle(
					getString(R.string.title_recent_history_dialog) + " "
							+ getString(R.string.app_name)).setPositiveButton(
					getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			// The inflated history layout goes inside a ScrollView so that long text scrolls
			// within the dialog.
			ScrollView scrollPane = new ScrollView(getActivity());
			scrollPane.addView(LayoutInflater.from(getActivity()).inflate(
					R.layout.history_dialog, null));
			builder.setView(scrollPane);

			return builder.create();
		}
	}

	public class SelectMaxLightningsDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			final NumberPicker numberPicker = new NumberPicker(
					getApplicationContext());

			int maxLightnings = PlaceholderFragment.getMaxLightnings();
			
			// FOCUS_BLOCK_DESCENDANTS keeps the picker's text field from taking focus, so the
			// value is chosen with the wheel. With wrapping off, the wheel stops at the constants'
			// bounds instead of jumping from maximum to minimum.
			numberPicker
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker.setMinValue(Constants.MINIMAL_MAX_LIGHTNINGS);
			numberPicker.setMaxValue(Constants.MAXIMAL_MAX_LIGHTNINGS);
			numberPicker.setWrapSelectorWheel(false);
			numberPicker.setBackgroundColor(Color.BLUE);
			numberPicker.setValue(maxLightnings);

			builder.setTitle(
					getString(R.string.title_select_max_lightnings_dialog))
					.setView(numberPicker)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// After the new maximum is stored, the lightning button label,
									// the counter colors and the menu title are redrawn. If the
									// new maximum equals the current count, renderLightningCounter
									// shows the end state.
									int maxLightnings = numberPicker.getValue();

									PlaceholderFragment
											.setMaxLightnings(maxLightnings);

									renderMaxLightningText(maxLightnings);
									
									renderLightningCounter();							
									
									renderMaxLightningMenuItem();
								}
							})
					.setNegativeButton(getString(R.string.abort),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});

			return builder.create();
		}
	}

	public class SelectMaxHintsDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			final NumberPicker numberPicker = new NumberPicker(
					getApplicationContext());

			int maxHints = PlaceholderFragment.getMaxHints();
			
			numberPicker
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker.setMinValue(Constants.MINIMAL_MAX_HINTS);
			numberPicker.setMaxValue(Constants.MAXIMAL_MAX_HINTS);
			numberPicker.setWrapSelectorWheel(false);
			numberPicker.setBackgroundColor(Color.BLUE);
			numberPicker.setValue(maxHints);

			builder.setTitle(getString(R.string.title_select_max_hints_dialog))
					.setView(numberPicker)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// renderHintCounter lowers the hint count when it exceeds the
									// new maximum; for example, a count of 8 with a new maximum of
									// 5 becomes 5. Raising the maximum leaves the count unchanged.
									int maxHints = numberPicker.getValue();

									PlaceholderFragment.setMaxHints(maxHints);

									renderHintCounter();
									
									renderMaxHintMenuItem();
								}
							})
					.setNegativeButton(getString(R.string.abort),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});

			return builder.create();
		}
	}

	public class ResetNumberOfLightningsDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle(
					getString(R.string.title_reset_number_of_lightnings_dialog))
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// Only the lightning count is cleared; the chosen maximum
									// stays.
									PlaceholderFragment.resetLightningCounter();
									renderLightningCounter();
								}
							})
					.setNegativeButton(getString(R.string.abort),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});

			return builder.create();
		}
	}

	/**
	 * Applies a color clue: the user ticks the slots the clue named, and OK updates every listed
	 * slot, ticked or not.
	 */
	public class SelectColorForAllCardsFragment extends DialogFragment {

		private int mId;
		private int mColorNumber;

		/**
		 * mId is kept for the color name in the title; mColorNumber is the clued color 1..6.
		 */
		SelectColorForAllCardsFragment(int id) {
			mId = id;
			mColorNumber = findColorNumberById(id);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			int arrayId;
			int numberOfCards;

			// A four-card game lists only slots 1..4, so the loops below leave slot 5 untouched.
			if (isCardsInPlayFive) {
				arrayId = R.array.fiveCards;
				numberOfCards = 5;
			} else {
				arrayId = R.array.fourCards;
				numberOfCards = 4;
			}

			// This array has one more slot than there are cards. Entry k is list item k and card k
			// + 1. The loops read only entries 0..numberOfCards - 1.
			final boolean[] checkedCards = new boolean[numberOfCards + 1];

			builder.setTitle(
					getString(R.string.title_select_color_for_all_cards_dialog_1)
							+ " \""
							+ findColorNameById(mId)
							+ "\" "
							+ getString(R.string.title_select_color_for_all_cards_dialog_2))
					.setMultiChoiceItems(arrayId, checkedCards,
							new DialogInterface.OnMultiChoiceClickListener() {
								// The builder writes each tick into checkedCards, so this listener
								// needs no body; the OK handler reads that array.
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton, boolean isChecked) {

								}
							})
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									// Variant two: a card of color 6 answers every color clue. For
									// a ticked card the clue allows the clued color or 6; for an
									// unticked card it rules out both. Where an announced color
									// contradicts that, the error dialog opens and the card is
									// left as it was.
									if (isSixthColorUsed
											&& isSixthColorVariantTwoUsed) {

										int newColorNumber = mColorNumber;

										for (int selectedCardNumber = 0; selectedCardNumber < numberOfCards; selectedCardNumber++) {

											boolean isCurrentCardSelected = checkedCards[selectedCardNumber];

											int currentColorNumber = PlaceholderFragment
													.getCardValueColor(selectedCardNumber + 1);

											boolean isColorEqual = (newColorNumber == currentColorNumber);

											PlaceholderFragment.CardSet.PossibleColors possibleColors = PlaceholderFragment
													.getPossibleColors(selectedCardNumber + 1);

											// Both flags are read before this card is changed, so
											// the branches below decide on the possibilities as
											// they stood when OK was pressed.
											boolean isVaricoloredChecked = possibleColors
													.get(6);

											boolean isNewColorChecked = possibleColors
													.get(newColorNumber);

											if (isCurrentCardSelected) {

												switch (currentColorNumber) {

												// no color set yet
												case 0:
													// If the clued color is still possible, it becomes
													// the announced color and the only possibility, and
													// 6 is kept as a second possibility when it was
													// possible. Otherwise 6 is announced alone. Example:
													// possible {2,4,6} with clue 4 gives announced 4 and
													// possible {4,6}.
													if (isNewColorChecked
															|| isVaricoloredChecked) {
														if (isNewColorChecked) {
															PlaceholderFragment
																	.setCardValueColor(
																			selectedCardNumber + 1,
																			newColorNumber);

															// setPossibleColorsToSingleColor renders the
															// checkboxes before 6 is added back. The view
															// catches up with the model at the renderCards call
															// at the end.
															setPossibleColorsToSingleColor(
																	selectedCardNumber + 1,
																	newColorNumber);

															if (isVaricoloredChecked) {
																possibleColors = PlaceholderFragment
																		.getPossibleColors(selectedCardNumber + 1);

																possibleColors
																		.set(6,
																				true);

																PlaceholderFragment
																		.setPossibleColors(
																				selectedCardNumber + 1,
																				possibleColors);

															}
														} else {
															// only varicolored is possible
															PlaceholderFragment
																	.setCardValueColor(
																			selectedCardNumber + 1,
																			6);

															setPossibleColorsToSingleColor(
																	selectedCardNumber + 1,
																	6);
														}
													} else {
														// neither the new color nor
														// varicolored is possible
														showErrorSixthColorVariantTwoDialog(
																selectedCardNumber + 1,
																currentColorNumber,
																newColorNumber,
																possibleColors,
																isCurrentCardSelected);
													}
													break;

												// card is set to varicolored
												case 6:
													// An announced 6 stays 6 and becomes the only
													// possibility, with the clued color added back when
													// it was possible.
													if (isVaricoloredChecked) {

														PlaceholderFragment
																.setCardValueColor(
																		selectedCardNumber + 1,
																		6);

														setPossibleColorsToSingleColor(
																selectedCardNumber + 1,
																6);

														if (isNewColorChecked) {
															possibleColors = PlaceholderFragment
																	.getPossibleColors(selectedCardNumber + 1);

															possibleColors
																	.set(newColorNumber,
																			true);

															PlaceholderFragment
																	.setPossibleColors(
																			selectedCardNumber + 1,
																			possibleColors);
														}
													} else {
														// varicolored not
														// possible
														showErrorSixthColorVariantTwoDialog(
																selectedCardNumber + 1,
																currentColorNumber,
																newColorNumber,
																possibleColors,
																isCurrentCardSelected);
													}
													break;

												// card is set to one of the colors 1..5
												default:
													// Announced the clued color: same result as an
													// unannounced card. Announced a different color:
													// such a card fits the clue only as color 6.
													if (isNewColorChecked
															|| isVaricoloredChecked) {
														if (isColorEqual) {
															if (isNewColorChecked) {
																PlaceholderFragment
																		.setCardValueColor(
																				selectedCardNumber + 1,
																				newColorNumber);
																setPossibleColorsToSingleColor(
																		selectedCardNumber + 1,
																		newColorNumber);
																if (isVaricoloredChecked) {
																	possibleColors = PlaceholderFragment
																			.getPossibleColors(selectedCardNumber + 1);

																	possibleColors
																			.set(6,
																					true);

																	PlaceholderFragment
																			.setPossibleColors(
																					selectedCardNumber + 1,
																					possibleColors);
																}
															} else {
																// only varicolored
																// is possible
																PlaceholderFragment
																		.setCardValueColor(
																				selectedCardNumber + 1,
																				6);
																setPossibleColorsToSingleColor(
																		selectedCardNumber + 1,
																		6);
															}
														} else {

															// Example: announced 2 with clue 4. Possible {2,4}
															// opens the error dialog; possible {2,6} or {4,6}
															// gives announced 6 and possible {6}.
															if (isNewColorChecked
																	&& !isVaricoloredChecked) {
																showErrorSixthColorVariantTwoDialog(
																		selectedCardNumber + 1,
																		currentColorNumber,
																		newColorNumber,
																		possibleColors,
																		isCurrentCardSelected);
															} else {
																// varicolored is
																// possible
																PlaceholderFragment
																		.setCardValueColor(
																				selectedCardNumber + 1,
																				6);
																setPossibleColorsToSingleColor(
																		selectedCardNumber + 1,
																		6);
															}
														}

													} else {
														// neither the new color nor
														// varicolored is possible
														showErrorSixthColorVariantTwoDialog(
																selectedCardNumber + 1,
																currentColorNumber,
																newColorNumber,
																possibleColors,
																isCurrentCardSelected);
													}
													break;

												}

											} else {

												switch (currentColorNumber) {

												// no color set yet: the card is
												// neither the new color nor varicolored
												case 0:
													// The card is neither the clued color nor 6, so both
													// flags are cleared.
													possibleColors = PlaceholderFragment
															.getPossibleColors(selectedCardNumber + 1);

													possibleColors.set(
															newColorNumber,
															false);
													possibleColors.set(6,
															false);

													PlaceholderFragment
															.setPossibleColors(
																	selectedCardNumber + 1,
																	possibleColors);
													break;

												// a varicolored card must have been selected
												case 6:
													showErrorSixthColorVariantTwoDialog(
															selectedCardNumber + 1,
															currentColorNumber,
															newColorNumber,
															possibleColors,
															isCurrentCardSelected);
													break;

												// card is set to one of the colors 1..5
												default:
													// A card announced as another color loses the clued
													// color and 6, as an unannounced card does. A card
													// announced as the clued color but left unticked
													// contradicts the clue and opens the error dialog.
													if (!isColorEqual) {
														possibleColors = PlaceholderFragment
																.getPossibleColors(selectedCardNumber + 1);

														possibleColors.set(
																newColorNumber,
																false);
														possibleColors.set(6,
																false);

														PlaceholderFragment
																.setPossibleColors(
																		selectedCardNumber + 1,
																		possibleColors);
													} else {
														// a card of the new color
														// must have been selected
														showErrorSixthColorVariantTwoDialog(
																selectedCardNumber + 1,
																currentColorNumber,
																newColorNumber,
																possibleColors,
																isCurrentCardSelected);
													}
													break;
												}
											}
										}
									} else {
										// no sixth color or sixth color
										// variant one
										for (int selectedCardNumber = 0; selectedCardNumber < numberOfCards; selectedCardNumber++) {
											// Plain mode: ticked slots get the clued color
											// announced and as their only possibility, while
											// unticked slots only lose the clued color.
											if (checkedCards[selectedCardNumber]) {
												PlaceholderFragment
														.setCardValueColor(
																selectedCardNumber + 1,
																mColorNumber);

												setPossibleColorsToSingleColor(
														selectedCardNumber + 1,
														mColorNumber);
											} else {
												PlaceholderFragment
														.setPossibleColor(
																selectedCardNumber + 1,
																mColorNumber,
																false);
											}
										}
									}

									// One full render at the end brings buttons, checkboxes and
									// counters in line with every change made above.
									renderCards();
								}
							})
					.setNegativeButton(getString(R.string.abort),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});

			return builder.create();
		}
	}

	/**
	 * Applies a digit clue in the same way as the plain color mode.
	 */
	public class SelectDigitForAllCardsFragment extends DialogFragment {

		private int mId;
		private int mDigitNumber;

		SelectDigitForAllCardsFragment(int id) {
			mId = id;
			mDigitNumber = findDigitNumberById(id);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			int arrayId;
			int numberOfCards;

			if (isCardsInPlayFive) {
				arrayId = R.array.fiveCards;
				numberOfCards = 5;
			} else {
				arrayId = R.array.fourCards;
				numberOfCards = 4;
			}

			final boolean[] checkedCards = new boolean[numberOfCards + 1];

			builder.setTitle(
					getString(R.string.title_select_digit_for_all_cards_dialog_1)
							+ " "
							+ findDigitNumberById(mId)
							+ " "
							+ getString(R.string.title_select_digit_for_all_cards_dialog_2))
					.setMultiChoiceItems(arrayId, checkedCards,
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton, boolean isChecked) {

								}
							})
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// Example: clue 3 with slots 1 and 4 ticked in a five-card
									// game. Slots 1 and 4 announce 3 with only 3 possible; slots
									// 2, 3 and 5 lose 3.
									for (int selectedCardNumber = 0; selectedCardNumber < numberOfCards; selectedCardNumber++) {
										if (checkedCards[selectedCardNumber]) {
											PlaceholderFragment
													.setCardValueDigit(
															selectedCardNumber + 1,
															mDigitNumber);
											setPossibleDigitsToSingleDigit(
													selectedCardNumber + 1,
													mDigitNumber);
										} else {
											PlaceholderFragment
													.setPossibleDigit(
															selectedCardNumber + 1,
															mDigitNumber,
															false);
										}
									}

									renderCards();

								}
							})
					.setNegativeButton(getString(R.string.abort),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});

			return builder.create();
		}
	}

	/**
	 * Lists the slots for the current card count; picking one clears that slot the same way the
	 * card button's popup does.
	 */
	public class DeleteSingleCardDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			int menuArrayId;

			if (isCardsInPlayFive) {
				menuArrayId = R.array.fiveCards;
			} else {
				menuArrayId = R.array.fourCards;
			}

			builder.setTitle(getString(R.string.title_delete_single_card_dialog))
					.setItems(menuArrayId, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// list positions start at 0, card numbers at 1
							clearCardInFragmentByNumber(which + 1);
						}
					})
					.setNegativeButton(getString(R.string.abort),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});

			return builder.create();
		}
	}

	public class NewDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			// Preferences are reread when the dialog is built, so its message and the OK action
			// both use the settings as they stand at that moment.
			getPreferencesForNewGame();

			String numberOfCards;

			if (isCardsInPlayFive) {
				numberOfCards = "5";
			} else {
				numberOfCards = "4";
			}

			String textBody = getString(R.string.text_new_dialog_1) + " * "
					+ numberOfCards + " "
					+ getString(R.string.text_new_dialog_2);

			if (isSixthColorUsed) {
				if (isSixthColorVariantTwoUsed) {
					textBody += " * "
							+ getString(R.string.text_new_dialog_3_sixth_color_variant_two);
				} else {
					textBody += " * "
							+ getString(R.string.text_new_dialog_3_sixth_color_variant_one);
				}
			} else {
				textBody += " * "
						+ getString(R.string.text_new_dialog_3_no_sixth_color);
			}

			textBody += " " + getString(R.string.text_new_dialog_4);

			builder.setTitle(getString(R.string.title_new_dialog))
					.setMessage(textBody)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// clearDataInFragment resets and renders the cards. The lines
									// below then fit the layout to the card count and sixth color,
									// and reset and redraw each counter and menu title.
									clearDataInFragment();

									if (isCardsInPlayFive) {
										findViewById(R.id.LinearLayoutCard5)
												.setVisibility(View.VISIBLE);
										findViewById(
												R.id.LinearLayoutCardGap5)
												.setVisibility(View.VISIBLE);
									} else {
										// INVISIBLE keeps slot 5's space in the layout, so the
										// other slots do not shift.
										findViewById(R.id.LinearLayoutCard5)
												.setVisibility(View.INVISIBLE);
										findViewById(
												R.id.LinearLayoutCardGap5)
												.setVisibility(
														View.INVISIBLE);
									}

									setSixthColorItems();

									PlaceholderFragment.resetIllegalInformationCounter();
									renderIllegalInformationCounter();
									
									PlaceholderFragment.resetHintCounter();
									renderHintCounter();
									
									PlaceholderFragment.resetLightningCounter();
									renderLightningCounter();
									
									PlaceholderFragment.resetMaxHints();
									renderMaxHintMenuItem();
									
									// The maximum number of lightnings is not reset; only its menu
									// title is refreshed.
									renderMaxLightningMenuItem();
								}
							})
					.setNegativeButton(getString(R.string.abort),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});

			return builder.create();

		}
	}

	public void showNewDialog() {
		// Each show method creates a new fragment instance and shows it under a tag string from
		// the resources.
		DialogFragment newDialog = new NewDialogFragment();
		newDialog.show(getFragmentManager(), getString(R.string.tag_new_dialog));
	}

	public void showDeleteSingleCardDialog() {
		DialogFragment deleteSingleCardDialog = new DeleteSingleCardDialogFragment();
		deleteSingleCardDialog.show(getFragmentManager(),
				getString(R.string.tag_delete_single_card_dialog));
	}

	public void showSelectDigitForAllCardsDialog(int id) {
		DialogFragment selectDigitForAllCardsDialog = new SelectDigitForAllCardsFragment(
				id);
		selectDigitForAllCardsDialog.show(getFragmentManager(),
				getString(R.string.tag_select_Digit_for_all_cards_dialog));
	}

	public void showSelectColorForAllCardsDialog(int id) {
		DialogFragment selectColorForAllCardsDialog = new SelectColorForAllCardsFragment(
				id);
		selectColorForAllCardsDialog.show(getFragmentManager(),
				getString(R.string.tag_select_Color_for_all_cards_dialog));
	}

	public void showResetNumberOfLightningsDialog() {
		DialogFragment resetNumberOfLightningsDialog = new ResetNumberOfLightningsDialogFragment();
		resetNumberOfLightningsDialog.show(getFragmentManager(),
				getString(R.string.tag_reset_number_of_lightnings_dialog));
	}
	
	public void showSelectMaxHintsDialog() {
		DialogFragment selectMaxHintsDialog = new SelectMaxHintsDialogFragment();
		selectMaxHintsDialog.show(getFragmentManager(),
				getString(R.string.tag_select_max_hints_dialog));
	}
	
	public void showSelectMaxLightningsDialog() {
		DialogFragment selectMaxLightningsDialog = new SelectMaxLightningsDialogFragment();
		selectMaxLightningsDialog.show(getFragmentManager(),
				getString(R.string.tag_select_max_hints_dialog));
	}	
	
	public void showRecentHistoryDialog() {
		DialogFragment recentHistoryDialog = new RecentHistoryDialogFragment();
		recentHistoryDialog.show(getFragmentManager(),
				getString(R.string.tag_recent_history_dialog));
	}

	public void showAboutDialog() {
		DialogFragment aboutDialog = new AboutDialogFragment();
		aboutDialog.show(getFragmentManager(),
				getString(R.string.tag_about_dialog));
	}

	public void showErrorSixthColorVariantTwoDialog(int selectedCardNumber,
			int currentColorNumber, int newColorNumber,
			PlaceholderFragment.CardSet.PossibleColors possibleColors,
			boolean isCurrentCardSelected) {
		// Opened once per conflicting card, so one clue can open several of these dialogs.
		DialogFragment errorSixthColorVariantTwoDialog = new ErrorSixthColorVariantTwoDialogFragment(
				selectedCardNumber, currentColorNumber, newColorNumber,
				possibleColors, isCurrentCardSelected);
		errorSixthColorVariantTwoDialog.show(getFragmentManager(),
				getString(R.string.tag_error_sixth_color_variant_two_dialog));
	}

	/**
	 * Ages every slot by one, then resets the cleared slot, so each counter tracks how many clears
	 * happened since its card was last cleared. Example: counters 0,2,1,3,0 with slot 2 cleared
	 * become 1,0,2,4,1. renderCard redraws the slot and every aging counter.
	 */
	public void clearCardInFragmentByNumber(int cardNumber) {

		for (int tempCard = 1; tempCard <= Constants.NUMBER_OF_CARDS; tempCard++) {
			PlaceholderFragment.incrementAgingCounter(tempCard);
		}

		PlaceholderFragment.resetCard(cardNumber);

		renderCard(cardNumber);
	}

	/**
	 * Accepts a slot's digit button, color button, card button or aging-counter id; any other id
	 * gives 0. The popups reach it through the anchor view stored as each item's action view.
	 */
	public int findCardNumberById(int id) {
		int cardNumber = 0;

		switch (id) {
		case R.id.buttonCard1Digit:
		case R.id.buttonCard1Color:
		case R.id.buttonCard1:
		case R.id.agingCounter1:
			cardNumber = 1;
			break;
		case R.id.buttonCard2Digit:
		case R.id.buttonCard2Color:
		case R.id.buttonCard2:
		case R.id.agingCounter2:
			cardNumber = 2;
			break;
		case R.id.buttonCard3Digit:
		case R.id.buttonCard3Color:
		case R.id.buttonCard3:
		case R.id.agingCounter3:
			cardNumber = 3;
			break;
		case R.id.buttonCard4Digit:
		case R.id.buttonCard4Color:
		case R.id.buttonCard4:
		case R.id.agingCounter4:
			cardNumber = 4;
			break;
		case R.id.buttonCard5Digit:
		case R.id.buttonCard5Color:
		case R.id.buttonCard5:
		case R.id.agingCounter5:
			cardNumber = 5;
			break;
		}

		return cardNumber;
	}

	public int findDigitNumberById(int id) {
		int digitNumber = 0;

		switch (id) {
		case R.id.action_digit_1:
			digitNumber = 1;
			break;
		case R.id.action_digit_2:
			digitNumber = 2;
			break;
		case R.id.action_digit_3:
			digitNumber = 3;
			break;
		case R.id.action_digit_4:
			digitNumber = 4;
			break;
		case R.id.action_digit_5:
			digitNumber = 5;
			break;
		}

		return digitNumber;
	}

	public int findColorNumberById(int id) {
		int colorNumber = 0;

		switch (id) {
		case R.id.action_color_1:
			colorNumber = 1;
			break;
		case R.id.action_color_2:
			colorNumber = 2;
			break;
		case R.id.action_color_3:
			colorNumber = 3;
			break;
		case R.id.action_color_4:
			colorNumber = 4;
			break;
		case R.id.action_color_5:
			colorNumber = 5;
			break;
		case R.id.action_color_6:
			colorNumber = 6;
			break;
		}

		return colorNumber;
	}

	/**
	 * Returns an empty string for ids outside the six color actions.
	 */
	public String findColorNameById(int id) {
		String colorName = new String();

		switch (id) {
		case R.id.action_color_1:
			colorName = getString(R.string.color_1_ext);
			break;
		case R.id.action_color_2:
			colorName = getString(R.string.color_2_ext);
			break;
		case R.id.action_color_3:
			colorName = getString(R.string.color_3_ext);
			break;
		case R.id.action_color_4:
			colorName = getString(R.string.color_4_ext);
			break;
		case R.id.action_color_5:
			colorName = getString(R.string.color_5_ext);
			break;
		case R.id.action_color_6:
			colorName = getString(R.string.color_6_ext);
			break;
		}

		return colorName;
	}
	
	public void renderCard(int cardNumber) {
		PlaceholderFragment.renderCardByFragment(cardNumber);
	}

	public void renderCards() {
		PlaceholderFragment.renderCardsByFragment();
	}

	public void renderDigitCheckboxes(int cardNumber) {
		PlaceholderFragment.renderDigitCheckboxesByFragment(cardNumber);
	}

	/**
	 * Does the same as renderColorCheckboxesByFragment, but finds the checkboxes through the
	 * activity instead of mRootView.
	 */
	public void renderColorCheckboxes(int cardNumber) {
		PlaceholderFragment.CardSet.PossibleColors colors = PlaceholderFragment
				.getPossibleColors(cardNumber);

		for (int checkboxNumber = 1; checkboxNumber <= Constants.NUMBER_OF_COLOR_CHECKBOXES; checkboxNumber++) {
			((CheckBox) findViewById(PlaceholderFragment
					.findColorCheckboxByNumber(cardNumber,
							checkboxNumber))).setChecked(colors.get(checkboxNumber));
		}
	}
	
	public void renderIllegalInformationCounter() {
		int illegalInformationCounter = PlaceholderFragment.getIllegalInformationCounter();
		String counter = getString(R.string.titleButtonIllegalInformationCounter) + String.valueOf(illegalInformationCounter) + " ";
		((TextView) findViewById(R.id.buttonIllegalInformationCounter)).setText(counter);
	}
	
	public void renderHintCounter() {
		int hintCounter = PlaceholderFragment.getHintCounter();
		int maxHints = PlaceholderFragment.getMaxHints();
		
		// Lowering the maximum can leave the count above it. The model is corrected here, not in
		// setMaxHints.
		if (hintCounter > maxHints) {
			hintCounter = maxHints;
			PlaceholderFragment.setHintCounter(hintCounter);
		}

		String counter = " " + String.valueOf(hintCounter) + " ";
		((TextView) findViewById(R.id.buttonHintCounter)).setText(counter);
		
		// At the maximum, Junk is disabled because no hint can be regained; at 0, Hint is
		// disabled. Counts 1..7 get their own colors. The default branch covers counts of 8 or
		// more that are still below the maximum, such as 9 with a maximum of 10.
		if (hintCounter == PlaceholderFragment.getMaxHints()) {
			findViewById(R.id.buttonHint).setEnabled(true);
			findViewById(R.id.buttonJunk).setEnabled(false);
			findViewById(R.id.buttonHintCounter).setBackgroundColor(Color.GREEN);			
		} else {
			switch(hintCounter) {
			case 0:
				findViewById(R.id.buttonHint).setEnabled(false);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_0));
				break;
			case 1:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_1));
				break;
			case 2:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_2));
				break;
			case 3:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_3));
				break;
			case 4:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_4));
				break;
			case 5:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_5));
				break;
			case 6:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_6));
				break;
			case 7:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(getResources().getColor(R.color.color_hint_7));
				break;
			default:
				findViewById(R.id.buttonHint).setEnabled(true);
				findViewById(R.id.buttonJunk).setEnabled(true);
				findViewById(R.id.buttonHintCounter).setBackgroundColor(Color.GREEN);
				break;
			}			
		}
	}
	
	public void renderMaxHintMenuItem() {
		MenuItem item = mMainMenu.findItem(R.id.action_select_max_hints);
		item.setTitle(getString(R.string.action_select_max_hints) + " (" + Integer.toString(PlaceholderFragment.getMaxHints()) + ")");
	}
	
	public void renderLightningCounter() {	
		
		int lightningCounter = PlaceholderFragment.getLightningCounter();	
		
		String counter = String.valueOf(lightningCounter);
		((TextView) findViewById(R.id.buttonLightningCounter)).setText(counter);
		
		// Zero lightnings shows green; a count equal to the maximum shows red, disables both
		// controls and raises the end-of-game toast; any other count shows yellow. A count above
		// the maximum, reachable by lowering the maximum, takes the yellow branch. The toast uses
		// the drag-and-drop hint preference as its switch.
		if (lightningCounter == 0) {
			findViewById(R.id.buttonLightning).setEnabled(true);
			View view = findViewById(R.id.buttonLightningCounter);
			view.setBackgroundColor(Color.GREEN);
			view.setEnabled(true);
		} else if (PlaceholderFragment.mMaxLightnings == lightningCounter) {
			findViewById(R.id.buttonLightning).setEnabled(false);
			View view = findViewById(R.id.buttonLightningCounter);
			view.setBackgroundColor(Color.RED);
			view.setEnabled(false);
			
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.toastEndOfGame,
					Toast.LENGTH_LONG);

			if (PlaceholderFragment.getIsShowHintsForDragAndDrop()) {
				toast.show();
			}	
			
		} else {
			findViewById(R.id.buttonLightning).setEnabled(true);
			View view = findViewById(R.id.buttonLightningCounter);
			view.setBackgroundColor(Color.YELLOW);
			view.setEnabled(true);
		}
	}
	
	/**
	 * The format resource receives the maximum as its argument.
	 */
	public void renderMaxLightningText(int maxLightningCounter) {	
		String maxLightning = String.format(getString(R.string.titleButtonLightningFormatting), maxLightningCounter);
		((TextView) findViewById(R.id.buttonLightning)).setText(maxLightning);		
	}
	
	public void renderMaxLightningMenuItem() {
		MenuItem item = mMainMenu.findItem(R.id.action_select_max_lightnings);
		item.setTitle(getString(R.string.action_select_max_lightnings) + " (" + Integer.toString(PlaceholderFragment.getMaxLightnings()) + ")");	
	}

	/**
	 * Clearing each slot first ages the counters, but resetGame then resets every card, so the net
	 * result is a fresh hand followed by one full render.
	 */
	public void clearDataInFragment() {

		for (int cardNumber = 1; cardNumber <= Constants.NUMBER_OF_CARDS; cardNumber++) {
			clearCardInFragmentByNumber(cardNumber);
		}

		PlaceholderFragment.resetGame();

		renderCards();
	}

	/**
	 * Leaves exactly the given digit possible and redraws only the digit checkboxes. Callers set
	 * the announced digit separately and render the whole hand afterwards.
	 */
	public void setPossibleDigitsToSingleDigit(int cardNumber, int digit) {
		PlaceholderFragment.zeroPossibleDigits(cardNumber);

		PlaceholderFragment.setPossibleDigit(cardNumber, digit, true);

		renderDigitCheckboxes(cardNumber);
	}

	/**
	 * Same for colors: only the given color stays possible, and only the color checkboxes are
	 * redrawn.
	 */
	public void setPossibleColorsToSingleColor(int cardNumber, int color) {
		PlaceholderFragment.zeroPossibleColors(cardNumber);

		PlaceholderFragment.setPossibleColor(cardNumber, color, true);

		renderColorCheckboxes(cardNumber);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getPreferencesForNewGame();

		// The fullscreen preference defaults to true.
		if (getIsFullscreen()) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.activity_main);

		// The layout is used only in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// On recreation the fragment managers restore their fragments, so both are added only on
		// first creation. The game fragment goes through the support manager and the settings
		// fragment through the framework manager, both into the same container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();

			getFragmentManager().beginTransaction()
					.add(R.id.container, new SettingsActivity.SettingsFragment()).commit();

			// With readAgain false, the XML defaults are written only if they have never been
			// applied before.
			PreferenceManager.setDefaultValues(MainActivity.this,
					R.xml.preferences, false);
		}
	}

	@Override
	public void onBackPressed() {

		// The about dialog opens first when enabled, and the exit question opens on top of it.
		// super.onBackPressed is never called, so Back alone does not close the activity.
		if (PlaceholderFragment.getIsShowAboutOnExit()) {
			showAboutDialog();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

		// Not cancelable, so the dialog closes only through OK or abort.
		builder.setTitle(
				getString(R.string.app_name) + " "
						+ getString(R.string.title_exit_dialog))
				.setCancelable(false)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The static game state outlives the activity within the process,
								// so it is reset before finishing.
								PlaceholderFragment.resetGame();
								MainActivity.this.finish();
							}
						})
				.setNegativeButton(R.string.abort,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// Stored before the two title renders below, which dereference it.
		mMainMenu = menu;

		renderMaxHintMenuItem();
		renderMaxLightningMenuItem();
		
		// Shows or hides slot 5 and its gap from the cached preference each time the menu is
		// built.
		if (isCardsInPlayFive) {
			findViewById(R.id.LinearLayoutCard5).setVisibility(View.VISIBLE);
			findViewById(R.id.LinearLayoutCardGap5).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.LinearLayoutCard5).setVisibility(View.INVISIBLE);
			findViewById(R.id.LinearLayoutCardGap5)
					.setVisibility(View.INVISIBLE);
		}

		setSixthColorItems();

		return true;
	}

	public void getPreferencesForNewGame() {
		isCardsInPlayFive = getIsCardsInPlayFive();
		isSixthColorUsed = getIsSixthColorUsed();
		isSixthColorVariantTwoUsed = getIsSixthColorVariantTwoUsed();
	}

	/**
	 * Defaults to five cards when the preference is missing.
	 */
	public boolean getIsCardsInPlayFive() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		boolean isCardsInPlayFive = sharedPrefs.getBoolean(
				"pref_five_cards", true);

		return isCardsInPlayFive;
	}

	/**
	 * Defaults to no sixth color.
	 */
	public boolean getIsSixthColorUsed() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		boolean isSixthColorUsed = sharedPrefs.getBoolean(
				"pref_sixth_color_used", false);

		return isSixthColorUsed;
	}

	/**
	 * Defaults to variant one.
	 */
	public boolean getIsSixthColorVariantTwoUsed() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		boolean isSixthColorVariantTwoUsed = sharedPrefs.getBoolean(
				"pref_sixth_color_variant_two_used", false);

		return isSixthColorVariantTwoUsed;
	}

	/**
	 * Shows or hides the color-6 checkbox and its button on every slot; INVISIBLE keeps their
	 * space in the layout.
	 */
	public void setSixthColorItems() {

		int visibility;

		if (isSixthColorUsed) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}

		findViewById(R.id.buttonCheckboxCard1Color6).setVisibility(visibility);
		findViewById(R.id.checkboxCard1Color6).setVisibility(visibility);
		findViewById(R.id.buttonCheckboxCard2Color6).setVisibility(visibility);
		findViewById(R.id.checkboxCard2Color6).setVisibility(visibility);
		findViewById(R.id.buttonCheckboxCard3Color6).setVisibility(visibility);
		findViewById(R.id.checkboxCard3Color6).setVisibility(visibility);
		findViewById(R.id.buttonCheckboxCard4Color6).setVisibility(visibility);
		findViewById(R.id.checkboxCard4Color6).setVisibility(visibility);
		findViewById(R.id.buttonCheckboxCard5Color6).setVisibility(visibility);
		findViewById(R.id.checkboxCard5Color6).setVisibility(visibility);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;

		int id = item.getItemId();
		switch (id) {
		case R.id.action_digit_1:
		case R.id.action_digit_2:
		case R.id.action_digit_3:
		case R.id.action_digit_4:
		case R.id.action_digit_5:
			showSelectDigitForAllCardsDialog(id);
			retVal = true;
			break;
		case R.id.action_color_1:
		case R.id.action_color_2:
		case R.id.action_color_3:
		case R.id.action_color_4:
		case R.id.action_color_5:
			showSelectColorForAllCardsDialog(id);
			retVal = true;
			break;
		case R.id.action_color_6:
			// Color 6 can be clued directly only with the sixth color in variant one. With no
			// sixth color, or in variant two, a toast says it cannot be selected.
			if (!isSixthColorUsed || isSixthColorVariantTwoUsed) {
				Toast toast = Toast.makeText(getApplicationContext(),
						R.string.toastVaricoloredNotSelectable,
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				showSelectColorForAllCardsDialog(id);
			}
			retVal = true;
			break;
		case R.id.action_new_game:
			// action after press on "new"
			showNewDialog();
			retVal = true;
			break;
		case R.id.action_select_max_hints:
			// action after press on "Select_max_hints"
			showSelectMaxHintsDialog();
			retVal = true;
			break;
		case R.id.action_select_max_lightnings:
			// action after press on "Select_max_lightnings"
			showSelectMaxLightningsDialog();
			retVal = true;
			break;
		case R.id.action_reset_number_of_lightnings:
			// action after press on "reset number of lightnings"
			showResetNumberOfLightningsDialog();
			retVal = true;
			break;
		case R.id.action_settings:
			// action after press on "Settings"
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			retVal = true;
			break;
		case R.id.action_recent_history:
			// action after press on "Recent History"
			showRecentHistoryDialog();
			retVal = true;
			break;
		case R.id.action_about:
			// action after press on "about"
			showAboutDialog();
			retVal = true;
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	/* Called when the user clicks the "card x, digit y"-button */
	public void onButtonCardXDigitYClicked(View view) {

		// The button beside a checkbox toggles the box in code, then applies the same rule as a
		// direct tap.
		int id = view.getId();
		int cardNumber;
		int digitNumber;
		int checkboxId;

		switch (id) {
		case R.id.buttonCheckboxCard1Digit1:
			cardNumber = 1;
			digitNumber = 1;
			checkboxId = R.id.checkboxCard1Digit1;
			break;
		case R.id.buttonCheckboxCard1Digit2:
			cardNumber = 1;
			digitNumber = 2;
			checkboxId = R.id.checkboxCard1Digit2;
			break;
		case R.id.buttonCheckboxCard1Digit3:
			cardNumber = 1;
			digitNumber = 3;
			checkboxId = R.id.checkboxCard1Digit3;
			break;
		case R.id.buttonCheckboxCard1Digit4:
			cardNumber = 1;
			digitNumber = 4;
			checkboxId = R.id.checkboxCard1Digit4;
			break;
		case R.id.buttonCheckboxCard1Digit5:
			cardNumber = 1;
			digitNumber = 5;
			checkboxId = R.id.checkboxCard1Digit5;
			break;
		case R.id.buttonCheckboxCard2Digit1:
			cardNumber = 2;
			digitNumber = 1;
			checkboxId = R.id.checkboxCard2Digit1;
			break;
		case R.id.buttonCheckboxCard2Digit2:
			cardNumber = 2;
			digitNumber = 2;
			checkboxId = R.id.checkboxCard2Digit2;
			break;
		case R.id.buttonCheckboxCard2Digit3:
			cardNumber = 2;
			digitNumber = 3;
			checkboxId = R.id.checkboxCard2Digit3;
			break;
		case R.id.buttonCheckboxCard2Digit4:
			cardNumber = 2;
			digitNumber = 4;
			checkboxId = R.id.checkboxCard2Digit4;
			break;
		case R.id.buttonCheckboxCard2Digit5:
			cardNumber = 2;
			digitNumber = 5;
			checkboxId = R.id.checkboxCard2Digit5;
			break;
		case R.id.buttonCheckboxCard3Digit1:
			cardNumber = 3;
			digitNumber = 1;
			checkboxId = R.id.checkboxCard3Digit1;
			break;
		case R.id.buttonCheckboxCard3Digit2:
			cardNumber = 3;
			digitNumber = 2;
			checkboxId = R.id.checkboxCard3Digit2;
			break;
		case R.id.buttonCheckboxCard3Digit3:
			cardNumber = 3;
			digitNumber = 3;
			checkboxId = R.id.checkboxCard3Digit3;
			break;
		case R.id.buttonCheckboxCard3Digit4:
			cardNumber = 3;
			digitNumber = 4;
			checkboxId = R.id.checkboxCard3Digit4;
			break;
		case R.id.buttonCheckboxCard3Digit5:
			cardNumber = 3;
			digitNumber = 5;
			checkboxId = R.id.checkboxCard3Digit5;
			break;
		case R.id.buttonCheckboxCard4Digit1:
			cardNumber = 4;
			digitNumber = 1;
			checkboxId = R.id.checkboxCard4Digit1;
			break;
		case R.id.buttonCheckboxCard4Digit2:
			cardNumber = 4;
			digitNumber = 2;
			checkboxId = R.id.checkboxCard4Digit2;
			break;
		case R.id.buttonCheckboxCard4Digit3:
			cardNumber = 4;
			digitNumber = 3;
			checkboxId = R.id.checkboxCard4Digit3;
			break;
		case R.id.buttonCheckboxCard4Digit4:
			cardNumber = 4;
			digitNumber = 4;
			checkboxId = R.id.checkboxCard4Digit4;
			break;
		case R.id.buttonCheckboxCard4Digit5:
			cardNumber = 4;
			digitNumber = 5;
			checkboxId = R.id.checkboxCard4Digit5;
			break;
		case R.id.buttonCheckboxCard5Digit1:
			cardNumber = 5;
			digitNumber = 1;
			checkboxId = R.id.checkboxCard5Digit1;
			break;
		case R.id.buttonCheckboxCard5Digit2:
			cardNumber = 5;
			digitNumber = 2;
			checkboxId = R.id.checkboxCard5Digit2;
			break;
		case R.id.buttonCheckboxCard5Digit3:
			cardNumber = 5;
			digitNumber = 3;
			checkboxId = R.id.checkboxCard5Digit3;
			break;
		case R.id.buttonCheckboxCard5Digit4:
			cardNumber = 5;
			digitNumber = 4;
			checkboxId = R.id.checkboxCard5Digit4;
			break;
		case R.id.buttonCheckboxCard5Digit5:
			cardNumber = 5;
			digitNumber = 5;
			checkboxId = R.id.checkboxCard5Digit5;
			break;
		default:
			cardNumber = 0;
			digitNumber = 0;
			checkboxId = 0;
		}

		// Zero marks an id outside the table. The toggle happens in code because the click came
		// from the neighbouring button, not from the checkbox itself.
		if (cardNumber > 0 && digitNumber > 0 && checkboxId > 0) {
			CheckBox checkbox = (CheckBox) findViewById(checkboxId);
			checkbox.toggle();
			boolean isChecked;
			isChecked = checkbox.isChecked();

			PlaceholderFragment.setPossibleDigitPreventZero(cardNumber,
					digitNumber, isChecked, checkbox);
		}
	}

	/* Called when the user clicks the "checkbox card x, digit y"-button */
	public void onCheckboxCardXDigitYClicked(View view) {

		// A CheckBox has already toggled itself when its click handler runs, so isChecked is the
		// new state and no toggle is needed.
		int id = view.getId();
		int cardNumber;
		int digitNumber;

		switch (id) {
		case R.id.checkboxCard1Digit1:
			cardNumber = 1;
			digitNumber = 1;
			break;
		case R.id.checkboxCard1Digit2:
			cardNumber = 1;
			digitNumber = 2;
			break;
		case R.id.checkboxCard1Digit3:
			cardNumber = 1;
			digitNumber = 3;
			break;
		case R.id.checkboxCard1Digit4:
			cardNumber = 1;
			digitNumber = 4;
			break;
		case R.id.checkboxCard1Digit5:
			cardNumber = 1;
			digitNumber = 5;
			break;
		case R.id.checkboxCard2Digit1:
			cardNumber = 2;
			digitNumber = 1;
			break;
		case R.id.checkboxCard2Digit2:
			cardNumber = 2;
			digitNumber = 2;
			break;
		case R.id.checkboxCard2Digit3:
			cardNumber = 2;
			digitNumber = 3;
			break;
		case R.id.checkboxCard2Digit4:
			cardNumber = 2;
			digitNumber = 4;
			break;
		case R.id.checkboxCard2Digit5:
			cardNumber = 2;
			digitNumber = 5;
			break;
		case R.id.checkboxCard3Digit1:
			cardNumber = 3;
			digitNumber = 1;
			break;
		case R.id.checkboxCard3Digit2:
			cardNumber = 3;
			digitNumber = 2;
			break;
		case R.id.checkboxCard3Digit3:
			cardNumber = 3;
			digitNumber = 3;
			break;
		case R.id.checkboxCard3Digit4:
			cardNumber = 3;
			digitNumber = 4;
			break;
		case R.id.checkboxCard3Digit5:
			cardNumber = 3;
			digitNumber = 5;
			break;
		case R.id.checkboxCard4Digit1:
			cardNumber = 4;
			digitNumber = 1;
			break;
		case R.id.checkboxCard4Digit2:
			cardNumber = 4;
			digitNumber = 2;
			break;
		case R.id.checkboxCard4Digit3:
			cardNumber = 4;
			digitNumber = 3;
			break;
		case R.id.checkboxCard4Digit4:
			cardNumber = 4;
			digitNumber = 4;
			break;
		case R.id.checkboxCard4Digit5:
			cardNumber = 4;
			digitNumber = 5;
			break;
		case R.id.checkboxCard5Digit1:
			cardNumber = 5;
			digitNumber = 1;
			break;
		case R.id.checkboxCard5Digit2:
			cardNumber = 5;
			digitNumber = 2;
			break;
		case R.id.checkboxCard5Digit3:
			cardNumber = 5;
			digitNumber = 3;
			break;
		case R.id.checkboxCard5Digit4:
			cardNumber = 5;
			digitNumber = 4;
			break;
		case R.id.checkboxCard5Digit5:
			cardNumber = 5;
			digitNumber = 5;
			break;
		default:
			cardNumber = 0;
			digitNumber = 0;
		}

		// The prevent-zero helper may flip the checkbox back if this uncheck would leave the card
		// with no possible digit.
		if (cardNumber > 0 && digitNumber > 0) {			
			CheckBox checkbox = (CheckBox) findViewById(id);
			boolean isChecked;
			isChecked = checkbox.isChecked();

			PlaceholderFragment.setPossibleDigitPreventZero(cardNumber,
					digitNumber, isChecked, checkbox);
		}
	}

	/* Called when the user clicks the "card 1, digit"-button */
	public void onButtonCard1DigitClicked(View view) {
		// Each slot's digit button opens the digit popup anchored to itself.
		showSelectCardDigitPopup(view, 1);
	}

	/* Called when the user clicks the "card 2, digit"-button */
	public void onButtonCard2DigitClicked(View view) {
		showSelectCardDigitPopup(view, 2);
	}

	/* Called when the user clicks the "card 3, digit"-button */
	public void onButtonCard3DigitClicked(View view) {
		showSelectCardDigitPopup(view, 3);
	}

	/* Called when the user clicks the "card 4, digit"-button */
	public void onButtonCard4DigitClicked(View view) {
		showSelectCardDigitPopup(view, 4);
	}

	/* Called when the user clicks the "card 5, digit"-button */
	public void onButtonCard5DigitClicked(View view) {
		showSelectCardDigitPopup(view, 5);
	}

	/* Called when the user clicks the "card 1, color"-button */
	public void onButtonCard1ColorClicked(View view) {
		showSelectCardColorPopup(view, 1);
	}

	/* Called when the user clicks the "card 2, color"-button */
	public void onButtonCard2ColorClicked(View view) {
		showSelectCardColorPopup(view, 2);
	}

	/* Called when the user clicks the "card 3, color"-button */
	public void onButtonCard3ColorClicked(View view) {
		showSelectCardColorPopup(view, 3);
	}

	/* Called when the user clicks the "card 4, color"-button */
	public void onButtonCard4ColorClicked(View view) {
		showSelectCardColorPopup(view, 4);
	}

	/* Called when the user clicks the "card 5, color"-button */
	public void onButtonCard5ColorClicked(View view) {
		showSelectCardColorPopup(view, 5);
	}

	/* Called when the user clicks the "checkbox card x, color y"-button */
	public void onCheckboxCardXColorYClicked(View view) {

		// Handles a direct tap on a color checkbox; the framework has already toggled it, so its
		// state is passed on as read.
		int id = view.getId();
		int cardNumber;
		int colorNumber;

		switch (id) {
		case R.id.checkboxCard1Color1:
			cardNumber = 1;
			colorNumber = 1;
			break;
		case R.id.checkboxCard1Color2:
			cardNumber = 1;
			colorNumber = 2;
			break;
		case R.id.checkboxCard1Color3:
			cardNumber = 1;
			colorNumber = 3;
			break;
		case R.id.checkboxCard1Color4:
			cardNumber = 1;
			colorNumber = 4;
			break;
		case R.id.checkboxCard1Color5:
			cardNumber = 1;
			colorNumber = 5;
			break;
		case R.id.checkboxCard1Color6:
			cardNumber = 1;
			colorNumber = 6;
			break;
		case R.id.checkboxCard2Color1:
			cardNumber = 2;
			colorNumber = 1;
			break;
		case R.id.checkboxCard2Color2:
			cardNumber = 2;
			colorNumber = 2;
			break;
		case R.id.checkboxCard2Color3:
			cardNumber = 2;
			colorNumber = 3;
			break;
		case R.id.checkboxCard2Color4:
			cardNumber = 2;
			colorNumber = 4;
			break;
		case R.id.checkboxCard2Color5:
			cardNumber = 2;
			colorNumber = 5;
			break;
		case R.id.checkboxCard2Color6:
			cardNumber = 2;
			colorNumber = 6;
			break;
		case R.id.checkboxCard3Color1:
			cardNumber = 3;
			colorNumber = 1;
			break;
		case R.id.checkboxCard3Color2:
			cardNumber = 3;
			colorNumber = 2;
			break;
		case R.id.checkboxCard3Color3:
			cardNumber = 3;
			colorNumber = 3;
			break;
		case R.id.checkboxCard3Color4:
			cardNumber = 3;
			colorNumber = 4;
			break;
		case R.id.checkboxCard3Color5:
			cardNumber = 3;
			colorNumber = 5;
			break;
		case R.id.checkboxCard3Color6:
			cardNumber = 3;
			colorNumber = 6;
			break;
		case R.id.checkboxCard4Color1:
			cardNumber = 4;
			colorNumber = 1;
			break;
		case R.id.checkboxCard4Color2:
			cardNumber = 4;
			colorNumber = 2;
			break;
		case R.id.checkboxCard4Color3:
			cardNumber = 4;
			colorNumber = 3;
			break;
		case R.id.checkboxCard4Color4:
			cardNumber = 4;
			colorNumber = 4;
			break;
		case R.id.checkboxCard4Color5:
			cardNumber = 4;
			colorNumber = 5;
			break;
		case R.id.checkboxCard4Color6:
			cardNumber = 4;
			colorNumber = 6;
			break;
		case R.id.checkboxCard5Color1:
			cardNumber = 5;
			colorNumber = 1;
			break;
		case R.id.checkboxCard5Color2:
			cardNumber = 5;
			colorNumber = 2;
			break;
		case R.id.checkboxCard5Color3:
			cardNumber = 5;
			colorNumber = 3;
			break;
		case R.id.checkboxCard5Color4:
			cardNumber = 5;
			colorNumber = 4;
			break;
		case R.id.checkboxCard5Color5:
			cardNumber = 5;
			colorNumber = 5;
			break;
		case R.id.checkboxCard5Color6:
			cardNumber = 5;
			colorNumber = 6;
			break;
		default:
			cardNumber = 0;
			colorNumber = 0;
		}

		// The prevent-zero helper may flip the checkbox back if this uncheck would leave the card
		// with no possible color.
		if (cardNumber >= 0 && colorNumber >= 0) {
			CheckBox checkbox = (CheckBox) findViewById(id);

			boolean isChecked = checkbox.isChecked();

			PlaceholderFragment.setPossibleColorPreventZero(cardNumber,
					colorNumber, isChecked, checkbox);
		}

	}

	/* Called when the user clicks the "card x, color y"-button */
	public void onButtonCardXColorYClicked(View view) {

		// The button beside a color checkbox toggles that checkbox in code, then applies the same
		// prevent-zero rule as a direct tap.
		int id = view.getId();
		int cardNumber;
		int colorNumber;
		int checkboxId;

		switch (id) {
		case R.id.buttonCheckboxCard1Color1:
			cardNumber = 1;
			colorNumber = 1;
			checkboxId = R.id.checkboxCard1Color1;
			break;
		case R.id.buttonCheckboxCard1Color2:
			cardNumber = 1;
			colorNumber = 2;
			checkboxId = R.id.checkboxCard1Color2;
			break;
		case R.id.buttonCheckboxCard1Color3:
			cardNumber = 1;
			colorNumber = 3;
			checkboxId = R.id.checkboxCard1Color3;
			break;
		case R.id.buttonCheckboxCard1Color4:
			cardNumber = 1;
			colorNumber = 4;
			checkboxId = R.id.checkboxCard1Color4;
			break;
		case R.id.buttonCheckboxCard1Color5:
			cardNumber = 1;
			colorNumber = 5;
			checkboxId = R.id.checkboxCard1Color5;
			break;
		case R.id.buttonCheckboxCard1Color6:
			cardNumber = 1;
			colorNumber = 6;
			checkboxId = R.id.checkboxCard1Color6;
			break;
		case R.id.buttonCheckboxCard2Color1:
			cardNumber = 2;
			colorNumber = 1;
			checkboxId = R.id.checkboxCard2Color1;
			break;
		case R.id.buttonCheckboxCard2Color2:
			cardNumber = 2;
			colorNumber = 2;
			checkboxId = R.id.checkboxCard2Color2;
			break;
		case R.id.buttonCheckboxCard2Color3:
			cardNumber = 2;
			colorNumber = 3;
			checkboxId = R.id.checkboxCard2Color3;
			break;
		case R.id.buttonCheckboxCard2Color4:
			cardNumber = 2;
			colorNumber = 4;
			checkboxId = R.id.checkboxCard2Color4;
			break;
		case R.id.buttonCheckboxCard2Color5:
			cardNumber = 2;
			colorNumber = 5;
			checkboxId = R.id.checkboxCard2Color5;
			break;
		case R.id.buttonCheckboxCard2Color6:
			cardNumber = 2;
			colorNumber = 6;
			checkboxId = R.id.checkboxCard2Color6;
			break;
		case R.id.buttonCheckboxCard3Color1:
			cardNumber = 3;
			colorNumber = 1;
			checkboxId = R.id.checkboxCard3Color1;
			break;
		case R.id.buttonCheckboxCard3Color2:
			cardNumber = 3;
			colorNumber = 2;
			checkboxId = R.id.checkboxCard3Color2;
			break;
		case R.id.buttonCheckboxCard3Color3:
			cardNumber = 3;
			colorNumber = 3;
			checkboxId = R.id.checkboxCard3Color3;
			break;
		case R.id.buttonCheckboxCard3Color4:
			cardNumber = 3;
			colorNumber = 4;
			checkboxId = R.id.checkboxCard3Color4;
			break;
		case R.id.buttonCheckboxCard3Color5:
			cardNumber = 3;
			colorNumber = 5;
			checkboxId = R.id.checkboxCard3Color5;
			break;
		case R.id.buttonCheckboxCard3Color6:
			cardNumber = 3;
			colorNumber = 6;
			checkboxId = R.id.checkboxCard3Color6;
			break;
		case R.id.buttonCheckboxCard4Color1:
			cardNumber = 4;
			colorNumber = 1;
			checkboxId = R.id.checkboxCard4Color1;
			break;
		case R.id.buttonCheckboxCard4Color2:
			cardNumber = 4;
			colorNumber = 2;
			checkboxId = R.id.checkboxCard4Color2;
			break;
		case R.id.buttonCheckboxCard4Color3:
			cardNumber = 4;
			colorNumber = 3;
			checkboxId = R.id.checkboxCard4Color3;
			break;
		case R.id.buttonCheckboxCard4Color4:
			cardNumber = 4;
			colorNumber = 4;
			checkboxId = R.id.checkboxCard4Color4;
			break;
		case R.id.buttonCheckboxCard4Color5:
			cardNumber = 4;
			colorNumber = 5;
			checkboxId = R.id.checkboxCard4Color5;
			break;
		case R.id.buttonCheckboxCard4Color6:
			cardNumber = 4;
			colorNumber = 6;
			checkboxId = R.id.checkboxCard4Color6;
			break;
		case R.id.buttonCheckboxCard5Color1:
			cardNumber = 5;
			colorNumber = 1;
			checkboxId = R.id.checkboxCard5Color1;
			break;
		case R.id.buttonCheckboxCard5Color2:
			cardNumber = 5;
			colorNumber = 2;
			checkboxId = R.id.checkboxCard5Color2;
			break;
		case R.id.buttonCheckboxCard5Color3:
			cardNumber = 5;
			colorNumber = 3;
			checkboxId = R.id.checkboxCard5Color3;
			break;
		case R.id.buttonCheckboxCard5Color4:
			cardNumber = 5;
			colorNumber = 4;
			checkboxId = R.id.checkboxCard5Color4;
			break;
		case R.id.buttonCheckboxCard5Color5:
			cardNumber = 5;
			colorNumber = 5;
			checkboxId = R.id.checkboxCard5Color5;
			break;
		case R.id.buttonCheckboxCard5Color6:
			cardNumber = 5;
			colorNumber = 6;
			checkboxId = R.id.checkboxCard5Color6;
			break;
		default:
			cardNumber = 0;
			colorNumber = 0;
			checkboxId = 0;
		}

		if (cardNumber >= 0 && colorNumber >= 0 && checkboxId >= 0) {
			CheckBox checkbox = (CheckBox) findViewById(checkboxId);
			checkbox.toggle();
			boolean isChecked;
			isChecked = checkbox.isChecked();

			PlaceholderFragment.setPossibleColorPreventZero(cardNumber,
					colorNumber, isChecked, checkbox);
		}
	}

	/* Called when the user clicks the "card X"-button */
	public void onButtonCardXClicked(View view) {
		// A short click opens the clear popup; a long press on the same button starts a
		// clear-and-move drag.
		showClearSingleCardPopup(view);
	}
	
	public void onButtonIllegalInformationCounter(View view) {
		PlaceholderFragment.incrementIllegalInformationCounter();
		renderIllegalInformationCounter();
	}
	
	public void onButtonLightningCounter(View view) {
		PlaceholderFragment.incrementLightningCounter();	
		renderLightningCounter();
	}
	
	/**
	 * Hint spends one hint and Junk regains one; both redraw the counter and the two buttons'
	 * enabled states.
	 */
	public void onButtonHint(View view) {		
		PlaceholderFragment.decrementHintCounter();
		renderHintCounter();
	}
	
	public void onButtonJunk(View view) {
		PlaceholderFragment.incrementHintCounter();	
		renderHintCounter();
	}

	public void showSelectCardDigitPopup(View v, final int cardNumber) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();

				// Each item's action view is the anchor button, so the slot is found from that
				// button's id. The cardNumber parameter is used only to disable items.
				View view = item.getActionView();

				if (view != null) {
					int cardNumber;
					int digitNumber = 0;
					cardNumber = findCardNumberById(view.getId());

					if (cardNumber > 0) {
						switch (id) {
						case R.id.action_popup_digit_1:
							digitNumber = 1;
							break;
						case R.id.action_popup_digit_2:
							digitNumber = 2;
							break;
						case R.id.action_popup_digit_3:
							digitNumber = 3;
							break;
						case R.id.action_popup_digit_4:
							digitNumber = 4;
							break;
						case R.id.action_popup_digit_5:
							digitNumber = 5;
							break;
						case R.id.action_popup_digit_0:
							digitNumber = 0;
							break;
						}

						// Only the announced digit changes; the possible digits stay as they are.
						PlaceholderFragment.setCardValueDigit(cardNumber,
								digitNumber);

						renderCard(cardNumber);
					}
				}

				return true;
			}
		});

		MenuInflater inflater = popup.getMenuInflater();
		Menu menu = popup.getMenu();

		inflater.inflate(R.menu.popup_digit, menu);

		int menuSize = menu.size();

		// Item i stands for digit i + 1. The last item is skipped, so it stays enabled whatever
		// the possibilities, and gets its action view below. Example: with possible digits {1,3},
		// the items for 2, 4 and 5 are disabled.
		for (int i = 0; i < menuSize - 1; i++) {
			MenuItem item = menu.getItem(i);
			item.setActionView(v);

			PlaceholderFragment.CardSet.PossibleDigits possibleDigits = PlaceholderFragment
					.getPossibleDigits(cardNumber);

			if (!possibleDigits.get(i + 1)) {
				item.setEnabled(false);
			}
		}

		// The last item needs the anchor too, so its click can find the slot.
		menu.getItem(menuSize - 1).setActionView(v);

		popup.show(); // showing popup menu
	}

	public void showSelectCardColorPopup(View v, final int cardNumber) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				View view = item.getActionView();
				if (view != null) {
					int cardNumber;
					int colorNumber = 0;
					
					cardNumber = findCardNumberById(view.getId());

					if (cardNumber > 0) {
						switch (id) {
						case R.id.action_popup_color_1:
							colorNumber = 1;
							break;
						case R.id.action_popup_color_2:
							colorNumber = 2;
							break;
						case R.id.action_popup_color_3:
							colorNumber = 3;
							break;
						case R.id.action_popup_color_4:
							colorNumber = 4;
							break;
						case R.id.action_popup_color_5:
							colorNumber = 5;
							break;
						case R.id.action_popup_color_0:
							colorNumber = 0;
							break;
						case R.id.action_popup_color_6:
							colorNumber = 6;
							break;
						}

						PlaceholderFragment.setCardValueColor(cardNumber,
								colorNumber);

						renderCard(cardNumber);

					}

				}
				return true;
			}
		});

		MenuInflater inflater = popup.getMenuInflater();
		Menu menu = popup.getMenu();

		// The six-color menu appears only when the sixth color is in use.
		if (isSixthColorUsed) {
			inflater.inflate(R.menu.popup_color_six, menu);
		} else {
			inflater.inflate(R.menu.popup_color_five, menu);
		}

		int menuSize = menu.size();

		// Same scheme as the digit popup: item i stands for color i + 1, colors no longer possible
		// are disabled, and the last item stays enabled.
		for (int i = 0; i < menuSize - 1; i++) {
			MenuItem item = menu.getItem(i);
			item.setActionView(v);

			PlaceholderFragment.CardSet.PossibleColors possibleColors = PlaceholderFragment
					.getPossibleColors(cardNumber);

			if (!possibleColors.get(i + 1)) {
				item.setEnabled(false);
			}
		}

		menu.getItem(menuSize - 1).setActionView(v);

		popup.show(); // showing popup menu
	}

	public void showClearSingleCardPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				View view = item.getActionView();

				if (view != null) {					
					int cardNumber = findCardNumberById(view.getId());

					clearCardInFragmentByNumber(cardNumber);
				}

				return true;
			}
		});

		MenuInflater inflater = popup.getMenuInflater();
		Menu menu = popup.getMenu();

		inflater.inflate(R.menu.popup_clear_card, menu);

		// The menu's single item carries the anchor, so the listener can find the slot to clear.
		menu.getItem(0).setActionView(v);

		popup.show(); // showing popup menu
	}

	/**
	 * Reads the preference through the activity itself as context; defaults to true.
	 */
	public boolean getIsFullscreen() {
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		boolean isFullscreen = sharedPrefs.getBoolean(
				"pref_fullscreen", true);

		return isFullscreen;
	}

}
