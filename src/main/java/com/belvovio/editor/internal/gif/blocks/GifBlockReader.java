package com.belvovio.editor.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.imaging.OffsetStream;

/**
 * Read capabilities for a GIF block or chunk.
 */
public interface GifBlockReader
{
	/**
	 * Checks if the block in the current point in the stream can be read using this reader.
	 *
	 * @param stream The stream to read from.
	 * @return True if the block can be read
	 */
	boolean canRead(OffsetStream stream);

	/**
	 * Reads the next block from the stream.
	 *
	 * @param stream The stream to read from.
	 * @param previousPalette The previous palette.
	 * @return An instance of a specific GIF block type
	 */
	GifBlock2 readBlock(OffsetStream stream, FilterSource previousPalette);
}
