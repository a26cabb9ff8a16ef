/*
 * Supplies the shared writer with one channel: the rectangle's pixels fetched in grayscale format,
 * which the base class then decodes, measures and writes after a channel-count header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;

public class GrayscaleWriter extends ImageWriterBase
{
	public GrayscaleWriter(Stream2 stream, RasterImage4 image, RenderContext2 context)
	{
		super(stream, image, context);
	}

	@Override
	protected ObjectList<byte[]> getChannels(Rectangle2 rect)
	{
		ObjectList<byte[]> channels = new ObjectList<byte[]>();
		// With a single channel the header records a count of 1, one offset of 64 and fourteen
		// zero slots.
		channels.addItem(getPixelData(rect, PixelDataFormat.getGrayscale()));
		return channels;
	}
}
