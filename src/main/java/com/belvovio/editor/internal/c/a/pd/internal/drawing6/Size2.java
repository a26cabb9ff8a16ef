/*
 * Mutable integer width and height pair with static arithmetic and comparison helpers and
 * conversions to and from SizeF2 and Point2. The static operations build new instances, and none
 * of them changes an argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute()
public class Size2 extends GenericWrapper
{
	
	public Size2()
	{
	}
	
	public Size2(Point2 pt)
	{
		width = pt.getXCoord();
		height = pt.getYCoord();
	}
	
	public Size2(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	
	public static Size2 getEmpty()
	{
		return EMPTY;
	}
	
	private static final Size2 EMPTY = new Size2();
	
	/**
	 * Empty means both dimensions are zero; (0, 5) is not empty.
	 */
	public boolean isEmpty()
	{
		return width == 0 && height == 0;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public void setWidth(int value)
	{
		this.width = value;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public void setHeight(int value)
	{
		this.height = value;
	}
	
	public static SizeF2 toSizeF(Size2 p)
	{
		return new SizeF2(p.getWidth(), p.getHeight());
	}
	
	/**
	 * sum and difference pass copies to add and subtract, which read the fields directly; either
	 * path gives the same result.
	 */
	public static Size2 sum(Size2 sz1, Size2 sz2)
	{
		return add(sz1.copy(), sz2.copy());
	}
	
	public static Size2 add(Size2 sz1, Size2 sz2)
	{
		return new Size2(sz1.getWidth() + sz2.getWidth(), sz1.getHeight() + sz2.getHeight());
	}
	
	public static Size2 difference(Size2 sz1, Size2 sz2)
	{
		return subtract(sz1.copy(), sz2.copy());
	}
	
	public static Size2 subtract(Size2 sz1, Size2 sz2)
	{
		return new Size2(sz1.getWidth() - sz2.getWidth(), sz1.getHeight() - sz2.getHeight());
	}
	
	public static boolean sizesEqual(Size2 sz1, Size2 sz2)
	{
		return sz1.getWidth() == sz2.getWidth() && sz1.getHeight() == sz2.getHeight();
	}
	
	public static boolean sizesNotEqual(Size2 sz1, Size2 sz2)
	{
		return !Size2.sizesEqual(sz1, sz2);
	}
	
	public static Size2 fromSizeFRounded(SizeF2 value)
	{
		return new Size2((int) MathUtil.round((double) value.getWidth()), (int) MathUtil.round((double) value.getHeight()));
	}
	
	/**
	 * The three float-to-int conversions differ only in how fractions are dropped; this one uses a
	 * plain Java cast, which cuts toward zero, so 2.7 and -2.7 become 2 and -2.
	 */
	public static Size2 fromSizeFTruncated(SizeF2 value)
	{
		return new Size2((int) value.getWidth(), (int) value.getHeight());
	}
	
	public static Size2 fromSizeFCeiling(SizeF2 value)
	{
		return new Size2((int) MathUtil.ceiling(value.getWidth()), (int) MathUtil.ceiling(value.getHeight()));
	}
	
	public static Point2 toPoint(Size2 size)
	{
		return new Point2(size.getWidth(), size.getHeight());
	}
	
	/**
	 * Any Size2 with the same width and height is equal, including a subclass instance; null or
	 * another type gives false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Size2))
		{
			return false;
		}
		else
		{
			Size2 c = ((Size2) (obj)).copy();
			return c.width == width && c.height == height;
		}
	}
	
	/**
	 * Equal sizes get equal hashes; XOR is symmetric, so (3, 5) and (5, 3) both give 6, and any
	 * (n, n) gives 0.
	 */
	@Override
	public int hashCode()
	{
		return width ^ height;
	}
	
	@Override
	public String toString()
	{
		return StringUtil.format(CultureInfo2.getInvariantCulture(), FORMAT, new Object[]{width, height});
	}
	
	public void copyTo(Size2 dest)
	{
		dest.width = this.width;
		dest.height = this.height;
	}
	
	public Size2 copy()
	{
		Size2 dest = new Size2();
		copyTo(dest);
		return dest;
	}
	
	final static String FORMAT = ("{{Width={0}, Height={1}}}");
	
	private int width;
	private int height;
	
	@Override
	public Object clone()
	{
		return this.copy();
	}
	
	public static boolean areEqual(Size2 a, Size2 b)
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
		copyTo(((Size2) (objectTo)));
	}
}
