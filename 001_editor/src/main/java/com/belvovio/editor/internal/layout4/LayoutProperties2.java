package com.belvovio.editor.internal.layout4;

/**
 * Defines Layout properties.
 */
interface LayoutProperties2
{
	/**
	 * Gets layout type.
	 */
	public int getType();

	/**
	 * Gets width.
	 */
	public float getWidth();

	/**
	 * Sets width.
	 */
	public void setWidth(float value);

	/**
	 * Gets height.
	 */
	public float getHeight();

	/**
	 * Sets height.
	 */
	public void setHeight(float value);

	/**
	 * Gets left margin.
	 */
	public float getMarginLeft();

	/**
	 * Gets top margin.
	 */
	public float getMarginTop();

	/**
	 * Gets value indicating whether wrapping should be used when
	 * bounding layout element to text wrap.
	 */
	public boolean isWrapped();

	/**
	 * Sets value indicating whether wrapping should be used when
	 * bounding layout element to text wrap.
	 */
	public void setWrapped(boolean value);

	/**
	 * Gets an object that describes where current layout element should be placed.
	 */
	public DrawingElement getAnchor();

	/**
	 * Sets current layout properties.
	 */
	public void commit();

	/**
	 * Restores layout options.
	 */
	public void reset();

	/**
	 * Sets value indicating whether layout element should be locked to
	 * prevent resize/movement.
	 */
	public void setLocked(boolean locked);
}
