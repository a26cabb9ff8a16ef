/*
 * Holds one border line's type, anchor and a single limit that getWidth, getHeight and
 * getMarginLeft all return. setWidth and setHeight both store into that limit through applyLimit.
 * A separate width field, set by setWidth4, is what getMarginTop returns. Calling commit changes
 * what every later reset restores.
 */
package com.belvovio.editor.internal.layout4;

final class BorderLine implements LayoutProperties2
{
	private int type;

	private float width;

	private boolean hidden;

	private DrawingElement style;

	private boolean flagged;

	private float limit;

	private boolean enabled;

	public BorderLine(int type, DrawingElement anchor)
	{
		this.limit = Float.POSITIVE_INFINITY;
		this.enabled = true;

		this.type = type;
		this.style = anchor;
	}

	@Override
	public final int getType()
	{
		return type;
	}

	public final float getLimitValue()
	{
		return limit;
	}

	/**
	 * Infinity is stored unchanged so the unlimited state survives; any finite value goes through
	 * the per-type clamp first.
	 */
	private void applyLimit(float max)
	{
		if (Float.isInfinite(max))
			limit = max;
		else
			limit = NodeTypeChecker.clamp(type, max);
	}

	@Override
	public final float getWidth()
	{
		return limit;
	}

	@Override
	public final void setWidth(float value)
	{
		applyLimit(value);
	}

	@Override
	public final float getHeight()
	{
		return limit;
	}

	@Override
	public final void setHeight(float value)
	{
		applyLimit(value);
	}

	@Override
	public final float getMarginLeft()
	{
		return limit;
	}

	/**
	 * Returns the width field, not the limit; it reads 0 until setWidth4 or reset assigns it.
	 */
	@Override
	public final float getMarginTop()
	{
		return this.width;
	}

	public final void setWidth4(float value)
	{
		width = value;
	}

	@Override
	public final boolean isWrapped()
	{
		return hidden;
	}

	@Override
	public final void setWrapped(boolean value)
	{
		hidden = value;
	}

	@Override
	public final DrawingElement getAnchor()
	{
		return style;
	}

	public final boolean isFlagged()
	{
		return flagged;
	}

	@Override
	public final void setLocked(boolean value)
	{
		flagged = value;
	}

	@Override
	public final void commit()
	{
		enabled = false;
	}

	/**
	 * Before commit, the limit returns to infinity; once commit has cleared enabled, every reset
	 * forces it to 0. Either way the hidden and flagged flags clear and width goes back to
	 * infinity.
	 */
	@Override
	public final void reset()
	{
		applyLimit(enabled ? Float.POSITIVE_INFINITY : 0);
		hidden = false;
		flagged = false;
		width = Float.POSITIVE_INFINITY;
	}

}
