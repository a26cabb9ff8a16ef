/*
 * Base for frames whose pixel data is stored in strips. Construction passes options and size to
 * TiffFrameBase, then requires strip offsets and strip byte counts both present and of equal
 * length, and throws ImageException2 otherwise. Subclasses supply decodeStrips to turn the strips
 * covering a rectangle into rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public abstract class TiffStrippedImage extends TiffFrameBase
{
	protected TiffStrippedImage(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
		long[] stripOffsets = options.getStripOffsets();
		long[] stripByteCounts = options.getStripByteCounts();
		if (stripOffsets == null || stripByteCounts == null)
		{
			throw new ImageException2("Cannot read image data. The strip offset counts or strip byte counts were undefined.");
		}
		// Each strip needs exactly one offset and one byte count, so differing lengths mean the
		// strip layout cannot be read.
		if (stripOffsets.length != stripByteCounts.length)
		{
			throw new ImageException2("Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
		}
	}
	
	public abstract void decodeStrips(BitStreamWriter reader, Rectangle2 rectangle, IndexedRowConverter decoder);
}
