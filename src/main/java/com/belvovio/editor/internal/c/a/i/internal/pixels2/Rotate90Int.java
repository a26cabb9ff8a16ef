/*
 * Rotates 32-bit pixels a quarter turn clockwise into a destination of the given size, taking one
 * source chunk per process call. The chunk's data is row-major, with the chunk's width as the
 * stride. Each source pixel (x, y) lands at destination row x and column destWidth - 1 - y, so
 * columns are counted back from the destination's right edge.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Rotate90Int extends BufferedArgb32Loader {
	public Rotate90Int(int destWidth, int destHeight)
	{
		super(new Size(destWidth, destHeight));
	}

	@Override
	public void process(Rectangle bounds, int[] data, Point offset, Point totalSize)
	{
		final int destImageWidth = getSize().getWidth();
		final int sourceWidth = bounds.getWidth();
		final int chunkRows = bounds.getHeight();
		final int srcY = bounds.getTop();
		final int srcX = bounds.getLeft();

		BandKind buffer = getBuffer();
		// Writes into the in-memory buffer when one exists; otherwise it writes into the stream at
		// four bytes per pixel.
		if (buffer != null)
		{
			for (int x = 0; x < sourceWidth; x++)
			{
				// Destination row offset for this source column.
				int pos = (x + srcX) * destImageWidth;
				for (int row = 0; row < chunkRows; row++)
				{
					// Example: with destWidth 3, source pixel (1, 0) goes to index 1*3 + 2 = 5,
					// which is row 1, column 2.
					buffer.set(destImageWidth - (row + srcY) - 1 + pos, data[x + row * sourceWidth]);
				}
			}
		}
		else
		{
			int cachedStreamOffset = 0;

			StreamContainer stream = getStream();
			for (int row = 0; row < chunkRows; row++)
			{
				// Cache row's position in the image.
				final int chunkDestPos = destImageWidth - (row + srcY) - 1;

				for (int x = 0; x < sourceWidth; x++)
				{
					// Multiplying the pixel index by 4 gives its byte offset. Rows run outer and
					// columns inner, so cachedStreamOffset reads data in order.
					stream.seek((((x + srcX) * destImageWidth) + chunkDestPos) * 4, 0);
					stream.write(ByteConverter2.getBytesFromInt32(data[cachedStreamOffset++]), 0, 4);
				}
			}
		}
	}
}
