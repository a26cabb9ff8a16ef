/*
 * Holds one border line's settings (width, spacing, style, color and several flags) as a hashable
 * value with value equality. Every setter calls checkMutable before writing. The two create
 * overloads build an instance and pass it through intern, so formats with an unfrozen owner that
 * compare equal end up sharing one instance from the owner's listMap. DEFAULT is built with a null
 * owner, so intern returns it as is, and its hash is computed once in the static block.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class BorderLineFormat extends CachedHashable
{
	/**
	 * Declared before DEFAULT, so it is initialized first when the class loads.
	 */
	private static int defaultWidth = MapUtil.roundToInt(1.45);

	static BorderLineFormat DEFAULT;

	static
	{
		DEFAULT = create(null, 0f, 0, ColorValue2.DEFAULT, 0f, false, false);
		DEFAULT.setSuppressed(false);
		// Runs only after every field has its final value, so the cached hash matches what equals
		// compares.
		DEFAULT.computeHashOnce();
	}

	private float width;
	private float space;
	private int lineStyle = 0;
	private ColorValue2 color;
	private boolean hasLine;
	private boolean doubled;
	private boolean frame;
	private boolean suppressed;
	private boolean shadow;

	BorderLineFormat(ClonedObjectMaps owner, boolean frozen)
	{
		super(owner);
		color = ColorValue2.DEFAULT;
	}

	/**
	 * Relies on hashEquals to reject most unequal objects before the cast. The nine fields
	 * compared here are the same nine that appendFields feeds into the hash, so equal objects
	 * always hash alike.
	 */
	@Override
	public final boolean equals(Object obj)
	{
		boolean retValue;
		if (obj == this)
			return true;
		if (!hashEquals(obj))
			return false;
		BorderLineFormat other = (BorderLineFormat)obj;
		retValue = width == other.width
				&& lineStyle == other.lineStyle
				&& MapUtil.areEqual(color, other.color)
				&& hasLine == other.hasLine
				&& doubled == other.doubled
				&& frame == other.frame
				&& space == other.space
				&& shadow == other.shadow
				&& suppressed == other.suppressed;
		return retValue;
	}

	/**
	 * The append order is part of the hash value; it may be changed only together with equals.
	 */
	@Override
	protected final void appendFields()
	{
		appendBoolean(doubled);
		appendBoolean(frame);
		appendBoolean(suppressed);
		appendColor(color);
		appendBoolean(hasLine);
		appendInt(lineStyle);
		appendFloat(width);
		appendFloat(space);
		appendBoolean(shadow);
	}

	final ColorValue2 getColor()
	{
		return color;
	}

	final void setColor(ColorValue2 value)
	{
		checkMutable();
		// Stores a copy, so later changes to the caller's color do not reach this format; a null
		// value fails on the copy call.
		color = value.copy();
	}

	final boolean hasLine()
	{
		return hasLine;
	}

	final void setHasLine(boolean value)
	{
		checkMutable();
		hasLine = value;
	}

	final int getLineStyle()
	{
		return lineStyle;
	}

	final void setLineStyle(int value)
	{
		checkMutable();
		lineStyle = value;
	}

	final float getWidth()
	{
		return width;
	}

	final void setWidth(float value)
	{
		checkMutable();
		width = value;
	}

	final boolean isDoubled()
	{
		return doubled;
	}

	final void setDoubled(boolean value)
	{
		checkMutable();
		doubled = value;
	}

	final boolean isFrame()
	{
		return frame;
	}

	final void setFrame(boolean value)
	{
		checkMutable();
		frame = value;
	}

	final float getSpace()
	{
		return space;
	}

	final void setSpace(float value)
	{
		checkMutable();
		space = value;
	}

	final boolean isSuppressed()
	{
		return suppressed;
	}

	final void setSuppressed(boolean value)
	{
		checkMutable();
		suppressed = value;
	}

	final boolean isShadow()
	{
		return shadow;
	}

	final void setShadow(boolean value)
	{
		checkMutable();
		shadow = value;
	}

	final boolean isVisible()
	{
		return Border.hasVisibleExtent(lineStyle, width, space);
	}

	/**
	 * Rounds each part on its own before adding. For example, a render width that rounds to 2,
	 * doubled, gives 4; a space of 1.0 adds 1, giving 5. An invisible line counts as 0 whatever
	 * its width.
	 */
	final int getTotalWidth()
	{
		if (isVisible())
		{
			int borderWidth = MapUtil.roundToInt(getBorderWidth());
			if (doubled)
				borderWidth += borderWidth;
			borderWidth += MapUtil.roundToInt(space);
			return borderWidth;
		}
		else
			return 0;
	}

	static int getDefaultWidth()
	{
		return defaultWidth;
	}

	/**
	 * The first equal instance registered in the owner's listMap becomes the shared one, and later
	 * equal instances are swapped for it. A null owner or a frozen source skips the map. Null
	 * input throws.
	 */
	static BorderLineFormat intern(BorderLineFormat src)
	{
		if (src == null)
			throw new IllegalArgumentException("src");
		if (src.getOwner() != null && !src.isFrozen())
		{
			BorderLineFormat result = MapUtil.get(src.getOwner().listMap, src);
			if (result == null)
			{
				result = src;
				MapUtil.put(src.getOwner().listMap, src, result);
			}
			return result;
		}
		return src;
	}

	/**
	 * A null source gives a blank format with no owner. The result is not interned.
	 */
	static BorderLineFormat copy(BorderLineFormat src)
	{
		if (src == null)
			return new BorderLineFormat(null, false);
		BorderLineFormat result = new BorderLineFormat(src.getOwner(), false);
		result.setColor(src.color);
		result.setWidth(src.width);
		result.setLineStyle(src.lineStyle);
		result.setDoubled(src.doubled);
		result.setFrame(src.frame);
		result.setSpace(src.space);
		result.setSuppressed(src.suppressed);
		result.setHasLine(src.hasLine);
		return result;
	}

	static BorderLineFormat create(ClonedObjectMaps owner,
			float width, int lineStyle, ColorValue2 color, float space, boolean dbl, boolean frame)
	{
		return create(owner, width, lineStyle, color, space, dbl, frame, false, false);
	}

	static BorderLineFormat create(ClonedObjectMaps owner,
			float width, int lineStyle, ColorValue2 color, float space,
			boolean dbl, boolean frame, boolean shadow, boolean hasLine)
	{
		BorderLineFormat line = new BorderLineFormat(owner, false);
		line.setWidth(width);
		line.setLineStyle(lineStyle);
		line.setColor(color);
		line.setSpace(space);
		line.setDoubled(dbl);
		line.setFrame(frame);
		line.setShadow(shadow);
		line.setHasLine(hasLine);
		return intern(line);
	}

	private float getBorderWidth()
	{
		return Border.computeRenderWidth(lineStyle, width);
	}
}
