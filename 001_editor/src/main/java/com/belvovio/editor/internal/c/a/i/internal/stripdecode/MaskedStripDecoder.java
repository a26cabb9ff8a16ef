/*
 * Decodes each strip row after its end-of-line command, choosing for each row between run decoding
 * and decoding against the previous row's changes. When a row is finished, its changes are kept as
 * the reference for the next row unless the reader resyncs. The mode bit read at the start of a
 * row stays in force until that row is complete.
 */
package com.belvovio.editor.internal.c.a.i.internal.stripdecode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.ccittdecoding.CcittRowDecoder;
import com.belvovio.editor.internal.c.a.i.internal.codec.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.codec.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FlaggedName;

// Strip row decoder using main decoding algorithms: 2D or 1D
public class MaskedStripDecoder extends StripRowDecoder
{
	private final CcittRowDecoder predictor;
	// Changes from previously decoded row
	private int[] pendingRow;

	/**
	 * The mode is kept in a field so that passes which begin partway through a row keep the mode
	 * chosen at the row start.
	 */
	private boolean isRun;

	public MaskedStripDecoder(int stripLength, StripReader2 reader, PixelBuffer pixelBuffer, LoadOptions loadOptions, Rectangle region)
	{
		super(stripLength, reader, pixelBuffer, loadOptions, region.Clone());
		this.predictor = new CcittRowDecoder(pixelBuffer, stripLength, reader, loadOptions);
	}

	@Override
	public void setPixelBuffer(PixelBuffer value)
	{
		super.setPixelBuffer(value);
		// The row predictor writes through its own buffer reference, so it must follow every swap.
		predictor.setPixelBuffer(value);
	}

	@Override
	protected final void decodeRows()
	{
		while (getPixelBuffer().hasMoreRows())
		{
			if (getPixelBuffer().isRowComplete())
			{
				// The changes are read before nextRow moves the buffer on, so they describe the
				// row that just finished.
				pendingRow = getPixelBuffer().getChanges();
				getPixelBuffer().nextRow();
				if (resyncRow())
				{
					// After a resync no reference row is carried over, so a 2D row that follows
					// passes null to setChanges.
					pendingRow = null;
				}
			}

			if (getPixelBuffer().isRowStart())
			{
				FlaggedName fn = readStripCommand(reader);
				if (!fn.flag)
				{
					reportError(fn.name);
					// In the recovery modes the buffer has been padded, so the loop checks the row
					// state again instead of decoding.
					continue;
				}
				else
				{
					// the bit after the command selects run decoding or decoding against the previous row
					ScanLine group = reader.peek(1, true);
					if (group.status != 0)
					{
						reportError(group.message);
						continue;
					}
					isRun = (group.code != 0);
					reader.advance(1);
					if (!isRun)
					{
						predictor.setChanges(pendingRow);
					}
				}
			}

			if (isRun)
			{
				decodeRun();
			}
			else
			{
				predictor.decodeRow();
			}
		}
	}
}
