/*
 * Holds the fixed numbers and Android resource lookup tables for a note-taking screen where each
 * of up to five hand cards has digit checkboxes, color checkboxes, title buttons and its own
 * layout. Most arrays are indexed by card number 1 to 5 and by digit 1 to 5 or color 1 to 6. Index
 * 0 is filled with 0, which is never a valid Android resource id, so the one-based card, digit and
 * color numbers can be used as indexes directly. The count constants give the sizes these tables
 * are built to, so a change to one must be matched in the arrays.
 */
package de.daltarel.hanabinotiz;

public class Constants {
    /**
     * Together with MINIMAL_MAX_HINTS this bounds the configurable hint-token maximum to the range
     * 8 to 20, both ends included.
     */
    public static final int MAXIMAL_MAX_HINTS = 20; // Maximale Anzahl an maximalen Hinweisplättchen
    public static final int MINIMAL_MAX_HINTS = 8; // Minimale Anzahl an maximalen Hinweisplättchen
    /**
     * Together with MINIMAL_MAX_LIGHTNINGS this bounds the configurable lightning-token maximum to
     * the range 1 to 3.
     */
    public static final int MAXIMAL_MAX_LIGHTNINGS = 3; // Maximale Anzahl an maximalen Feuerplättchen
    public static final int MINIMAL_MAX_LIGHTNINGS = 1; // Minimale Anzahl an maximalen Feuerplättchen
    /**
     * Equals the length of CARD_GAP_VIEW: six gap layouts, numbered 0 to 5, one more than
     * NUMBER_OF_CARDS.
     */
    public static final int NUMBER_OF_CARD_GAPS = 6; // Anzahl der Kartenlücken
    /**
     * The two menu item values equal the hand sizes they stand for, 4 and 5, so a selected item
     * can be read as a card count.
     */
    public static final int MENU_ITEM_NUMBER_OF_FOUR_CARDS = 4; // Menüpunkt bei vier Handkarten
    public static final int MENU_ITEM_NUMBER_OF_FIVE_CARDS = 5; // Menüpunkt bei fünf Handkarten
    public static final int NUMBER_OF_CARDS = 5; // Anzahl der Handkarten eines Spielers
    /**
     * Derived from NUMBER_OF_CARDS, so changing the hand size also changes the button count, but
     * the card-indexed arrays below still hold exactly five real entries each.
     */
    public static final int NUMBER_OF_CARD_BUTTONS = NUMBER_OF_CARDS; // Anzahl der Buttons für die
    // Handkarten eines Spielers
    public static final int NUMBER_OF_COLOR_CHECKBOXES = 6; // Anzahl der Checkboxen für die Farben
    /**
     * Digit checkboxes are numbered 1 to 5, matching the column range of CHECKBOX_DIGIT and
     * TITLE_CHECKBOX_DIGIT.
     */
    public static final int NUMBER_OF_DIGIT_CHECKBOXES = 5; // Anzahl der Checkboxen für die Zahlen
    /**
     * The extra value is index 0, so 5 + 1 = 6 matches the six entries digit_0 to digit_5 in
     * DIGIT_NAME, and 6 + 1 = 7 for colors matches the seven entries of COLOR_NAME and
     * COLOR_OF_COLOR_NAME.
     */
    public static final int NUMBER_OF_DIGIT_VALUES = NUMBER_OF_DIGIT_CHECKBOXES + 1; // Anzahl der
    // Zahlenausprägungen
    public static final int NUMBER_OF_COLOR_VALUES = NUMBER_OF_COLOR_CHECKBOXES + 1; // Anzahl der
    // Farbenausprägungen
    public static final int[] DIGIT_NAME = {                                       // Ausprägungen der Zahl
            R.string.digit_0,                                                                 // mittels String
            R.string.digit_1,
            R.string.digit_2,
            R.string.digit_3,
            R.string.digit_4,
            R.string.digit_5,
    };
    /**
     * Indexed by color value 0 to 6, so its length is NUMBER_OF_COLOR_VALUES.
     */
    public static final int[] COLOR_NAME = {                                       // Ausprägungen der Farbe
            R.string.color_0_ext,                                                               // mittels String
            R.string.color_1_ext,
            R.string.color_2_ext,
            R.string.color_3_ext,
            R.string.color_4_ext,
            R.string.color_5_ext,
            R.string.color_6_ext,
    };
    /**
     * Has the same seven entries as COLOR_NAME, so one color index from 0 to 6 selects both the
     * string label and the color resource.
     */
    public static final int[] COLOR_OF_COLOR_NAME = {                              // Ausprägungen der Farbe
            R.color.color_0,                                                                  // mittels Farbwert
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6
    };
    /**
     * Indexed by card number 1 to 5, giving letters A to E; index 0 repeats A, so a lookup with 0
     * still yields a valid string instead of a 0 id.
     */
    public static final int[] CARD_NAME = {                                        // Kartennamen
            R.string.card_name_A,
            R.string.card_name_A,
            R.string.card_name_B,
            R.string.card_name_C,
            R.string.card_name_D,
            R.string.card_name_E
    };
    /**
     * Indexed as [row][position] with rows 1 to 5. In row m, positions below m give the next
     * letter and positions m and above give their own letter, so the letter of card m appears
     * twice. For example, row 3 gives positions 0 to 5 as A, B, C, C, D, E. Row 1 equals
     * CARD_NAME. Row 0 holds only zeros.
     */
    public static final int[][] CARD_NAME_FOR_MOVE = {
            {0,0,0,0,0,0,0},
            {
                    R.string.card_name_A,
                    R.string.card_name_A,
                    R.string.card_name_B,
                    R.string.card_name_C,
                    R.string.card_name_D,
                    R.string.card_name_E
            },
            {
                    R.string.card_name_A,
                    R.string.card_name_B,
                    R.string.card_name_B,
                    R.string.card_name_C,
                    R.string.card_name_D,
                    R.string.card_name_E
            },
            {
                    R.string.card_name_A,
                    R.string.card_name_B,
                    R.string.card_name_C,
                    R.string.card_name_C,
                    R.string.card_name_D,
                    R.string.card_name_E
            },
            {
                    R.string.card_name_A,
                    R.string.card_name_B,
                    R.string.card_name_C,
                    R.string.card_name_D,
                    R.string.card_name_D,
                    R.string.card_name_E
            },
            {
                    R.string.card_name_A,
                    R.string.card_name_B,
                    R.string.card_name_C,
                    R.string.card_name_D,
                    R.string.card_name_E,
                    R.string.card_name_E
            },
    };
    /**
     * Indexed as [card][digit], both from 1 to 5; row 0 and column 0 are 0 placeholders. For
     * example, CHECKBOX_DIGIT[2][4] is checkboxCard2Digit4.
     */
    public static final int[][] CHECKBOX_DIGIT = {
            {0, 0, 0, 0, 0, 0},
            {0,
                    R.id.checkboxCard1Digit1,
                    R.id.checkboxCard1Digit2,
                    R.id.checkboxCard1Digit3,
                    R.id.checkboxCard1Digit4,
                    R.id.checkboxCard1Digit5},
            {0,
                    R.id.checkboxCard2Digit1,
                    R.id.checkboxCard2Digit2,
                    R.id.checkboxCard2Digit3,
                    R.id.checkboxCard2Digit4,
                    R.id.checkboxCard2Digit5},
            {0,
                    R.id.checkboxCard3Digit1,
                    R.id.checkboxCard3Digit2,
                    R.id.checkboxCard3Digit3,
                    R.id.checkboxCard3Digit4,
                    R.id.checkboxCard3Digit5},
            {0,
                    R.id.checkboxCard4Digit1,
                    R.id.checkboxCard4Digit2,
                    R.id.checkboxCard4Digit3,
                    R.id.checkboxCard4Digit4,
                    R.id.checkboxCard4Digit5},
            {0,
                    R.id.checkboxCard5Digit1,
                    R.id.checkboxCard5Digit2,
                    R.id.checkboxCard5Digit3,
                    R.id.checkboxCard5Digit4,
                    R.id.checkboxCard5Digit5}
    };

    /**
     * Same [card][digit] shape and 0 placeholders as CHECKBOX_DIGIT, so one index pair addresses
     * both a checkbox and its title button.
     */
    public static final int[][] TITLE_CHECKBOX_DIGIT = {
            {0, 0, 0, 0, 0, 0},
            {0,
                    R.id.buttonCheckboxCard1Digit1,
                    R.id.buttonCheckboxCard1Digit2,
                    R.id.buttonCheckboxCard1Digit3,
                    R.id.buttonCheckboxCard1Digit4,
                    R.id.buttonCheckboxCard1Digit5},
            {0,
                    R.id.buttonCheckboxCard2Digit1,
                    R.id.buttonCheckboxCard2Digit2,
                    R.id.buttonCheckboxCard2Digit3,
                    R.id.buttonCheckboxCard2Digit4,
                    R.id.buttonCheckboxCard2Digit5},
            {0,
                    R.id.buttonCheckboxCard3Digit1,
                    R.id.buttonCheckboxCard3Digit2,
                    R.id.buttonCheckboxCard3Digit3,
                    R.id.buttonCheckboxCard3Digit4,
                    R.id.buttonCheckboxCard3Digit5},
            {0,
                    R.id.buttonCheckboxCard4Digit1,
                    R.id.buttonCheckboxCard4Digit2,
                    R.id.buttonCheckboxCard4Digit3,
                    R.id.buttonCheckboxCard4Digit4,
                    R.id.buttonCheckboxCard4Digit5},
            {0,
                    R.id.buttonCheckboxCard5Digit1,
                    R.id.buttonCheckboxCard5Digit2,
                    R.id.buttonCheckboxCard5Digit3,
                    R.id.buttonCheckboxCard5Digit4,
                    R.id.buttonCheckboxCard5Digit5}
    };
    /**
     * Indexed by card number 1 to 5, with 0 at index 0.
     */
    public static final int[] BUTTON_DIGIT = {
            0,
            R.id.buttonCard1Digit,
            R.id.buttonCard2Digit,
            R.id.buttonCard3Digit,
            R.id.buttonCard4Digit,
            R.id.buttonCard5Digit,
    };
    /**
     * Indexed as [card][color], with card 1 to 5 and color 1 to 6. Row 0 and column 0 are 0
     * placeholders, and the color column matches the index into COLOR_OF_CHECKBOX_COLOR.
     */
    public static final int[][] CHECKBOX_COLOR = {
            {0, 0, 0, 0, 0, 0},
            {0,
                    R.id.checkboxCard1Color1,
                    R.id.checkboxCard1Color2,
                    R.id.checkboxCard1Color3,
                    R.id.checkboxCard1Color4,
                    R.id.checkboxCard1Color5,
                    R.id.checkboxCard1Color6},
            {0,
                    R.id.checkboxCard2Color1,
                    R.id.checkboxCard2Color2,
                    R.id.checkboxCard2Color3,
                    R.id.checkboxCard2Color4,
                    R.id.checkboxCard2Color5,
                    R.id.checkboxCard2Color6},
            {0,
                    R.id.checkboxCard3Color1,
                    R.id.checkboxCard3Color2,
                    R.id.checkboxCard3Color3,
                    R.id.checkboxCard3Color4,
                    R.id.checkboxCard3Color5,
                    R.id.checkboxCard3Color6},
            {0,
                    R.id.checkboxCard4Color1,
                    R.id.checkboxCard4Color2,
                    R.id.checkboxCard4Color3,
                    R.id.checkboxCard4Color4,
                    R.id.checkboxCard4Color5,
                    R.id.checkboxCard4Color6},
            {0,
                    R.id.checkboxCard5Color1,
                    R.id.checkboxCard5Color2,
                    R.id.checkboxCard5Color3,
                    R.id.checkboxCard5Color4,
                    R.id.checkboxCard5Color5,
                    R.id.checkboxCard5Color6}
    };
    /**
     * Same values as COLOR_OF_COLOR_NAME: checkbox column k gets color_k, for columns 1 to 6.
     */
    public static final int[] COLOR_OF_CHECKBOX_COLOR = {
            R.color.color_0,
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6

    };
    /**
     * Same [card][color] shape and 0 placeholders as CHECKBOX_COLOR, so one index pair selects
     * both a color checkbox and its title button.
     */
    public static final int[][] BUTTON_CHECKBOX_COLOR = {
            {0, 0, 0, 0, 0, 0},
            {0,
                    R.id.buttonCheckboxCard1Color1,
                    R.id.buttonCheckboxCard1Color2,
                    R.id.buttonCheckboxCard1Color3,
                    R.id.buttonCheckboxCard1Color4,
                    R.id.buttonCheckboxCard1Color5,
                    R.id.buttonCheckboxCard1Color6},
            {0,
                    R.id.buttonCheckboxCard2Color1,
                    R.id.buttonCheckboxCard2Color2,
                    R.id.buttonCheckboxCard2Color3,
                    R.id.buttonCheckboxCard2Color4,
                    R.id.buttonCheckboxCard2Color5,
                    R.id.buttonCheckboxCard2Color6},
            {0,
                    R.id.buttonCheckboxCard3Color1,
                    R.id.buttonCheckboxCard3Color2,
                    R.id.buttonCheckboxCard3Color3,
                    R.id.buttonCheckboxCard3Color4,
                    R.id.buttonCheckboxCard3Color5,
                    R.id.buttonCheckboxCard3Color6},
            {0,
                    R.id.buttonCheckboxCard4Color1,
                    R.id.buttonCheckboxCard4Color2,
                    R.id.buttonCheckboxCard4Color3,
                    R.id.buttonCheckboxCard4Color4,
                    R.id.buttonCheckboxCard4Color5,
                    R.id.buttonCheckboxCard4Color6},
            {0,
                    R.id.buttonCheckboxCard5Color1,
                    R.id.buttonCheckboxCard5Color2,
                    R.id.buttonCheckboxCard5Color3,
                    R.id.buttonCheckboxCard5Color4,
                    R.id.buttonCheckboxCard5Color5,
                    R.id.buttonCheckboxCard5Color6},
    };
    /**
     * Indexed by card number 1 to 5 like BUTTON_DIGIT, with 0 at index 0.
     */
    public static final int[] BUTTON_COLOR = {
            0,
            R.id.buttonCard1Color,
            R.id.buttonCard2Color,
            R.id.buttonCard3Color,
            R.id.buttonCard4Color,
            R.id.buttonCard5Color
    };
    /**
     * Indexed by card number 1 to 5, with 0 at index 0.
     */
    public static final int[] BUTTON_CARD = {
            0,
            R.id.buttonCard1,
            R.id.buttonCard2,
            R.id.buttonCard3,
            R.id.buttonCard4,
            R.id.buttonCard5
    };
    /**
     * Holds real tag strings at indexes 1 to 5 and 11 to 15, so its length is 16. Indexes 0 and 6
     * to 10 are 0; for example, TAG_CARD_LAYOUT[12] is tag_card_layout_12, while
     * TAG_CARD_LAYOUT[7] is 0.
     */
    public static final int[] TAG_CARD_LAYOUT = {
            0,
            R.string.tag_card_layout_1,
            R.string.tag_card_layout_2,
            R.string.tag_card_layout_3,
            R.string.tag_card_layout_4,
            R.string.tag_card_layout_5,
            0,0,0,0,0,
            R.string.tag_card_layout_11,
            R.string.tag_card_layout_12,
            R.string.tag_card_layout_13,
            R.string.tag_card_layout_14,
            R.string.tag_card_layout_15
    };
    /**
     * Indexed by card number 1 to 5, with 0 at index 0, in the same numbering as BUTTON_CARD.
     */
    public static final int[] CARD_LAYOUT_VIEW = {
            0,
            R.id.LinearLayoutCard1,
            R.id.LinearLayoutCard2,
            R.id.LinearLayoutCard3,
            R.id.LinearLayoutCard4,
            R.id.LinearLayoutCard5
    };
    /**
     * Unlike the card-indexed arrays, index 0 holds a real id: gap views run from 0 to 5, six in
     * all, as NUMBER_OF_CARD_GAPS states.
     */
    public static final int[] CARD_GAP_VIEW = {
            R.id.LinearLayoutCardGap0,
            R.id.LinearLayoutCardGap1,
            R.id.LinearLayoutCardGap2,
            R.id.LinearLayoutCardGap3,
            R.id.LinearLayoutCardGap4,
            R.id.LinearLayoutCardGap5
    };

}
