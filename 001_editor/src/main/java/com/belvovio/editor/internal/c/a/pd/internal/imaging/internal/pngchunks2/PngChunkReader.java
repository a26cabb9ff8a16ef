package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;

public class PngChunkReader
{
	private final static ObjectList<PngChunk2> chunkRegistry;
		/**
		 Initializes static members of the PngChunkReader class.
		 */
	static
	{
		chunkRegistry = new ObjectList<PngChunk2>();

		chunkRegistry.addItem(new PngBackgroundChunk());
		chunkRegistry.addItem(new PngGammaChunk());
		chunkRegistry.addItem(new PngTransparencyChunk());
		chunkRegistry.addItem(new PngHistogramChunk());
		chunkRegistry.addItem(new PngPhysicalChunk());
		chunkRegistry.addItem(new PngTimeChunk());
		chunkRegistry.addItem(new PngChromaticityChunk());
		chunkRegistry.addItem(new PngStandardRgbChunk());
		chunkRegistry.addItem(new PngPaletteChunk());
		chunkRegistry.addItem(new PngSignificantBitsChunk());
		chunkRegistry.addItem(new PngInternationalTextChunk());
		chunkRegistry.addItem(new PngTextChunk());
		chunkRegistry.addItem(new PngCompressedTextChunk());
		chunkRegistry.addItem(new PngZtxtChunk());
	}

		/**
		 Finds the registered chunk type matching the next chunk of the stream.
	 
		 @param stream The stream to read from.
		 @return The matching chunk, or null if none matches.
		 */
	public static PngChunk2 readChunk(BigEndianStream stream)
	{
		PngChunk2 result = null;
		BigEndianStream reader = new BigEndianStream(stream.getBaseStream());

		try
		{
			int lastindex = chunkRegistry.size();

			for (int index = 0; index < lastindex; index++)
			{
				reader.rewind();
				PngChunk2 chunk = chunkRegistry.get_Item(index);
				if (chunk.matches(reader))
				{
					result = chunk;
					break;
				}
			}

			reader.rewind();
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}

		return result;
	}
}
