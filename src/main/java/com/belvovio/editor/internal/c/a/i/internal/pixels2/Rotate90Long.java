/*
 * Rotates 64-bit pixels a quarter turn clockwise into a destination of the given size, one source
 * chunk per process64 call; the int-based process only throws. Each source pixel (x, y) of the
 * row-major chunk lands at destination row x and column destWidth - 1 - y. It goes into the buffer
 * returned by initialize(), or into the stream at eight bytes per pixel when that is null.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Rotate90Long extends PartialArgb64LoaderBase {
	public Rotate90Long(int destWidth, int destHeight)
	{
		super(new Size(destWidth, destHeight));
	}

	@Override
	public void process(Rectangle bounds, int[] data, Point offset, Point totalSize)
	{
		throw new NotSupportedException();
	}

	@Override
	public void process64(Rectangle bounds, long[] data, Point offset, Point totalSize)
	{
		final int destImageWidth = getSize().getWidth();
		final int sourceWidth = bounds.getWidth();
		final int chunkRows = bounds.getHeight();
		final int srcY = bounds.getTop();
		final int srcX = bounds.getLeft();

		// initialize() is called once per chunk here; a null result selects the stream path below.
		LongMemoryBuffer buffer = initialize();
		if (buffer != null)
		{
			for (int x = 0; x < sourceWidth; x++)
			{
				// Destination row offset for this source column.
				int pos = (x + srcX) * destImageWidth;
				for (int row = 0; row < chunkRows; row++)
				{
					// Example: with destWidth 4, source pixel (2, 1) goes to index 2*4 + 2 = 10,
					// which is row 2, column 2.
					buffer.setLong(destImageWidth - (row + srcY) - 1 + pos, data[x + row * sourceWidth]);
				}
			}
		}
		else
		{
			int cachedStreamOffset = 0;

			StreamContainer stream = getStream();
			// Rows run outer and columns inner, so cachedStreamOffset walks data in order and
			// always equals x + row * sourceWidth.
			for (int row = 0; row < chunkRows; row++)
			{
				// Cache row's position in the image.
				final int chunkDestPos = destImageWidth - (row + srcY) - 1;

				for (int x = 0; x < sourceWidth; x++)
				{
					final int streamPos = ((x + srcX) * destImageWidth) + chunkDestPos;
					int seekPos = streamPos * 8;
					// Seeks only when the stream is not already at the target byte, that is, when
					// the previous eight-byte write did not end exactly there.
					if (stream.getPosition() != seekPos)
						stream.seek(seekPos, 0);

					stream.write(ByteConverter2.getBytesFromInt64(data[cachedStreamOffset++]), 0, 8);
				}
			}
		}
	}
}
