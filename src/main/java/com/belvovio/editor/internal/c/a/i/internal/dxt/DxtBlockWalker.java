/*
 * Drives DXT1 encoding and decoding over a whole rectangle by visiting its 4×4 blocks and passing
 * each to a per-block callback. One DataStream wraps the raw buffer for the whole pass, so each
 * callback reads or writes exactly its own 8 bytes in visit order. encodeDxt1 and decodeDxt1
 * differ only in the callback they supply.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxt;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.bytestream.DataStream;

public final class DxtBlockWalker
{

	public static void encodeDxt1(int[] pixels, byte[] rawData, Rectangle rectangle)
	{
		if (pixels == null)
			throw new ArgumentNullException("pixels");
		if (rawData == null)
			throw new ArgumentNullException("rawData");
		forEachBlock(pixels, rawData, rectangle, new BlockProcessor()
		{
			@Override
			public void process(DataStream stream, int blockX, int blockY, Rectangle rect, int[] pixArray)
			{
				Dxt1Encoder.encodeBlock(stream, blockX, blockY, rect, pixArray);
			}
		});
	}

	public static void decodeDxt1(int[] pixels, byte[] rawData, Rectangle rectangle)
	{
		if (pixels == null)
			throw new ArgumentNullException("pixels");
		if (rawData == null)
			throw new ArgumentNullException("rawData");
		forEachBlock(pixels, rawData, rectangle, new BlockProcessor()
		{
			@Override
			public void process(DataStream stream, int blockX, int blockY, Rectangle rect, int[] pixArray)
			{
				Dxt1Decoder.decodeBlock(stream, blockX, blockY, rect, pixArray);
			}
		});
	}

	private static void forEachBlock(int[] pixels, byte[] rawData, Rectangle rectangle, BlockProcessor processor)
	{
		final int blocksX = BlockIndex.getBlockCount(rectangle.getWidth());
		final int blocksY = BlockIndex.getBlockCount(rectangle.getHeight());
		DataStream stream = new DataStream(rawData);
		// Blocks go row by row and left to right, which fixes their byte order in rawData. The
		// buffer must hold blocksX × blocksY × 8 bytes; for example, 3 × 2 blocks need 48.
		for (int blockY0 = 0; blockY0 < blocksY; blockY0++)
		{
			for (int blockX0 = 0; blockX0 < blocksX; blockX0++)
			{
				processor.process(stream, blockX0, blockY0, rectangle, pixels);
			}
		}
	}

	private interface BlockProcessor
	{
		void process(DataStream stream, int blockX, int blockY, Rectangle rectangle, int[] pixels);
	}
}
