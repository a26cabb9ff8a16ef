/*
 * Unpacks packed rows of 16-bit little-endian samples: on each visit the block callback takes one
 * value from readShort and writes it to the raster cursor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;

abstract class AbstractShortReader extends AbstractDirectUnpacker
{

	protected AbstractShortReader(final BitmapImage source, final PixelColorSpace targetColorSpace, final BitmapBuffer targetFormat)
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
				source.write(readShort(target));
			}
		};
	}

	@Override
	protected int readShort(final PackedRaster target)
	{
		// The low byte is read first, then the high byte, because each read advances the raster;
		// bytes 0xCD, 0xAB give 0xABCD, and masking with 0xFF stops negative bytes from
		// sign-extending.
		final int low  = target.read() & 0xFF;
		final int high = (target.read() & 0xFF) << 8;

		return high | low;
	}
}
