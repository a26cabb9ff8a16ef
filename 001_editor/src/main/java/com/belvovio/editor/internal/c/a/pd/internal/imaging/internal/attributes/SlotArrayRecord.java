/*
 * Flag-style record holding an array of Rectangle2 entries by reference, with two read-only views
 * of the mask word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class SlotArrayRecord extends BaseFlagRecord
{
	private Rectangle2[] entries;
	
	public SlotArrayRecord(BaseRecord source)
    {
		super(source);
    }

	public final boolean isExtended()
    {
		return (getMaskWord() & 0x80) > 0;
    }

	/**
	 * Keeps bits 0–14, so the result is never negative and includes bit 7, which isExtended tests;
	 * mask 0x8081 gives 0x0081.
	 */
	public final short getValueBits()
    {
		return (short)(getMaskWord() & 0x7fff);
    }

	public final Rectangle2[] getEntries()
    {
        return entries;
    }

    public final void setEntries(Rectangle2[] value)
    {
        entries = value;
    }
}
