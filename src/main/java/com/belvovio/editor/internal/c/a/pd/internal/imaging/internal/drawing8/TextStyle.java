package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Plain holder of text appearance values. Every setter stores its argument unchecked, so ranges
 * are whatever callers supply.
 */
public class TextStyle extends Page2
{
	/**
	 * Stored as a 16-bit short. Callers holding int ids must cast, and values outside -32768 to
	 * 32767 wrap.
	 */
	private short fontId;
	/**
	 * Gets Font identifier.
	 *
	 * @return Font identifier.
	 */
	public final short getFontId()
	{
		return fontId;
	}

	/**
	 * Sets Font identifier.
	 * @param value Font identifier.
	 */
	public final void setFontId(short value)
	{
		fontId = value;
	}

	private int color;
	/**
	 * Gets Color.
	 *
	 * @return Color.
	 */
	public final int getColor()
	{
		return color;
	}

	/**
	 * Sets Color.
	 * @param value Color.
	 */
	public final void setColor(int value)
	{
		color = value;
	}

	/**
	 * A float, so zero, negative or NaN sizes are accepted as given.
	 */
	private float size;
	/**
	 * Gets Font size.
	 *
	 * @return Font size.
	 */
	public final float getSize()
	{
		return size;
	}

	/**
	 * Sets Font size.
	 * @param value Font size.
	 */
	public final void setSize(float value)
	{
		size = value;
	}

	private int spacing;
	/**
	 * Gets Char spacing.
	 *
	 * @return Char spacing.
	 */
	public final int getSpacing()
	{
		return spacing;
	}

	/**
	 * Sets Char spacing.
	 * @param value Char spacing.
	 */
	public final void setSpacing(int value)
	{
		spacing = value;
	}

	/**
	 * Also a short, so the same wrap applies when casting from int.
	 */
	private short weight;
	/**
	 * Gets Font weight.
	 *
	 * @return Font weight.
	 */
	public final short getWeight()
	{
		return weight;
	}

	/**
	 * Sets Font weight.
	 * @param value Font weight.
	 */
	public final void setWeight(short value)
	{
		weight = value;
	}

	/**
	 * Stored as given. Zero or negative scales are not rejected.
	 */
	private float scale;
	/**
	 * Gets Horizontal scale.
	 *
	 * @return Horizontal scale.
	 */
	public final float getScale()
	{
		return scale;
	}

	/**
	 * Sets Horizontal scale.
	 * @param value Horizontal scale.
	 */
	public final void setScale(float value)
	{
		scale = value;
	}

	private int underline;
	/**
	 * Gets Underline.
	 *
	 * @return Underline.
	 */
	public final int getUnderline()
	{
		return underline;
	}

	/**
	 * Sets Underline.
	 * @param value Underline.
	 */
	public final void setUnderline(int value)
	{
		underline = value;
	}

	private int strike;
	/**
	 * Gets Strikethrough.
	 *
	 * @return Strikethrough.
	 */
	public final int getStrike()
	{
		return strike;
	}

	/**
	 * Sets Strikethrough.
	 * @param value Strikethrough.
	 */
	public final void setStrike(int value)
	{
		strike = value;
	}

	private int shadow;
	/**
	 * Gets Shadow.
	 *
	 * @return Shadow.
	 */
	public final int getShadow()
	{
		return shadow;
	}

	/**
	 * Sets Shadow.
	 * @param value Shadow.
	 */
	public final void setShadow(int value)
	{
		shadow = value;
	}

	/**
	 * Null until setFilter is called. Readers must allow for that.
	 */
	private Filter filter;
	/**
	 * Gets Filter.
	 *
	 * @return Filter.
	 */
	public final Filter getFilter()
	{
		return filter;
	}

	/**
	 * Sets Filter.
	 * @param value Filter.
	 */
	public final void setFilter(Filter value)
	{
		filter = value;
	}

	/**
	 * A 64-bit identifier, unlike the int fields around it.
	 */
	private long id;
	/**
	 * Gets Style identifier.
	 *
	 * @return Style identifier.
	 */
	public final long getId()
	{
		return id;
	}

	/**
	 * Sets Style identifier.
	 * @param value Style identifier.
	 */
	public final void setId(long value)
	{
		id = value;
	}

	private int alignment;
	/**
	 * Gets Alignment.
	 *
	 * @return Alignment.
	 */
	public final int getAlignment()
	{
		return alignment;
	}

	/**
	 * Sets Alignment.
	 * @param value Alignment.
	 */
	public final void setAlignment(int value)
	{
		alignment = value;
	}

	/**
	 * The X and Y offsets are independent floats with no range checks.
	 */
	private float offsetX;
	/**
	 * Gets Offset X.
	 *
	 * @return Offset X.
	 */
	public final float getOffsetX()
	{
		return offsetX;
	}

	/**
	 * Sets Offset X.
	 * @param value Offset X.
	 */
	public final void setOffsetX(float value)
	{
		offsetX = value;
	}

	private float offsetY;
	/**
	 * Gets Offset Y.
	 *
	 * @return Offset Y.
	 */
	public final float getOffsetY()
	{
		return offsetY;
	}

	/**
	 * Sets Offset Y.
	 * @param value Offset Y.
	 */
	public final void setOffsetY(float value)
	{
		offsetY = value;
	}

	private int direction;
	/**
	 * Gets Text direction.
	 *
	 * @return Text direction.
	 */
	public final int getDirection()
	{
		return direction;
	}

	/**
	 * Sets Text direction.
	 * @param value Text direction.
	 */
	public final void setDirection(int value)
	{
		direction = value;
	}
}
