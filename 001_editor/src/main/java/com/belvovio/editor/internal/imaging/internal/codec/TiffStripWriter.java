/*
 * Collects ARGB pixel regions into a JPEG image sized to the whole TIFF image. When the count of
 * pending pixels reaches zero, it compresses everything in one pass and hands the bytes to the
 * ImageCursor as one block covering all rows. The JPEG colour mode follows the TIFF photometric
 * value.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JfifHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegImage2;
import com.belvovio.editor.internal.common.api.imaging.internal.pixels.ImageCursor;
import com.belvovio.editor.internal.common.api.imaging.internal.resample.ColorModeConverter;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class TiffStripWriter
{
	private final ImageCursor sink;
	private final JpegImage2 compressor;
	private final int width;
	private final int height;
	/**
	 * Pixels not yet received, starting at width times height.
	 */
	private int remaining;

	public TiffStripWriter(int width, int height, ImageCursor sink, TiffOptions2 options)
	{
		this.width = width;
		this.height = height;
		this.sink = sink;
		this.remaining = this.height * width;
		JpegOptions2 jpegOptions = new JpegOptions2();
		jpegOptions.setColorMode(ColorModeConverter.fromPhotometric(options.getPhotometric()));
		this.compressor = new JpegImage2(jpegOptions, width, height);
		compressor.setJfifHeader(new JfifHeader());
	}

	public void writePixels(int[] samples, IntRectangle region)
	{
		compressor.saveArgb32Pixels(region.toRectangle(), samples);
		// Regions are counted by area alone, so output happens only if their areas sum to exactly
		// width times height; overlaps or gaps make the count miss zero.
		this.remaining -= region.getWidth() * region.getHeight();
		// The whole image is compressed at once after all pixels have arrived
		if (this.remaining == 0)
		{
			MemoryStream compressedData = new MemoryStream();
			try
			{
				compressor.save(compressedData);
				byte[] buffer = compressedData.getBuffer();
				// The stream's length bounds the bytes passed to the sink.
				sink.write(buffer, (int)compressedData.getLength());
				sink.commitRows(height);
			}
			finally
			{
				compressedData.dispose();
			}
		}
	}
}
