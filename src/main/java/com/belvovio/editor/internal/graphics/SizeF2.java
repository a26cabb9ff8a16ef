/*
 * Holds a mutable float width and height pair, with equality based on both values.
 */
package com.belvovio.editor.internal.graphics;

public final class SizeF2 {

	private float width;
	private float height;

    public SizeF2()
	{
        this.width = 0.0f;
        this.height = 0.0f;
	}
	public SizeF2(float cx, float cy)
	{
		this.width = cx;
		this.height = cy;
	}
    public static SizeF2 empty()
	{
		return new SizeF2(0.0f, 0.0f);
	}
    public float getWidth()
	{
		return this.width;
	}
	public float getHeight()
	{
		return this.height;
	}
	public void setWidth(float value)
	{
		this.width = value;
	}
	public void setHeight(float value)
	{
		this.height = value;
	}
	public boolean isEmpty()
	{
		return (this.width == 0.0f) && (this.height == 0.0f);
	}
	@Override
    public int hashCode()
	{
        // Truncates each dimension to a long and XORs the two, so 3.7 by 2.2 hashes as 3 ^ 2 = 1,
        // and sizes that differ only in their fractions collide.
        return (int)((long)this.width ^ (long)this.height);
    }
	@Override
    public boolean equals(Object obj)
	{
        return (obj instanceof SizeF2) && isEqual(this, (SizeF2)obj);
    }

    /**
     * The same reference, or two nulls, counts as equal before any field comparison; a single null
     * side is unequal.
     */
    public static boolean isEqual(SizeF2 left, SizeF2 right)
    {
        if(left == right)
            return true;
        if(left == null || right == null)
            return false;
        return (left.width == right.width) && (left.height == right.height);
    }
}
