/*
 * Builds a palette from ARGB pixel data with the popularity quantizer. When the palette length is
 * a power of two from 2 to 256, the pixel array is also rewritten in place to the nearest palette
 * colors.
 */
package com.belvovio.editor.internal.c.a.s.internal.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.pixels3.ArgbPalette;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;

public class PaletteQuantizer
{
	public static Palette quantize(int[] data, Rectangle2 imageSize, int bpp)
	{
		// Turns bit depth into a color count; for example, bpp 4 gives 16 entries, and only 1 to 8
		// are in the table.
		int cBits = PowerTable.powerOfTwo(bpp);
		return quantizeInternal(data, imageSize.copy(), cBits, 1, 0);
	}

	static Palette quantizeInternal(int[] data, Rectangle2 imageSize, int cBits, int quantizerType, int colorCountVar)
	{
		QuantizerBase q = QuantizerBase.create(quantizerType);
		Palette result = null;
		try
		{
			result = q.quantize(data, cBits);
			if (result != null)
			{
				int[] argbValues = result.getEntries();
				// Map the source colors onto a power-of-two palette
				if (QuantizerBase.isPowerOfTwoPalette(result))
				{
					q.remapColors(data, result, colorCountVar);
					// Wraps the entries read before remapping in a new palette.
					result = new ArgbPalette(argbValues);
				}
			}
		}
		catch (java.lang.OutOfMemoryError ex)
		{
			// Memory exhaustion while counting or remapping becomes the library's exception,
			// keeping the cause.
			throw new XmpException2("Not enough memory for color palette adjustment. ", ex);
		}
		return result;
	}
}
