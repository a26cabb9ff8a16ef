/*
 * Count-style record adding one unchecked int limit, which starts at 0 because only header fields
 * are copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class LimitRecord extends BaseCountRecord
{
	private int limit;
	
	public LimitRecord(BaseRecord source)
    {
		super(source);
    }

	public final int getLimit()
    {
        return limit;
    }

    public final void setLimit(int value)
    {
        limit = value;
    }
}
