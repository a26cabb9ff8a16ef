/*
 * Keeps three independent flags in the mask word: hidden in bit 15, locked in bit 14 and visible
 * in bit 11. Width, height and a palette array sit in separate fields that start at 0 or null.
 * Only height is range-checked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class ControlRecord extends BaseRecord2
{
    private int width;
    private int height;
	private Array2 palette;
	
	public ControlRecord(BaseRecord source)
    {
		super(source);
    }

	public final boolean IsHidden()
    {
		return getBit(15);
    }

    public final void setHidden(boolean value)
    {
        setBit(15, value);
    }

    public final boolean IsLocked()
    {
		return getBit(14);
    }

    public final void setLocked(boolean value)
    {
        setBit(14, value);
    }

    /**
     * Visible and hidden are separate bits, so setting one leaves the other unchanged and both can
     * be true at once.
     */
    public final boolean IsVisible()
    {
		return getBit(11);
    }

    public final void setVisible(boolean value)
    {
        setBit(11, value);
    }

    public final int getWidth()
    {
        return width;
    }

    public final void setWidth(int value)
    {
        width = value;
    }

    public final int getHeight()
    {
        return height;
    }

    /**
     * Heights below 3 throw ArgumentOutOfRangeException before assignment, so the old value
     * survives a failure; the field still starts at 0 after construction.
     */
    public final void setHeight(int value)
    {
        if (value < 3) throw new ArgumentOutOfRangeException("value");
        height = value;
    }

    public final Array2 getPalette()
    {
        return palette;
    }

    /**
     * Stores the Array2 reference as given.
     */
    public final void setPalette(Array2 value)
    {
        palette = value;
    }
}
