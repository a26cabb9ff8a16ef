/*
 * Base for unpackers whose packed rows hold groups of four 16-bit little-endian values. On each
 * visit the block callback reads eight bytes from the packed raster, rebuilds the four values and
 * writes them to the raster cursor in a fixed reordered sequence. toPaletteIndex gives subclasses
 * a scaled index in the 0–255 range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;

public abstract class AbstractPaletteWriter extends AbstractDirectUnpacker
{
	protected AbstractPaletteWriter(final BitmapImage source, final PixelColorSpace targetColorSpace, final BitmapBuffer targetFormat)
	{
		super(source, targetColorSpace, targetFormat);
	}

	@Override
	protected BlockCallback createWriterCallback()
	{
		return new BlockCallback()
		{
			@Override
			public void visit(final RasterCursor source, final PackedRaster target)
			{
				// The eight reads must stay in this order because each read advances the packed
				// raster; bytes pair up as low then high, so bytes 0x34, 0x12 give 0x1234.
				final int v1 = target.read() & 255;
                final int v2 = target.read() & 255;
                final int v3 = target.read() & 255;
                final int v4 = target.read() & 255;
                final int v5 = target.read() & 255;
                final int v6 = target.read() & 255;
                final int v7 = target.read() & 255;
                final int v8 = target.read() & 255;

                final int p1 = (v2 << 8) | v1;
                final int p2 = (v4 << 8) | v3;
                final int p3 = (v6 << 8) | v5;
                final int p4 = (v8 << 8) | v7;


				// The output order is third value, second, first, then fourth.
				source.write(p3);
				source.write(p2);
                source.write(p1);
                source.write(p4);
			}
		};
	}

	protected int toPaletteIndex(final int sample, final int scale)
	{
		// Example: scale 2 and sample 10 give delta 520, and 520 >> 5 is 16, which is within the
		// byte range, so 16 is returned.
		final int delta = scale * 255 + sample;

		if ((delta >> 5) > 255)
		{
			return ImageConverter.clamp(delta) & 0xFF;
		}
		else
		{
			return (delta >> 5) & 0xFF;
		}
	}
}
