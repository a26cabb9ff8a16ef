package com.belvovio.editor.internal.shapes;

/**
 * Represents a single font styled as serif.
 */
class TypefaceSerif extends FontTypeface {
	/**
	 * Always returns type code 1 for this serif typeface.
	 */
	@Override
	int getType() {
		return 1;
	}
}
