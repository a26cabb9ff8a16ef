/*
 * Decodes every strip row as runs only, and first moves the reader past the end-of-line command at
 * the start of each row.
 */
package com.belvovio.editor.internal.c.a.i.internal.stripdecode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.codec.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.codec.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FlaggedName;

public class PlainStripDecoder extends StripRowDecoder
{
	public PlainStripDecoder(int stripLength, StripReader2 reader, PixelBuffer pixelBuffer, LoadOptions loadOptions, Rectangle region)
	{
		super(stripLength, reader, pixelBuffer, loadOptions, region.Clone());
	}

	@Override
	protected void decodeRows()
	{
		while (getPixelBuffer().hasMoreRows())
		{
			if (getPixelBuffer().isRowComplete())
			{
				getPixelBuffer().nextRow();
				// The resync result is not used here, because no row depends on the row before it.
				resyncRow();
			}

			if (getPixelBuffer().isRowStart())
			{
				FlaggedName fn = readStripCommand(reader);
				if (!fn.flag)
				{
					reportError(fn.name);
					// When recovery pads the buffer, the loop starts over and checks the row state
					// again.
					continue;
				}
			}

			decodeRun();
		}
	}
}
