/*
 * Count-style record carrying two Box links and an int count, plus a selector read from the high
 * byte of the mask word. Getters return box.copy() instead of the field, and setters store
 * value.copy().
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class PairRecord extends BaseCountRecord
{
    private Box firstLink = new Box();
    private Box secondLink = new Box();
    private int countValue;

    public PairRecord(BaseRecord source)
    {
        super(source);
    }



    /**
     * This class has no setter for the high byte, so the selector changes only through the mask
     * word.
     */
    public final int getSelector()
    {
        return TypeHelper.toInt(Byte.valueOf(getHighByte()), 6);
    }
	
	public final Box getFirstLink()
    {
        return firstLink.copy();
    }

    /**
     * A null value throws NullPointerException from the copy() call before the field changes.
     */
    public final void setFirstLink(Box value)
    {
        firstLink = value.copy();
    }

	public final Box getSecondLink()
    {
        return secondLink.copy();
    }

    public final void setSecondLink(Box value)
    {
        secondLink = value.copy();
    }

	public final int getCountValue()
    {
        return countValue;
    }

    public final void setCountValue(int value)
    {
        countValue = value;
    }
}
