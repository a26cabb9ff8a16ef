/*
 * Builds a palette by sorting pixels into RGB histogram buckets with 64 levels per channel, then
 * using the average colours of the most populated buckets. addPixels registers values with the
 * base class's node map and adds each pixel to its bucket. buildPalette ranks the buckets, takes
 * up to the requested count and pads any shortfall by repeating the first colour. quantize calls
 * the two in that order. The bucket map is created only in addPixels, so that call must come
 * before buildPalette.
 */
package com.belvovio.editor.internal.c.a.i.internal.quantize;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class OctreeQuantizer extends ColorQuantizer
{
	private IntKeyMap<ColorBucket> colorBuckets;


	@Override
	public IColorPalette quantize(int[] pixels, int colorNumber)
	{
		this.addPixels(pixels);
		return this.buildPalette(colorNumber);
	}

	@Override
	public void addPixels(int[] pixels)
	{
		// The base map gets the same pixels, so later remapping can find every value that was
		// histogrammed.
		super.addPixels(pixels);

		if (this.colorBuckets == null)
		{
			this.colorBuckets = new IntKeyMap<>();
		}

		int bucketIndex;
		// A one-element array that receives the found bucket from tryGetValue.
		ColorBucket[] bucket = {null};

		for (int color : pixels)
		{
			int alpha = (color >>> 24) & 0xff;
			int red = (color >> 16) & 0xff;
			int green = (color >> 8) & 0xff;
			int blue = (color) & 0xff;

			bucketIndex = ColorBucket.histogramIndex(red, green, blue);

			if (this.colorBuckets.tryGetValue(bucketIndex, bucket))
			{
                // Pixels whose top six bits of each channel match share a bucket, so their colours
                // are averaged together.
                bucket[0].add(alpha, red, green, blue);
			}
			else
			{
                ColorBucket colorBucket = new ColorBucket(alpha, red, green, blue);
                colorBuckets.put(bucketIndex, colorBucket);
			}
		}
      
	}

	@Override
	public IColorPalette buildPalette(int colorNumber)
	{
		List<ColorBucket> sortedColorBuckets = new List<ColorBucket>();
		sortedColorBuckets.addAll(this.colorBuckets.values());
		// Sorting by the buckets' natural order puts the highest counts first, so the palette
		// keeps the most common colours.
		sortedColorBuckets.sort();

		List<Color> returnValue = new List<Color>();

		// For 256 colours, four slots are left to be padded with the first colour.
		int maxColors = (colorNumber == 256) ? colorNumber - 4 : colorNumber;
      
		Iterator<ColorBucket> iterator = sortedColorBuckets.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ColorBucket bucket = iterator.next();
				if (returnValue.size() >= maxColors)
					break;

				returnValue.addItem(bucket.toColor());
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
      
		// Fills the palette up to the exact size requested. For example, 16 colours from 5 buckets
		// gives 11 copies of the first colour, and 256 always leaves at least four padded slots.
		for (int i = returnValue.size(); i < colorNumber; i++)
		{
            returnValue.addItem(returnValue.get_Item(0));
		}
      
		return new ColorPalette(returnValue.toArray(new Color[0]));
	}
}
