/*
 * Base class for filters that convolve the RGB channels of the region with a square kernel
 * supplied by a subclass. The kernel is built in prepare, so prepare must run before
 * processPixels. Each output pixel sums the kernel-weighted neighbours, applies the Weighted
 * options' weight and then adds their mode as an offset. The result is clamped to 0 to 255 and
 * written with the source alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Model;
import com.belvovio.editor.internal.c.a.pd.internal.model3.Weighted;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ConvolutionFilter extends RasterFilter
{
	private double[][] kernel4;

	protected ConvolutionFilter(Model model)
	{
		super(model);
	}

	@Override
	public void prepare()
	{
		// Built before super.prepare so the kernel exists by the time processing reads kernel4.
		this.kernel4 = createKernel();
		super.prepare();
	}

	protected abstract double[][] createKernel();

	@Override
	protected void processPixels(CodecInfo source, CodecInfo target)
	{
		Rectangle2 region = this.getRegion().Clone();
		Weighted weighted =  (Weighted)this.options;
		// Count of whole rows the source holds at region width, used as the bottom bound for
		// neighbours.
		int rows = (int) source.getLength() / region.getWidth();
		// Kernel radius; a 5-wide kernel gives (5 - 1) / 2 = 2.
		int radius = (this.kernel4[0].length - 1) / 2;
		int regionHeight = getRegion().getHeight();
		int regionWidth = getRegion().getWidth();
		double[][] kernel = this.kernel4;
		for (int yOffset = 0; yOffset < regionHeight; yOffset++)
		{
			for (int xOffset = 0; xOffset < regionWidth; xOffset++)
			{
				double r = 0;
				double g = 0;
				double b = 0;
				int index = (yOffset * regionWidth) + xOffset;
				for (int j2 = -radius; j2 <= radius; j2++)
				{
					int jj2 = j2 + radius;
					for (int i2 = -radius; i2 <= radius; i2++)
					{
						// Flat index of the neighbour. Neighbours failing the checks add nothing,
						// and the remaining weights are not rescaled.
						int med = index + i2 + (j2 * regionWidth);
						if ((med > 0)
							&& (xOffset + i2 < regionWidth)
							&& (yOffset + j2 < rows))
						{
							double mul = kernel[jj2][i2 + radius];
							int col = source.getIntAt(med);
							int red = (col >> 16) & 0xFF;
							int green = (col >> 8) & 0xFF;
							int blue = col & 0xFF;
							r += red * mul;
							g += green * mul;
							b += blue * mul;
						}
					}
				}

				// Weight scales and mode offsets each channel; r = 100 with weight 1.5 and mode 10
				// gives 160.
				r = (r * weighted.getWeight()) + weighted.getMode();
				g = (g * weighted.getWeight()) + weighted.getMode();
				b = (b * weighted.getWeight()) + weighted.getMode();
				// Clamps to the byte range before the narrowing conversion.
				r = r > 255 ? 255 : (r < 0 ? 0 : r);
				g = g > 255 ? 255 : (g < 0 ? 0 : g);
				b = b > 255 ? 255 : (b < 0 ? 0 : b);
				// Alpha is kept from the source pixel
				target.setIntAt(
					index,
					(source.getIntAt(index) & 0xFF000000)
						| ((TypeHelper.toByte(r) & 0xFF) << 16)
						| ((TypeHelper.toByte(g) & 0xFF) << 8)
						| (TypeHelper.toByte(b) & 0xFF));
			}
		}
	}
}
