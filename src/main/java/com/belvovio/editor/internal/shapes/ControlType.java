package com.belvovio.editor.internal.shapes;

// Specifies the type of ActiveX control.
// This class cannot be inherited.
public final class ControlType
{	
	// CommandButton control.
	public static final int COMMAND_BUTTON = 0;
	// Combobox control.
	public static final int COMBO_BOX = 1;
	// Checkbox control.
	public static final int CHECK_BOX = 2;
	// List control.
	public static final int LIST_BOX = 3;
	// Textbox control.
	public static final int TEXT_BOX = 4;
	// SpinButton control.
	public static final int SPIN_BUTTON = 5;
	// RadioButton control.
	public static final int RADIO_BUTTON = 6;
	// Label control.
	public static final int LABEL = 7;
	// Image control.
	public static final int IMAGE = 8;
	// ToggleButton control.
	public static final int TOGGLE_BUTTON = 9;
	// ScrollBar control.
	public static final int SCROLL_BAR = 10;
	// Barcode control.
	public static final int BAR_CODE = 11;
	// Unknown control type.
	public static final int UNKNOWN = 12;
    
	/**
	 * Private constructor: constants only. Codes run from 0 to 12 without gaps, and UNKNOWN is the
	 * highest, so a new type needs its own code and must not reuse 12.
	 */
	private ControlType() {
	}
}
