/*
 * Parses a GIF stream into a GifImage2 that holds the header, an optional global color table, the
 * blocks read in stream order, a trailer flag and the first graphic control block. After the
 * header and palette, blocks are read until the stream ends. Each block is read by a reader that
 * FormatDetector picks, or else as a generic extension that must open with 0x21.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.gif.blocks.FormatDetector;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.gif.blocks.GifBlockReader;
import com.belvovio.editor.internal.gif.blocks.GifHeader2;
import com.belvovio.editor.internal.gif.blocks.GifImage2;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GenericExtensionBlock;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControl;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.RegionProcessor;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Gif decoder.
 */
public class GifDecoder
{
	/**
	 * Reads the header, the global color table and the blocks of a GIF stream.
	 */
	public RegionProcessor readBlocks(final OffsetStream s, final ColorInfo2 info)
	{
		GifHeader2 header = GifHeader2.read(s, false);
		FilterSource globalColorTable = null;
		if (header.hasGlobalColorTable())
		{
			globalColorTable = GifStreamUtil.readPalette(s, header.getColorTableSize());
		}
		List<GifBlock2> blocks = new List<GifBlock2>();
		// Only the first GraphicControl is kept here; later ones still go into the block list.
		GraphicControl gc = null;
		boolean hasTrailer = false;
		while (s.getPosition() < s.getLength())
		{
			// When one byte is left, it is read as the trailer check; the position then equals the
			// length and the loop ends.
			if (s.getPosition() == s.getLength() - 1)
			{
				hasTrailer = s.readByte() == (byte) 0x3b; // Trailer
				continue;
			}

			GifBlockReader format = FormatDetector.detect(s.getBaseStream());
			if (format != null)
			{
				GifBlock2 block = format.readBlock(s, globalColorTable);
				if (TypeConverter.isInstanceOf(block, GraphicControl.class) && gc == null)
				{
					gc = TypeConverter.castTo(block, GraphicControl.class);
				}

				blocks.addItem(block);
			}
			else
			{
				byte[] intro = new byte[2];
				// A short read or any other introducer ends parsing; the blocks read so far are
				// still returned, with hasTrailer false.
				if (s.read(intro) != 2 || TypeConverter.toInt(Byte.valueOf(intro[0]), 6) != TypeConverter.toInt(Byte.valueOf((byte) 0x21), 6)) // GifExtension
				{
					break;
				}

				byte[] data = GifStreamUtil.readDataBlocks(s);
				blocks.addItem(new GenericExtensionBlock(intro[1], data));
			}
		}

		return new GifImage2(header, blocks.toArray(new GifBlock2[0]), globalColorTable, hasTrailer, gc);
	}
}
