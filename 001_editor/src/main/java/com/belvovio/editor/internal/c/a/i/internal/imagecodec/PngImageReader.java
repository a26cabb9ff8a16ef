/*
 * Parses a GIF-style stream into a GifImage2. It reads the header first, then the global palette
 * if the header announces one, then loops over blocks until the stream ends or unrecognised data
 * appears. Each block is read by an opener detected from the underlying stream, and the global
 * palette is passed to it. Unclaimed bytes are kept as unknown extension blocks when they start
 * with 0x21. The first image frame is remembered separately, and the result records whether the
 * final byte was the trailer.
 */
package com.belvovio.editor.internal.c.a.i.internal.imagecodec;

import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifHeader2;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifImage2;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlock;
import com.belvovio.editor.internal.c.a.i.internal.gif2.ImageOpener;
import com.belvovio.editor.internal.c.a.i.internal.gif2.ImageOpeners;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.UnknownExtensionBlock;
import com.belvovio.editor.internal.c.a.i.internal.loaders.ImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.loaders.ColorMap2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Reads an image and its blocks from a stream.
 */
public class PngImageReader implements ImageLoader
{
  
	@Override
    public RasterLayer readImage(OffsetStream stream, LoadOptions options)
	{
		GifHeader2 header = GifHeader2.readFrom(stream, false);
		ColorMap2 globalColorTable = null;
		if (header.hasGlobalColorTable())
		{
			globalColorTable = GifBlockUtils.readPalette(stream, header.getGlobalColorTableSize());
		}
		
		// Stays false unless the loop reaches the very last byte and it equals 0x3B; an early
		// break leaves it false.
		boolean trailerFound = false;
		List<GifBlock> blocks = new List<GifBlock>();
		
		ImageFrame minimumFrame = null;
		while (stream.getPosition() < stream.getLength())
		{
			if (stream.getPosition() == (stream.getLength() - 1))
			{
				// the last byte is checked for the trailer marker
				trailerFound = stream.readByte() == 0x3B;
				// Reading the byte moves the position to the length, so this continue ends the
				// loop.
				continue;
			}
			
			// Detection looks at the base stream; null means no opener recognised the next bytes.
			ImageOpener opener = ImageOpeners.detectOpener(stream.getBaseStream());
			if (opener != null)
			{
				GifBlock block=opener.readBlock(stream,globalColorTable);
				
				if(TypeHelper.isInstanceOf(block,ImageFrame.class)&& minimumFrame==null)
				{
						minimumFrame=TypeHelper.asType(block,ImageFrame.class);
				}
				blocks.addItem(block);
			}
			else
			{
				byte[] data
				= new byte[2];
				// Both sides pass through the same conversion before comparing. A short read or
				// any other first byte stops parsing, and the blocks read so far are still
				// returned.
				if (stream.readBytes(data) == 2 && TypeHelper.toInt(Byte.valueOf(data[0]),6) == TypeHelper.toInt(Byte.valueOf((byte) 0x21),6))
				{
					byte[] dataBlock = GifBlockUtils.readSubBlocks(stream);
					blocks.addItem(new UnknownExtensionBlock(data[1], dataBlock));
				}
				else
				{
					// Unexpected data, have to stop process.
					break;
				}
			}
		}
		
		return new GifImage2(header, blocks.toArray(new GifBlock[0]), globalColorTable, trailerFound, minimumFrame);
	}

}
