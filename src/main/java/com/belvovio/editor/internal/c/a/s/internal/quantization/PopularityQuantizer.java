/*
 * Sorts pixels into buckets keyed by the top six bits of each RGB channel, then takes the most
 * populated buckets as palette entries. buildPalette reads the bucket map that addColors fills, so
 * addColors must run first; quantize calls them in that order. Each addColors call also registers
 * the exact colors in the base class node map, which remapColors later uses. Bucket counts build
 * up across calls on one instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.quantization;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.pixels3.ArgbPalette;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class PopularityQuantizer extends QuantizerBase
{
	public PopularityQuantizer()
	{
	}

	/**
	 Quantize external data.
	 
	 @param paletteSize The palette size.
	 @param data        The data.
	 @return Palette.
	*/
	@Override
	public Palette quantize(int[] data, int paletteSize)
	{
		this.addColors(data);
		return this.buildPalette(paletteSize);
	}

	@Override
	public void addColors(int[] data)
	{
        // Registers each exact ARGB value so later remapping can look it up.
        super.addColors(data);
        // Created on first use and kept, so later calls add to earlier counts.
        if (buckets == null) {
            buckets = new Dictionary<Integer, ColorBucket>();
        }

        for (int dr: data) {
            byte alpha = (byte) (dr >> 24);
            byte red = (byte) (dr >> 16 & 0xFF);
            byte green = (byte) (dr >> 8 & 0xFF);
            byte blue = (byte) (dr & 0xFF);
            // Drops the low two bits per channel; for example, r 255, g 128, b 7 gives 63<<12 +
            // 32<<6 + 1 = 260097.
            int idx = ColorBucket.packKey(red & 0xFF, green & 0xFF, blue & 0xFF);

            ColorBucket bucket;
            ColorBucket[] out0 = new ColorBucket[] { null };
            // tryGetValue returns the existing bucket through the one-slot array.
            if (buckets.tryGetValue(idx, out0)) {
                bucket = out0[0];
                bucket.add(alpha & 0xFF, red & 0xFF, green & 0xFF, blue & 0xFF);
            }
            else {
                buckets.addItem(idx, new ColorBucket(alpha & 0xFF, red & 0xFF, green & 0xFF, blue & 0xFF));
            }
        }
    }

	/**
	 Builds a palette from the most populated color buckets.
	 
	 @param paletteSize The palette size.
	 @return Palette.
	*/
	public Palette buildPalette(int paletteSize)
	{
		List<ColorBucket> list=new List<ColorBucket>();
		Iterator<ColorBucket> iterator=buckets.getValues().iterator();
		try{
			while(iterator.hasNext()){
				Object item=iterator.next();
				list.addItem((ColorBucket)item);
			}
		}finally{
				// Dispose iterator if needed
			if (TypeHelper.isDisposableIterator(iterator,IDisposable.class)){
				((IDisposable) iterator).dispose();
			}
		}
		// compareTo returns the other bucket's count minus this one's, so buckets with more pixels
		// sort first.
		list.sort();
		List<Color2> list2=new List<Color2>();
		// A 256-color palette takes at most 252 bucket colors
		int maxColors=paletteSize;
		// For example, a 256 palette takes at most 252 buckets, and padding then fills the
		// remaining four slots.
		if(maxColors==256){maxColors-=4;}
		Iterator<ColorBucket> iterator2=list.iterator();
		try{
			while(iterator2.hasNext()){
				Object item2=iterator2.next();
				if(list2.size()<maxColors){
					// Each entry is the bucket's average RGB, with alpha fixed at 255.
					list2.addItem(((ColorBucket)item2).toColor().copy());
				}
				else{
					break;
				}
			}
		}finally{
				// Dispose iterator if needed
			if (TypeHelper.isDisposableIterator(iterator2,IDisposable.class)){
				((IDisposable) iterator2).dispose();
			}
		}
		int nRange0 = paletteSize - 1;
		// Pads up to paletteSize entries with copies of the most populated color, so at least one
		// pixel must have been added.
		for (int i=list2.size(); i <= nRange0; i++){
			list2.addItem((Color2)list2.get_Item(0).copy());
		}

		return new ArgbPalette(list2.toArray(new Color2[0]), false);
	}

	private Dictionary<Integer, ColorBucket> buckets;
}
