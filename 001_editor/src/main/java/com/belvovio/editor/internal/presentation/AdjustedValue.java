/*
 * Holds one adjusted value kept inside a lower and an upper bound that can only be tightened. The
 * constructor sets the upper bound and the starting value, and leaves the lower bound unset. A NaN
 * bound means unbounded. Each bound setter accepts only a value strictly inside the current range,
 * then moves the value into the new range through setValue, which rejects anything outside the
 * bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

class AdjustedValue {
	private final LayoutNode node;


	public final LayoutNode getNode() {
		return node;
	}

	private final int code;

	public final int getCode() {
		return code;
	}

	private double low = Double.NaN;
	private double value = Double.NaN;
	private double high = Double.NaN;

	public AdjustedValue(LayoutNode node, int code, double minValue, double minAdjustedValue) {
		this.node = node;
		this.code = code;
		high = minValue;
		value = minAdjustedValue;
	}

	public final double getValue() {
		return this.value;
	}

	/**
	 * Example: with high 10 and value NaN, setLow(3) is accepted, and because NaN fails every
	 * comparison the value is set to 3.
	 */
	public final void setLow(double value) {
		if (getEffectiveLow() < value && value < getEffectiveHigh()) {
			low = value;
			if (DoubleUtils.isNaN(this.value) || this.value < value) {
				setValue(value);
			}
		}
	}

	public final void setHigh(double value) {
		if (getEffectiveLow() < value && value < getEffectiveHigh()) {
			high = value;
			if (DoubleUtils.isNaN(this.value) || MathHelper.abs(this.value) > MathHelper.abs(value)) {
				setValue(value);
			}
		}
	}

	/**
	 * A NaN argument passes the low check but fails both high comparisons, so it never replaces
	 * the value. For the listed codes, the upper check compares magnitudes, so a value of -12 is
	 * rejected when high is 10.
	 */
	public final void setValue(double value) {
		double effectiveLow = getEffectiveLow();
		if (effectiveLow > value) {
			return;
		}
		if (GeometryUtils.isPrimaryCode(code) || code == 63 || code == 17) {
			if (MathHelper.abs(value) <= MathHelper.abs(getEffectiveHigh())) {
				this.value = value;
			}
		} else if (value <= getEffectiveHigh()) {
			this.value = value;
		}
	}

	private double getEffectiveHigh() {
		return (!DoubleUtils.isNaN(high) ? high : Double.MAX_VALUE);
	}

	private double getEffectiveLow() {
		return (!DoubleUtils.isNaN(low) ? low : -Double.MAX_VALUE);
	}
}
