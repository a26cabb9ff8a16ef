/*
 * Tests whether a colour lies inside an inclusive red, green and blue range bounded by min and
 * max; alpha is not compared.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;

public class BoundingBox
{
	private Color2 max;
	private Color2 min;

	public final Color2 getMin()
	{
		return min;
	}

	public final Color2 getMax()
	{
		return max;
	}

	public final boolean contains(Color2 color)
	{
		return color.red() >= getMin().red() && color.red() <= getMax().red()
				&& color.green() >= getMin().green() && color.green() <= getMax().green()
				&& color.blue() >= getMin().blue() && color.blue() <= getMax().blue();
	}

	@Override
	public int hashCode()
	{
		// Swapping min and max generally changes the hash, and both must be non-null here, as they
		// must be in contains.
		return min.hashCode() * 397 ^ max.hashCode();
	}
}
