/*
 * Flag-style record holding float start and end values with no ordering check, so start may exceed
 * end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class RangeRecord extends BaseFlagRecord
{
	private float start;
	private float end;
	
	public RangeRecord(BaseRecord source)
    {
		super(source);
    }

	/**
	 * Reads bit 13 of the mask word; this class has no setter for it.
	 */
	public final boolean isClipped()
    {
		return getBit(13);
    }

	public final float getStart()
    {
        return start;
    }

    public final void setStart(float value)
    {
        start = value;
    }

	public final float getEnd()
    {
        return end;
    }

    public final void setEnd(float value)
    {
        end = value;
    }
}
