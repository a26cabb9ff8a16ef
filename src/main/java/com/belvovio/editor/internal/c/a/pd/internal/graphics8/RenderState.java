package com.belvovio.editor.internal.c.a.pd.internal.graphics8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * State of the render
 */
public class RenderState {
	/**
	 * Each matrix starts as a new PointF2. Every accessor goes through copy(), and a null argument
	 * to a setter throws NullPointerException.
	 */
	private PointF2 primaryMatrix = new PointF2();
	private PointF2 secondaryMatrix = new PointF2();
	private PointF2 tertiaryMatrix = new PointF2();
	private PointF2 quaternaryMatrix = new PointF2();
	/**
	 * The line width defaults to 0 and is stored without a range check.
	 */
	private float lineWidth;

	/**
	 * Gets a copy of the primary matrix.
	 * @return Primary matrix.
	 */
	public PointF2 getPrimaryMatrix() {
		return primaryMatrix.copy();
	}

	/**
	 * Sets a primary matrix.
	 * @param value Primary matrix.
	 */
	public void setPrimaryMatrix(PointF2 value) {
		primaryMatrix = value.copy();
	}

	/**
	 * Gets a copy of the secondary matrix.
     * @return Secondary matrix.
	 */
	public PointF2 getSecondaryMatrix() {
		return secondaryMatrix.copy();
	}

	/**
	 * Sets a secondary matrix.
	 * @param value Secondary matrix.
	 */
	public void setSecondaryMatrix(PointF2 value) {
		secondaryMatrix = value.copy();
	}

	/**
	 * Gets a copy of the tertiary matrix.
	 * @return Tertiary matrix.
	 */
	public PointF2 getTertiaryMatrix() {
		return tertiaryMatrix.copy();
	}

	/**
	 * Sets a tertiary matrix.
	 * @param value Tertiary matrix.
	 */
	public void setTertiaryMatrix(PointF2 value) {
		tertiaryMatrix = value.copy();
	}

	/**
	 * Gets a copy of the quaternary matrix.
	 * @return Quaternary matrix.
	 */
	public PointF2 getQuaternaryMatrix() {
		return quaternaryMatrix.copy();
	}

	/**
	 * Sets a quaternary matrix.
	 * @param value Quaternary matrix.
	 */
	public void setQuaternaryMatrix(PointF2 value) {
		quaternaryMatrix = value.copy();
	}

	/**
	 * Gets line width of the render state.
	 * @return Line width.
	 */
	public float getLineWidth() {
		return lineWidth;
	}

	/**
	 * Sets line width of the render state.
	 * @param value Line width.
	 */
	public void setLineWidth(float value) {
		lineWidth = value;
	}
}
