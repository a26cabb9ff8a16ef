/*
 * Holds a start and an end double for an interpolation on an item action that starts hidden and
 * collapses to zero size whenever its state changes.
 */
package com.belvovio.editor.internal.presentation;

class InterpolationState extends ItemAction {
	private double startValue;
	private double endValue;

	InterpolationState() {
		setVisible(false);
	}

	@Override
	protected void onStateChanged(TextEvent e) {
		setWidth(0f);
		setHeight(0f);
	}

	@Override
	protected void onSizeChanged(TextEvent evt) {
	}

	final double clearFlags() {
		return startValue;
	}

	final void setStartValue(double value) {
		startValue = value;
	}

	final double getDescendantsSorted() {
		return endValue;
	}

	final void setEndValue(double value) {
		endValue = value;
	}
}
