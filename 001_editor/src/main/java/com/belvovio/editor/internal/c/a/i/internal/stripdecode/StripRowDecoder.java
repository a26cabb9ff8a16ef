package com.belvovio.editor.internal.c.a.i.internal.stripdecode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.codec.ImageCursor;
import com.belvovio.editor.internal.c.a.i.internal.codec.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.codec.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.huffman.HuffmanTables;

public abstract class StripRowDecoder extends StripDecoder
{
	// Length of a strip row to decode
	private final int stripLength;

	// Run length gathered from makeup codes and not yet written
	private int pendingRun;
	// Sum of run lengths for current row
	private int decodedCount;

	protected StripRowDecoder(int stripLength, StripReader2 reader, PixelBuffer pixelBuffer, LoadOptions loadOptions, Rectangle region)
	{
		super(reader, pixelBuffer, loadOptions, region.Clone());
		this.stripLength = stripLength;
	}

	// <summary>
	// Decode strip row or remaining length
	// </summary>
	protected final void decodeRun()
	{
		if (getPixelBuffer().isRowStart())
		{
			// The count is reset only at row start, so a call that resumes mid-row keeps adding to
			// it.
			decodedCount = 0;
		}
		// set the flag;
		boolean process = true;
		// cleared when the row ends on a read error
		boolean result = true;
		int nextCode = getPixelBuffer().getColor();
		while (decodedCount < stripLength && process)
		{
			// Color 0 uses the white table with a 12-bit peek; any other color uses the black
			// table with 13 bits.
			int bits = 13;
			int[] currentTable = HuffmanTables.getBlackTable();
			if (nextCode == 0)
			{
				currentTable = HuffmanTables.getWhiteTable();
				bits = 12;
			}

			// get next code from current table
			ImageCursor group;
			ScanLine line = reader.peek(bits, true);
			if (line.status == 2)
			{
				reportError(line.message);
				// A status-2 read marks the row as fully counted and clears result, so no padding
				// run is written below.
				decodedCount = stripLength;
				result = false;
				break;
			}
			else if (line.status == 0)
			{
				group = ImageCursor.lookup(currentTable, line.code);
			}
			else
			{
				// Any other nonzero status uses ImageCursor.invalid() instead of a table lookup.
				group = ImageCursor.invalid();
			}

			// Move read marker past the code
			reader.advance(group.getBitCount() & 0xff);
			switch (group.getControl())
			{
				case 7:
				case 8:
					{
						// a terminating code completes the run
						int codeLen = pendingRun + group.getRunLength();
						decodedCount += codeLen;
						pendingRun = 0;
						// The color switches only after a terminating code; makeup codes leave it
						// unchanged.
						getPixelBuffer().writeRun(codeLen);
						getPixelBuffer().switchColor();
						nextCode = getPixelBuffer().getColor();
						break;
					}
				case 9:
				case 10:
				case 11:
					// makeup codes add to the pending run
					pendingRun += group.getRunLength();
					break;
				case 12:
					// Control 12 stops reading this row; the remaining length is then padded
					// below.
					process = false;
					break;
				default:
					break;
			}
		}

		if (result == true)
		{
			// Pads the rest of the row in the current color. For example, stripLength 1728 and
			// decodedCount 1700 write a run of 28. If the runs overshoot, the result is negative
			// and nothing is written.
			int codeLen = stripLength - decodedCount;
            if (codeLen > 0)
                getPixelBuffer().writeRun(codeLen);
		}
	}

}
