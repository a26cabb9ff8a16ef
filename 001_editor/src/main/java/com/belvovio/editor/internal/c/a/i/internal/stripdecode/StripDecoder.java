/*
 * Decodes one strip into either an ARGB output array or raw byte output for a requested region,
 * through the decodeRows loop that subclasses implement. It also supplies the helpers those loops
 * share: resyncRow, which realigns the reader at row boundaries, and readStripCommand, which skips
 * past an end-of-line code.
 */
package com.belvovio.editor.internal.c.a.i.internal.stripdecode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.codec.Argb32Buffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.RawBuffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.codec.StripReader2;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FlaggedName;

/**
 Strip data decoder base
*/
public abstract class StripDecoder extends DecoderBase
{
	/**
	 * This is the left edge of the region the decoder was built for; a resync is tried only when
	 * the decode region starts at the same column.
	 */
	private final int startLeft;

	private boolean atStartColumn;

	protected StripDecoder(StripReader2 reader, PixelBuffer pixelBuffer, LoadOptions loadOptions, Rectangle region)
	{
		super(reader, pixelBuffer, loadOptions);
		this.startLeft = region.getLeft();
	}

	public final int[] decodeArgb32(Rectangle region)
	{
		// The width is widened to long so the pixel count cannot overflow int before the
		// allocation.
		int[] argb32Pixels = (int[])AllocatorFactory.getSharedAllocator(2).allocate(int.class, region.getWidth() * (long)region.getHeight());
		atStartColumn = (startLeft == region.getLeft());
		((Argb32Buffer)getPixelBuffer()).setOutput(argb32Pixels, region);
		decodeRows();
		return argb32Pixels;
	}

	public final byte[] decodeRaw(Rectangle region)
	{
		atStartColumn = (startLeft == region.getLeft());
		byte[] rawData = ((RawBuffer)getPixelBuffer()).createOutput(region);
		decodeRows();
		return rawData;
	}

	protected abstract void decodeRows();

	// True if sync was successful.
	protected final boolean resyncRow()
	{
		boolean resynced = false;
		if (atStartColumn)
		{
			// A resync happens only when the reader reports a sync point exactly at the buffer's
			// current position; on a mismatch the reader stays where it is and the method returns
			// false.
			if (reader.getSyncPosition() == getPixelBuffer().getPosition())
			{
				int offsetTo = getPixelBuffer().getPosition();
				reader.syncTo(offsetTo);
				resynced = true;
			}
		}
		return resynced;
	}

	// Moves the reader past the next end of line code; the flag is false when reading failed.
	protected static FlaggedName readStripCommand(StripReader2 reader)
	{
		// set the flag
		boolean process = true;
		FlaggedName result = new FlaggedName();
		result.flag = true;
		// move bit by bit until the next 11 bits are all zero
		while (true)
		{
			ScanLine group = reader.peek(11, false);
			if (group.status == 2)
			{
				process = false;
				result.name = group.message;
				result.flag = false;
				break;
			}
			// Any other non-zero status ends the scan and skips the byte and bit steps below, yet
			// the flag stays true.
			if (group.status != 0)
			{
				process = false;
				break;
			}
			if (reader.peekValue(11) == 0)
			{
				break;
			}
			reader.advance(1);
		}

		if (process == true)
		{
			// skip whole zero bytes
			while (true)
			{
				// For example, with the bits 00000000 0001 ahead, this loop skips the first byte,
				// and the loop below then skips three zeros and the final one bit.
				ScanLine group = reader.peek(8, false);
				if (group.status == 2)
				{
					process = false;
					result.name = group.message;
					result.flag = false;
					break;
				}
				if (group.status != 0)
				{
					process = false;
					break;
				}
				if (reader.peekValue(8) != 0)
				{
					break;
				}
				reader.advance(8);
			}

			if (process == true)
			{
				// skip the remaining zero bits and the terminating one bit
				while (reader.peekValue(1) == 0)
				{
					reader.advance(1);
				}
				reader.advance(1);
			}
		}

		return result;
	}
}
