/*
 * Describes allowed sizes from min to max in fixed steps. isValid accepts an in-bounds size whose
 * distance from min is a multiple of step, and step 0 accepts any in-bounds size; isValidSize is
 * true when any range accepts.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

public final class SizeRange {
	private int max;
	private int min;
	private int step;

	public SizeRange(int minimum, int maximum, int steps) {
		max = maximum;
		min = minimum;
		step = steps;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public int getStep() {
		return step;
	}

	boolean isValid(int size) {
		int diff = size - getMin();
		boolean valid = (diff >= 0) && (size <= getMax());
		// With min 64, max 448 and step 64, size 192 gives diff 128, a multiple of 64, and passes;
		// size 100 gives diff 36 and fails.
		if (getStep() == 0)
			return valid;
		else
			return valid && ((diff % getStep()) == 0);
	}

	static boolean isValidSize(SizeRange[] range, int size) {
		for (SizeRange r : range) {
			if (r.isValid(size))
				return true;
		}

		return false;
	}

}
