/*
 * Count-style record adding one unchecked int count, which starts at 0 because only header fields
 * are copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class OffsetRecord extends BaseCountRecord
{
	private int count;
	
	public OffsetRecord(BaseRecord source)
    {
		super(source);
    }

	public final int getCount()
    {
        return count;
    }

    public final void setCount(int value)
    {
        count = value;
    }
}
