package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.c.a.s.internal.processing.BlockReader;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelState;
import com.belvovio.editor.internal.pixels3.TextAttributes;
import com.belvovio.editor.internal.presentation.internal.fax.TileBitReader;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/** 
 Reads PackBits compressed strip data.

*/
public class PackBitsDecoder extends TiffBaseLoader
{
	private PackBitsReader reader;
	
	public PackBitsDecoder(TiffOptions2 options, int width, int height, PageState format)
	{
		super(options, width, height, format);
	}

	@Override
	protected void prepareSegment(TileBitReader segment)
	{
		reader = new PackBitsReader(segment);
	}

	@Override
	protected TextAttributes decodeBytes(byte[] buffer, int count)
	{
		// count is not used. The reader fills up to buffer.length.
		return reader.decode(buffer);
	}
	
	/**
	 * Position, run state and the current block persist between decode calls. A run cut off by a
	 * full buffer continues on the next call.
	 */
	private static class PackBitsReader
	{
	
		private BlockReader source;
		private int position;
		/**
		 * 0 expects a run header, 1 copies literal bytes, and 2 repeats one byte.
		 */
		private int state = 0;
		private byte[] data = null;
		private int dataLength;
		
		private int runLength;
		private int runCount;

		public PackBitsReader(BlockReader source)
		{
			this.source = source;
		}

		public final TextAttributes decode(byte[] buffer)
		{
			TextAttributes result = new TextAttributes();

			int counter = 0;
			int length = buffer.length;
			// fill until the buffer is full or the input ends
			while (counter < length)
			{
				// A new block is fetched when none is loaded or the current one is used up. The
				// usable length comes from block.offset, not from the array length.
				if (data == null || position > dataLength - 1)
				{
					PixelState block = source.readBlock().copy();
					// At the end of input the loop stops, and the bytes written so far are
					// reported.
					if (block.stride == 1)
					{
						//End of Image					
						break;
					}
					else if (block.stride == 2)
					{
						//Invalid Packbits Data							
						result.enabled = false;
						// Invalid data disables the result and carries the block format as the
						// label. index is not set on this path.
						result.label = block.format;
						return result;
					}
					else
					{
						data = block.data;
						dataLength = block.offset;
						position = 0;
					}
				}

				// Read the run header if no run is in progress
				if (state == 0)
				{
					byte currentState = data[position++];

					// A header n in 0..127 copies the next n+1 bytes literally. Example: 3 copies
					// 4 bytes.
					if (currentState >= 0 && currentState <= 127)
					{
						// Copy c+1 bytes literally
						state = 1;
						runLength = currentState + 1;
						runCount = 0;
					}
					else if (currentState <= -1 && currentState >= -127)
					{
						// Copy the next character c+1 times
						state = 2;
						// A header n in -1..-127 repeats the next byte 1-n times. Example: -3
						// gives 4 copies.
						runLength = -currentState + 1;
						runCount = 0;
					}
					else
					{
						// The remaining header value, -128, writes nothing, and this also steps
						// past the byte after it.
						position++;
					}
				}
				// If we're processing a Copy command then we should write c+1 bytes of data
				else if (state == 1)
				{
					// Copying stops at block end or a full buffer. runCount keeps the progress, so
					// the rest comes from the next block or call.
					while (runCount < runLength && position < dataLength && counter < length)
					{
						buffer[counter++] = data[position++];

						runCount++;
					}

					if (runCount == runLength)
					{
						state = 0;
					}
				}
				// Write c+1 bytes of the character
				else if (state == 2)
				{
					// The repeated byte stays in place until its run completes. A run split across
					// calls reads it again.
					byte character = data[position];
					while (runCount < runLength && counter < length)
					{
						buffer[counter++] = character;
						runCount++;
					}

					if (runCount == runLength)
					{
						position++;
						state = 0;
					}
				}
			}

			result.enabled = true;
			// index is the number of bytes written into buffer.
			result.index = counter;
			return result;
		}
	}
}
