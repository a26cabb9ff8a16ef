package com.belvovio.editor.internal.layout4;

/**
 * Math line object.
 */
final class MathLineObject extends MathObject {
	/**
	 * Gets value indicating whatever or not origin element belongs to this line object.
	 *
	 * @param origin Origin element to match.
	 * @return True, if specified element belongs to this object; otherwise, false.
	 */
	@Override
	final boolean isValidChild(Node origin) {
		// A match in the base class is enough.
		if (super.isValidChild(origin)) {
			return true;
		}

		// Any OfficeMath node whose math object type is 7 also matches, even when the base check
		// fails.
		if (origin.getNodeType() == 35) {
			if (((OfficeMath)origin).getMathObject().getMathObjectType() == 7) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gets type of math object.
	 *
	 * @return Type of math object.
	 */
	@Override
	final int getMathObjectType() {
		return 23;
	}

	/**
	 * Sets flag value to the property with ID=15540.
	 *
	 * @param value flag value to be set.
	 */
	final void setFlag(boolean value) {
		// The same flag is passed as both property arguments.
		this.setProperty(15540, value, value);
	}
}
