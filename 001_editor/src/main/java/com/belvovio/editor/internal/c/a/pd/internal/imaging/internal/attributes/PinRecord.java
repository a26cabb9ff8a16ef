/*
 * Keeps two mask-word flags, pinned in bit 15 and collapsed in bit 14. Depth, count and a brush
 * array sit in separate fields that start at 0 or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class PinRecord extends BaseRecord2
{
	private int depth;
	private int count;
	private Array2 brush;
	
	public PinRecord(BaseRecord source)
    {
		super(source);
    }

	/**
	 * Bit 15 is the sign bit of the short mask word, so a pinned record has a negative mask word.
	 */
	public final boolean isPinned()
    {
		return getBit(15);
    }

    public final void setPinned(boolean value)
    {
        setBit(15, value);
    }

	public final boolean isCollapsed()
    {
		return getBit(14);
    }

    public final void setCollapsed(boolean value)
    {
        setBit(14, value);
    }

	public final int getDepth()
    {
        return depth;
    }

	public final void setDepth(int value)
    {
        depth = value;
    }

	public final int getCount()
    {
        return count;
    }

	public final void setCount(int value)
    {
        count = value;
    }

	public final Array2 getBrush()
    {
        return brush;
    }

    /**
     * Keeps the caller's Array2 reference as given.
     */
    public final void setBrush(Array2 value)
    {
        brush = value;
    }
}
