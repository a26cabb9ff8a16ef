package com.belvovio.editor.internal.layout4;

public class FieldGoToButton extends Field {
	@Override
	final DocumentRange getFieldRange() throws Exception {
		// The displayed range comes from the second argument, the display text, not from the
		// location.
		FormattedFieldResult result = getSwitches().getNameAt(1);
		return FieldResultExtractor.extract(result);
	}

	/**
	 * Gets the location of GOTOBUTTON field.
	 *
	 * @return The location of GOTOBUTTON field.
	 */
	public String getLocation() {
		// Argument 0 is the location and argument 1 the display text. The setters write to the
		// same positions.
		return getSwitches().getNameAt(0);
	}
	public void setLocation(String value) throws Exception {
		getSwitches().setArgument(0, value);
	}

	/**
	 * Gets the display text of field button.
	 *
	 * @return The display text of field button.
	 */
	public String getDisplayText() {
		return getSwitches().getNameAt(1);
	}
	public void setDisplayText(String value) throws Exception {
		getSwitches().setArgument(1, value);
	}
}
