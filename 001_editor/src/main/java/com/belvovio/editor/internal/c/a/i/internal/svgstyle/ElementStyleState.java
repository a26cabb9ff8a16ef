package com.belvovio.editor.internal.c.a.i.internal.svgstyle;

/**
 * Contains information on an element style
 */
public class ElementStyleState {

	/**
	 * Determines if element is visible. Default is false
	 */
	private boolean visible = false;

	/**
	 * Determines if element is selected. Default is false
	 */
	private boolean selected = false;

	/**
	 * The default element style
	 */
	private ElementStyle state;

	/**
	 * Constructor
	 */
	public ElementStyleState() {
	}

	/**
	 * Constructor
	 *
	 * @param visible
	 *            true if element is visible
	 * @param selected
	 *            true if element is selected
	 * @param state
	 *            the default element style
	 */
	public ElementStyleState(boolean visible, boolean selected, ElementStyle state) {
		// Nothing is validated. The no-argument constructor leaves state null and both flags
		// false.
		this.visible = visible;
		this.selected = selected;
		this.state = state;
	}

	/**
	 * @return true if element is visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param value
	 *            true if element is visible
	 */
	public void setVisible(boolean value) {
		this.visible = value;
	}

	/**
	 * @return true if element is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param value
	 *            true if element is selected
	 */
	public void setSelected(boolean value) {
		this.selected = value;
	}

	/**
	 * @return the default element style
	 */
	public ElementStyle getState() {
		return state;
	}

	/**
	 * @param value
	 *            the default element style
	 */
	public void setState(ElementStyle value) {
		// Stores the reference itself, so later changes to the passed style are visible through
		// getState.
		this.state = value;
	}
}
