/*
 * Finds the palette entry nearest to an ARGB colour and caches each answer by colour, so a
 * repeated colour skips the palette scan.
 */
package com.belvovio.editor.internal.c.a.e.internal.util;

import com.belvovio.editor.internal.imaging.NearestColorIndex;

import java.util.HashMap;
import java.util.Map;

public class CachedNearestColorIndex extends NearestColorIndex
{
	private final int[] palette;
	/**
	 * Has no size limit; it holds one entry per distinct colour looked up.
	 */
	private final Map<Integer, Integer> cache;

	public CachedNearestColorIndex(int[] pal)
	{
		super(pal);
		cache = new HashMap<Integer, Integer>();
		palette = pal;
	}

	@Override
	public int findNearest(int color)
	{
		Integer index = cache.get(color);
		if (index == null)
		{
			index = findNearestUncached(color);
			cache.put(color, index);
		}
		return index;
	}

	private int findNearestUncached(int color)
	{
		int i, idx = 0;
		int a = (color >> 24) & 0xff;
		int r = (color >> 16) & 0xff;
		int g = (color >> 8) & 0xff;
		int b = color & 0xff;

		// Squared ARGB distance; each channel is added only while it still beats the best match.
		int d, dif = Integer.MAX_VALUE;
		// On an empty palette the loop never runs and index 0 is returned.
		for (i = 0; i < palette.length; i++)
		{
			int index = i;
			int element = palette[index];
			// An exact match ends the scan at once.
			if (element == color)
			{
				idx = i;
				break;
			}
						
			d = ((element >> 16) & 0xff) - r;
			d *= d;

			// Stops adding channels once the partial sum reaches the best distance: a red
			// difference of 10 gives 100, which already loses to a best of 50.
			if (d < dif)
			{
				d += (((element >> 8) & 0xff) - g) * (((element >> 8) & 0xff) - g);
				if (d < dif)
				{
					d += ((element & 0xff) - b) * ((element & 0xff) - b);
					if (d < dif)
					{
						// The palette alpha is read with an unsigned shift, matching the masked
						// alpha of the query colour.
						d += ((element >>> 24) - a) * ((element >>> 24) - a);
						if (d < dif)
						{
							idx = i;
							dif = d;
						}
					}
				}
			}

		}

		return idx;
	}
}
