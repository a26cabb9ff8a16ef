/*
 * Decodes every row against the previous row's changes with a single CcittRowDecoder and reads no
 * end-of-line commands. The reference starts as {initialValue, 0}. It returns to that value when a
 * new pixel buffer is set or after a successful resync; otherwise each finished row's changes are
 * fed into the next row.
 */
package com.belvovio.editor.internal.c.a.i.internal.stripdecode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.ccittdecoding.CcittRowDecoder;
import com.belvovio.editor.internal.c.a.i.internal.codec.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.StripReader2;

// Uninterrupted strip row decoder using main decoding algorithms: 2D or 1D
public class OffsetStripDecoder extends StripDecoder
{
	private final CcittRowDecoder predictor;
	private final int initialValue;

	public OffsetStripDecoder(int initialValue, StripReader2 reader, PixelBuffer pixelBuffer, LoadOptions loadOptions, Rectangle region)
	{
		super(reader, pixelBuffer, loadOptions, region.Clone());
		// initialValue goes in the argument position where MaskedStripDecoder passes the strip
		// length.
		this.predictor = new CcittRowDecoder(pixelBuffer, initialValue, reader, loadOptions);
		this.predictor.setChanges(new int[] { initialValue, 0 });
		this.initialValue = initialValue;
	}

	@Override
	public void setPixelBuffer(PixelBuffer value)
	{
		super.setPixelBuffer(value);
		predictor.setPixelBuffer(value);
		// A new buffer starts without a previous row, so the reference is reset as well.
		predictor.setChanges(new int[] { initialValue, 0 });
	}

	@Override
	protected void decodeRows()
	{
		while (getPixelBuffer().hasMoreRows())
		{
			if (getPixelBuffer().isRowComplete())
			{
				// The changes are taken before nextRow advances the buffer, so they belong to the
				// row just completed.
				int[] pending = getPixelBuffer().getChanges();
				getPixelBuffer().nextRow();
				if (resyncRow())
				{
					pending = new int[] { initialValue, 0 };
				}

				predictor.setChanges(pending);
			}

			predictor.decodeRow();
		}
	}
}
