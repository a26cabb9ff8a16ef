/*
 * Mutable float width and height pair, the counterpart of Size2, with the same static arithmetic
 * and comparison helpers plus conversion to PointF2 and, by truncation, to Size2. Arithmetic
 * builds new instances and leaves its arguments unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute()
public class SizeF2 extends GenericWrapper
{
	
	public SizeF2()
	{
	}
	
	public SizeF2(SizeF2 size)
	{
		width = size.width;
		height = size.height;
	}
	
	public SizeF2(PointF2 pt)
	{
		width = pt.getX();
		height = pt.getY();
	}
	
	public SizeF2(float width, float height)
	{
		this.width = width;
		this.height = height;
	}
	
	public static SizeF2 getEmpty()
	{
		return EMPTY;
	}
	
	private static final SizeF2 EMPTY = new SizeF2();
	
	/**
	 * Compared with float ==, so -0.0f also counts as zero, and a NaN dimension makes the size
	 * non-empty.
	 */
	public boolean isEmpty()
	{
		return width == 0.0f && height == 0.0f;
	}
	
	public float getWidth()
	{
		return width;
	}
	
	public void setWidth(float value)
	{
		this.width = value;
	}
	
	public float getHeight()
	{
		return height;
	}
	
	public void setHeight(float value)
	{
		this.height = value;
	}
	
	public static PointF2 toPointF(SizeF2 size)
	{
		return new PointF2(size.getWidth(), size.getHeight());
	}
	
	public static SizeF2 sum(SizeF2 sz1, SizeF2 sz2)
	{
		return add(sz1.copy(), sz2.copy());
	}
	
	public static SizeF2 add(SizeF2 sz1, SizeF2 sz2)
	{
		return new SizeF2(sz1.getWidth() + sz2.getWidth(), sz1.getHeight() + sz2.getHeight());
	}
	
	public static SizeF2 difference(SizeF2 sz1, SizeF2 sz2)
	{
		return subtract(sz1.copy(), sz2.copy());
	}
	
	public static SizeF2 subtract(SizeF2 sz1, SizeF2 sz2)
	{
		return new SizeF2(sz1.getWidth() - sz2.getWidth(), sz1.getHeight() - sz2.getHeight());
	}
	
	/**
	 * Compares only the two dimensions, unlike equals, which also checks runtime types.
	 */
	public static boolean sizesEqual(SizeF2 sz1, SizeF2 sz2)
	{
		return sz1.getWidth() == sz2.getWidth() && sz1.getHeight() == sz2.getHeight();
	}
	
	public static boolean sizesNotEqual(SizeF2 sz1, SizeF2 sz2)
	{
		return !SizeF2.sizesEqual(sz1, sz2);
	}
	
	public PointF2 asPointF()
	{
		return SizeF2.toPointF(this);
	}
	
	/**
	 * Truncates toward zero through Size2.fromSizeFTruncated: (2.9, -1.5) becomes (2, -1).
	 */
	public Size2 toSize()
	{
		return Size2.fromSizeFTruncated(this.copy());
	}
	
	/**
	 * Beyond float == on both dimensions, which treats 0.0f and -0.0f as equal and never matches
	 * NaN, it also requires RuntimeTypes.typeOf of both objects to pass isSameType.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof SizeF2))
		{
			return false;
		}
		else
		{
			SizeF2 s = ((SizeF2) (obj)).copy();
			return s.getWidth() == this.getWidth() && s.getHeight() == this.getHeight() && RuntimeTypes.typeOf(s).isSameType(RuntimeTypes.typeOf(this));
		}
	}
	
	/**
	 * Each dimension is truncated to int before the XOR, so (2.9, 3.1) hashes as 2 ^ 3 = 1; sizes
	 * that are equal under equals still get equal hashes.
	 */
	@Override
	public int hashCode()
	{
		return ((int) (this.width)) ^ ((int) (this.height));
	}
	
	@Override
	public String toString()
	{
		return StringUtil.concat(new String[]{"{Width=", Single.toText(this.width, CultureInfo2.getInvariantCulture()), ", Height=", Single.toText(this.height, CultureInfo2.getInvariantCulture()), "}"});
	}
	
	public void copyTo(SizeF2 dest)
	{
		dest.width = this.width;
		dest.height = this.height;
	}
	
	public SizeF2 copy()
	{
		SizeF2 dest = new SizeF2();
		copyTo(dest);
		return dest;
	}
	
	private float width;
	private float height;
	
	@Override
	public Object clone()
	{
		return this.copy();
	}
	
	public static boolean areEqual(SizeF2 a, SizeF2 b)
	{
		return a.equals(b);
	}
	
	@Override
	public Object Clone()
	{
		return copy();
	}
	
	@Override
	public void CloneTo(Object objectTo)
	{
		copyTo(((SizeF2) (objectTo)));
	}
}
