package com.belvovio.editor.internal.layout4;

/**
 * Specifies the Microsoft Forms 2.0 control type of custom object.
 */
public final class Forms2OleControlType {
	/**
	 * OptionButton.
	 */
	public static final int OPTION_BUTTON = 0;
	/**
	 * Label.
	 */
	public static final int LABEL = 1;
	/**
	 * TextBox.
	 */
	public static final int TEXTBOX = 2;
	/**
	 * CheckBox.
	 */
	public static final int CHECK_BOX = 3;
	/**
	 * ToggleButton.
	 */
	public static final int TOGGLE_BUTTON = 4;
	/**
	 * SpinButton.
	 */
	public static final int SPIN_BUTTON = 5;
	/**
	 * ComboBox.
	 */
	public static final int COMBO_BOX = 6;
	/**
	 * Frame.
	 */
	public static final int FRAME = 7;
	/**
	 * MultiPage.
	 */
	public static final int MULTI_PAGE = 8;
	/**
	 * TabStrip.
	 */
	public static final int TAB_STRIP = 9;
	/**
	 * CommandButton.
	 */
	public static final int COMMAND_BUTTON = 10;
	/**
	 * Image.
	 */
	public static final int IMAGE = 11;
	/**
	 * ScrollBar.
	 */
	public static final int SCROLL_BAR = 12;
	/**
	 * Form.
	 */
	public static final int FORM = 13;
	/**
	 * ListBox.
	 */
	public static final int LIST_BOX = 14;

	/** Length. */
	public static final int length = 15;

	/**
	 * Holder of int constants only, with no instances.
	 */
	private Forms2OleControlType() {
	}

	/**
	 * Get Name of Forms2OleControlType enum member by its value.
	 * 
	 * @param value
	 *            Forms2OleControlType enum member value
	 * @return Forms2OleControlType enum member name
	 */
	public static String getName(int value) {
		// Returns the constant's identifier exactly as declared. This is the spelling fromName
		// accepts.
		switch (value) {
		case OPTION_BUTTON:
			return "OPTION_BUTTON";
		case LABEL:
			return "LABEL";
		case TEXTBOX:
			return "TEXTBOX";
		case CHECK_BOX:
			return "CHECK_BOX";
		case TOGGLE_BUTTON:
			return "TOGGLE_BUTTON";
		case SPIN_BUTTON:
			return "SPIN_BUTTON";
		case COMBO_BOX:
			return "COMBO_BOX";
		case FRAME:
			return "FRAME";
		case MULTI_PAGE:
			return "MULTI_PAGE";
		case TAB_STRIP:
			return "TAB_STRIP";
		case COMMAND_BUTTON:
			return "COMMAND_BUTTON";
		case IMAGE:
			return "IMAGE";
		case SCROLL_BAR:
			return "SCROLL_BAR";
		case FORM:
			return "FORM";
		case LIST_BOX:
			return "LIST_BOX";
		default:
			// An unknown value yields this message text instead of throwing. A caller cannot tell
			// it from a name unless it checks the value range first.
			return "Unknown Forms2OleControlType value.";
		}
	}

	/**
	 * Convert value of enum member to string.
	 * 
	 * @param value
	 *            Forms2OleControlType enum member value
	 * @return value convert to string
	 */
	public static String toString(int value) {
		// Returns display names such as "OptionButton". These do not round-trip through fromName,
		// which only accepts the identifiers from getName.
		switch (value) {
		case OPTION_BUTTON:
			return "OptionButton";
		case LABEL:
			return "Label";
		case TEXTBOX:
			return "Textbox";
		case CHECK_BOX:
			return "CheckBox";
		case TOGGLE_BUTTON:
			return "ToggleButton";
		case SPIN_BUTTON:
			return "SpinButton";
		case COMBO_BOX:
			return "ComboBox";
		case FRAME:
			return "Frame";
		case MULTI_PAGE:
			return "MultiPage";
		case TAB_STRIP:
			return "TabStrip";
		case COMMAND_BUTTON:
			return "CommandButton";
		case IMAGE:
			return "Image";
		case SCROLL_BAR:
			return "ScrollBar";
		case FORM:
			return "Form";
		case LIST_BOX:
			return "ListBox";
		default:
			return "Unknown Forms2OleControlType value.";
		}
	}

	/**
	 * Get value of Forms2OleControlType enum member by its name.
	 * 
	 * @param name
	 *            Forms2OleControlType enum member name
	 * @return Forms2OleControlType enum member value
	 */
	public static int fromName(String name) {
		// Matching is case-sensitive and exact. A null name matches nothing and ends in the
		// IllegalArgumentException below, since equals is called on the literal.
		if ("OPTION_BUTTON".equals(name)) {
			return 0;
		} else if ("LABEL".equals(name)) {
			return 1;
		} else if ("TEXTBOX".equals(name)) {
			return 2;
		} else if ("CHECK_BOX".equals(name)) {
			return 3;
		} else if ("TOGGLE_BUTTON".equals(name)) {
			return 4;
		} else if ("SPIN_BUTTON".equals(name)) {
			return 5;
		} else if ("COMBO_BOX".equals(name)) {
			return 6;
		} else if ("FRAME".equals(name)) {
			return 7;
		} else if ("MULTI_PAGE".equals(name)) {
			return 8;
		} else if ("TAB_STRIP".equals(name)) {
			return 9;
		} else if ("COMMAND_BUTTON".equals(name)) {
			return 10;
		} else if ("IMAGE".equals(name)) {
			return 11;
		} else if ("SCROLL_BAR".equals(name)) {
			return 12;
		} else if ("FORM".equals(name)) {
			return 13;
		} else if ("LIST_BOX".equals(name)) {
			return 14;
		} else {
			throw new IllegalArgumentException("Unknown Forms2OleControlType name.");
		}
	}

	/**
	 * Get values of all Forms2OleControlType enum members.
	 * 
	 * @return Array containing values of all Forms2OleControlType enum members.
	 */
	public static int[] getValues() {
		// A new array is built on each call, so callers may modify it. Entries are in ascending
		// order 0..14, so values[i] == i. Its size must stay equal to length when a member is
		// added.
		return new int[] { OPTION_BUTTON, LABEL, TEXTBOX, CHECK_BOX, TOGGLE_BUTTON, SPIN_BUTTON, COMBO_BOX, FRAME,
				MULTI_PAGE, TAB_STRIP, COMMAND_BUTTON, IMAGE, SCROLL_BAR, FORM, LIST_BOX };
	}
}
