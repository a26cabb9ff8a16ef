/*
 * Holds left and right int values in plain fields. The values are unchecked, separate from the
 * mask word, and both 0 after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class SizeRecord extends BaseRecord2
{
	private int left;
	private int right;
	
	public SizeRecord(BaseRecord source)
    {
		super(source);
    }

	public final int getLeft()
    {
        return left;
    }

    public final void setLeft(int value)
    {
        left = value;
    }

	public final int getRight()
    {
        return right;
    }

    public final void setRight(int value)
    {
        right = value;
    }
}
