package com.belvovio.editor.internal.c.a.s.internal.quantization;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 The color bucket.
 */
class ColorBucket implements IEquatable<ColorBucket>, Comparable
{

	/**
	 Gets the average color of the bucket.
	*/
	public final Color2 toColor()
	{
		// Count is at least 1 because the constructor adds a sample, so these divisions are safe.
		int redInt = redSum / count;
		int greenInt = greenSum / count;
		int blueInt = blueSum / count;

		if (redInt < 0)
		{
			redInt = 0;
		}
		if (redInt > 255)
		{
			redInt = 255;
		}

		if (greenInt < 0)
		{
			greenInt = 0;
		}
		if (greenInt > 255)
		{
			greenInt = 255;
		}

		if (blueInt < 0)
		{
			blueInt = 0;
		}
		if (blueInt > 255)
		{
			blueInt = 255;
		}

		// Alpha sums are accumulated, but the averaged color is always opaque.
		return Color2.fromArgb(255, redInt, greenInt, blueInt);
	}

	public static int packKey(int red, int green, int blue)
	{
		// Each channel keeps its top 6 bits, giving an 18-bit key. For example, (255, 0, 7) gives
		// 63<<12 + 0 + 1 = 258049.
		return ((red >> 2) << 12) + ((green >> 2) << 6) + (blue >> 2);
	}

	public ColorBucket(int a, int r, int g, int b)
	{
		add(a, r, g, b);
	}

	public final void add(int a, int r, int g, int b)
	{
		alphaSum += a;
		redSum += r;
		greenSum += g;
		blueSum += b;
		count++;
	}

	@Override
	public int hashCode()
	{
		// Negating the count makes larger buckets sort first and makes buckets with equal counts
		// compare as equal.
		return -count;
	}

	@Override
	public boolean equals(Object other) {
        return isSameBucket(TypeHelper.<ColorBucket>asType(other, ColorBucket.class));
    }

	public final boolean isSameBucket(ColorBucket other)
	{
		if (ObjectHelper.areSame(other, null))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, other))
		{
			return true;
		}
		if (ObjectHelper.getType(this) != ObjectHelper.getType(other))
		{
			return false;
		}
		// Equality here means equal sample counts, not equal colors.
		return this.hashCode() == other.hashCode();
	}

	/**
	 Compares this bucket with the specified one by hash code, so buckets with more colors come first.

	 @param other The bucket to compare to this instance.
	 @return The difference of the hash codes.
	*/
	public final int compareHash(ColorBucket other)
	{
		return this.hashCode() - other.hashCode();
	}

    @Override
    public int compareTo(Object o) {
        return this.compareHash((ColorBucket) o);
    }

    private int alphaSum;
	private int redSum;
	private int greenSum;
	private int blueSum;

	private int count;
}
