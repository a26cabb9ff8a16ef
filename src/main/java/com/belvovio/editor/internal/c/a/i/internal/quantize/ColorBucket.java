/*
 * Sums the RGB channels and counts the pixels of one histogram cell, then returns the cell's
 * average colour as fully opaque. Alpha values are accepted but never stored. Hashing, equality
 * and ordering depend only on the pixel count, so two buckets with equal counts compare as equal.
 * Natural order places larger counts first.
 */
package com.belvovio.editor.internal.c.a.i.internal.quantize;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

public class ColorBucket implements IEquatable<ColorBucket>, Comparable<Object>
{
	private int blueSum;
	private int greenSum;
	private int redSum;
	private int count;

	public ColorBucket(Color color)
	{
		this.add(color.Clone());
	}

	public ColorBucket(int alpha, int red, int green, int blue)
	{
		this.add(alpha, red, green, blue);
	}

	// Packs the top six bits of each channel into one histogram key.
	public static int histogramIndex(int red, int green, int blue)
	{
		// Each key lies in 0 to 262143. For example, red 200, green 100 and blue 4 become
		// (50<<12)+(25<<6)+1 = 206401.
		return (((red >> 2) << 12) + ((green >> 2) << 6) + (blue >> 2));
	}

	public Color toColor()
	{
		// Integer division truncates the average. Both constructors add one pixel, so count is at
		// least 1.
		int red = this.redSum / this.count;
		int green = this.greenSum / this.count;
		int blue = this.blueSum / this.count;

		if (red < 0)
			red = 0;

		if (red > 255)
			red = 255;

		if (green < 0)
			green = 0;

		if (green > 255)
			green = 255;

		if (blue < 0)
			blue = 0;

		if (blue > 255)
			blue = 255;

		return Color.fromArgb(255, red, green, blue);
	}

	public void add(Color color)
	{
        this.redSum += (color.getR() & 255);
		this.blueSum += (color.getB() & 255);
		this.greenSum += (color.getG() & 255);
		++this.count;
	}

	public void add(int alpha, int red, int green, int blue)
	{
		this.redSum += red;
		this.greenSum += green;
		this.blueSum += blue;

		++this.count;
	}

	@Override
	public int hashCode()
	{
		// The negated count makes natural order descending by population.
		return -this.count;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof ColorBucket))
		{
			return false;
		}

		return this.isSameBucket((ColorBucket)obj);
	}

	public boolean isSameBucket(ColorBucket other)
	{
		if (other == null)
		{
			return false;
		}

		if (other == this)
		{
			return true;
		}

		return this.hashCode() == other.hashCode();
	}

	public int compareBucket(ColorBucket other)
	{
		// This works out to other.count minus this.count, so a bucket holding more pixels sorts
		// before one holding fewer.
		return this.hashCode() - other.hashCode();
	}

	@Override
	public int compareTo(Object obj)
	{
		return this.compareBucket((ColorBucket)obj);
	}
}
