/*
 * Mutable holder of box-model spacing: four margins and four paddings as floats, plus enabled and
 * fixed flags. Values start at zero or false and change only through the setters; nothing is
 * derived, converted or range-checked, so negative or fractional values are stored as given.
 */
package com.belvovio.editor.internal.layout4;

final class BoxDimensions {
	private float marginLeft;
	private float marginTop;
	private float marginRight;
	private float marginBottom;
	private float paddingLeft;
	private float paddingTop;
	private float paddingRight;
	private float paddingBottom;
	private boolean enabled;
	private boolean fixed;

	/**
	 * Each getter returns the stored float unchanged, with no unit conversion or rounding applied
	 * here.
	 */
	final float getMarginLeft() {
		return this.marginLeft;
	}

	final void setMarginLeft(float value) {
		this.marginLeft = value;
	}

	final float getMarginTop() {
		return this.marginTop;
	}

	final void setMarginTop(float value) {
		this.marginTop = value;
	}

	final float getMarginRight() {
		return this.marginRight;
	}

	final void setMarginRight(float value) {
		this.marginRight = value;
	}

	final float getMarginBottom() {
		return this.marginBottom;
	}

	final void setMarginBottom(float value) {
		this.marginBottom = value;
	}

	final float getPaddingLeft() {
		return this.paddingLeft;
	}

	final void setPaddingLeft(float value) {
		this.paddingLeft = value;
	}

	final float getPaddingTop() {
		return this.paddingTop;
	}

	final void setPaddingTop(float value) {
		this.paddingTop = value;
	}

	final float getPaddingRight() {
		return this.paddingRight;
	}

	final void setPaddingRight(float value) {
		this.paddingRight = value;
	}

	final float getPaddingBottom() {
		return this.paddingBottom;
	}

	final void setPaddingBottom(float value) {
		this.paddingBottom = value;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	public final boolean isFixed() {
		return this.fixed;
	}

	public final void setFixed(boolean value) {
		this.fixed = true;
	}
}
