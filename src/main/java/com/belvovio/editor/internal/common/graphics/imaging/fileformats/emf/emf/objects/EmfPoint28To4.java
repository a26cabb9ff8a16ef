package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * Internal class.
 * A point whose coordinates are 28.4 fixed point numbers ({@link EmfBitFix28To4}).
 */
public final class EmfPoint28To4
	extends EmfObject
{
	private EmfBitFix28To4 x;

	/**
	 * Gets the horizontal coordinate.
	 */
	public EmfBitFix28To4 getX() {
		return x;
	}

	/**
	 * Sets the horizontal coordinate.
	 */
	public void setX(EmfBitFix28To4 value) {
		x = value;
	}

	private EmfBitFix28To4 y;

	/**
	 * Gets the vertical coordinate.
	 */
	public EmfBitFix28To4 getY() {
		return y;
	}

	/**
	 * Sets the vertical coordinate.
	 */
	public void setY(EmfBitFix28To4 value) {
		y = value;
	}
}
