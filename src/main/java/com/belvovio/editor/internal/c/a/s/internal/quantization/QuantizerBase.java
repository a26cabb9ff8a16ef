package com.belvovio.editor.internal.c.a.s.internal.quantization;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 The quantizer base
 */
abstract class QuantizerBase
{

	private int paletteSize;
	protected final int getPaletteSize()
	{
		return paletteSize;
	}
	protected final void setPaletteSize(int value)
	{
		paletteSize = value;
	}

	public QuantizerBase()
	{
		nodes = new Dictionary<Integer, IntHolder>();
	}

	/**
	 Creates a QuantizerBase instance
	 * <param name="quantizerType">Type of the quantizer.</param>
	 * <returns>An instance of QuantizerBase for the specified type, or null for type 0</returns>
	 * <exception cref="ArgumentException">Not supported</exception>
	 */
	public static QuantizerBase create(int quantizerType)
	{
		// Type 0 yields null, so callers must check the result before using it.
		switch (quantizerType)
		{
			case 0:
				return null;

			case 1:
				return new PopularityQuantizer();
		}
		throw new ArgumentException("Not supported");
	}

	/**
	 Determines whether the specified palette is power of two palette.
	 
	 @param palette The palette.
	 @return
		<c>true</c> if the specified palette is power of two; otherwise, <c>false</c>.
	*/
	public static boolean isPowerOfTwoPalette(Palette palette)
	{
		int len = palette.getColors().length;
		// len & (len - 1) clears the lowest set bit, so it is zero only for powers of two. For
		// example, 16 & 15 = 0, but 12 & 11 = 8.
		return len >= 2 && len <= 256 && (len & (len - 1)) == 0;
	}

	/**
	 Converts array of ARGB colors to Palette object
	 * <param name="data">Colors in ARGB format.</param>
	 * <param name="paletteSize">Size of palette in colors.</param>
	 * <returns>Palette object</returns>
	 */
	public abstract Palette quantize(int[] data, int paletteSize);

	public void addColors(int[] data)
	{
		this.registerColors(data, true);
	}

	/**
	 Do actual color mapping
	 * <param name="num">Value of color in ARGB format</param>
	 * <param name="paletteColors">Palette colors</param>
	 * <returns>Nearest color to the {num} value</returns>
	 */
	public final int nearestColor(int num, Palette paletteColors)
	{
		int resCol = num;
		int minDist = Integer.MAX_VALUE;
		// An empty palette leaves num unchanged.
		for (int curColor : paletteColors.getEntries())
		{
			// Calculate distance
			int distance = colorDistance(num, curColor, getPaletteSize());
			// An exact match returns at once. Otherwise the strict < keeps the earliest palette
			// entry on ties.
			if (distance == 0)
			{
				resCol = num;
				break;
			}

			if (distance < minDist)
			{
				minDist = distance;
				resCol = curColor;
			}
		}
		return resCol;
	}

	/**
	 Maps color as specified in actual objects
	 * <param name="col">Color to map</param>
	 * <returns>Color specified in the actual quantization table</returns>
	 */
	public final int mapColor(int col)
	{
		// Colors that were never registered pass through unchanged.
		if (nodes.containsKey(col))
		{
			return nodes.get_Item(col).getIndex();
		}
		return col;
	}

	/**
	 Do actual color mapping
	 * <param name="num">Array of colors in ARGB format; mapped in place</param>
	 * <param name="paletteColors">Palette colors</param>
	 * <returns>The same array holding the mapped colors</returns>
	 */
	public final int[] remapColors(int[] num, Palette paletteColors, int paletteSize)
	{
		// Passing false reuses colors already gathered by addColors and gathers them here only
		// when none exist.
		registerColors(num, false); // Collect the colors if none are registered yet.
		Iterator<KeyValuePair<Integer, IntHolder>> iterator=nodes.iterator();
		try{
			while(iterator.hasNext())
			{
				KeyValuePair<Integer, IntHolder> pair= iterator.next();
				// Each node starts as its own color and is replaced by its nearest palette color.
				pair.getValue().setIndex(nearestColor(pair.getValue().getIndex(), paletteColors));
			}
		}finally{
			// Dispose iterator if needed
			if (TypeHelper.isDisposableIterator(iterator,IDisposable.class)){
				((IDisposable) iterator).dispose();
			}
		}
		// This is set after the loop, so the distances above still use the previous size.
		setPaletteSize(paletteSize);
		int nRange0=num.length;
		for(int i=0;i<nRange0;i++){
			num[i]=this.mapColor(num[i]);
		}
		return num;
	}

	/**
	 Internal function that registers all colors that are used in image
	 * <param name="num">Colors to register</param>
	 * <param name="forced">Register even if colors are already registered</param>
	 */
	protected final void registerColors(int[] num, boolean forced)
	{
		// Duplicate colors are skipped, so each distinct ARGB value gets exactly one holder.
		if (nodes.size() == 0 || forced)
		{
			int nRange0a=num.length;
			for(int j=0;j<nRange0a;j++)
			{
				int col = num[j];
				if (!nodes.containsKey(col))
				{
					nodes.addItem(col,new IntHolder(col));
				}
			}
		}
	}

	private Dictionary<Integer, IntHolder> nodes;

	/**
	 Gets the difference between two colors as the sum of squared channel differences.
	 
	 @param p1     Color 1.
	 @param p2     Color 2.
	 @param metrix The metrix.
	 @return The distance between the colors.
	*/
	private static int colorDistance(int p1, int p2, int metrix)
	{
		// Only metric 0 is computed. Each term is at most 255², so the sum is at most 260100 and
		// fits in an int.
		if (metrix == 0)
		{
			// The byte cast followed by & 255 yields the unsigned channel value from 0 to 255.
			int A = (((byte) (p1 >> 24)) & 255) - (((byte) (p2 >> 24)) & 255);
			int R = (((byte) (p1 >> 16 & 0xFF)) & 255) - (((byte) (p2 >> 16 & 0xFF)) & 255);
			int G = (((byte) (p1 >> 8 & 0xFF)) & 255) - (((byte) (p2 >> 8 & 0xFF)) & 255);
			int B = (((byte) (p1 & 0xFF)) & 255) - (((byte) (p2 & 0xFF)) & 255);
			return A * A + R * R + G * G + B * B;
		}
		else
		{
			throw new NotImplementedException();
		}
	}
}
