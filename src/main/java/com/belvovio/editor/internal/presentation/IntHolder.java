package com.belvovio.editor.internal.presentation;

/**
 * 
 * Holds an integer value.
 *
 */
class IntHolder {
	/**
	 * Integer value.
	 */
	private int value = 0;

	/**
	 * Gets the value.
	 *
	 */
	int getValue() {
		// Returns 0 until setValue is called.
		return this.value;
	}

	/**
	 * Sets the value.
	 *
	 */
	void setValue(int value) {
		this.value = value;
	}
}
