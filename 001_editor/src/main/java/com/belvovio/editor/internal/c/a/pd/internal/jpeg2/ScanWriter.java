/*
 * Fills an encoder's sample planes from interleaved pixel rows, then writes an encoded JPEG image
 * to a byte writer. Each decodeRow call splits a rectangle of bytes into one plane per channel and
 * counts the pixels stored. When the count reaches the region's area, it pads the planes out to
 * whole sampled blocks and then writes the quantization tables, the frame header and the encoded
 * data, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.JpegEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcommon.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2;

public class ScanWriter implements ScanlineDecoder
{
	private final JpegByteWriter writer;

	private JpegOptions2 options;

	private final ColorType3 colorType;

	private JpegEncoder encoder;

	/**
	 * Total pixels stored across all decodeRow calls; it only ever grows, so output is triggered
	 * once, when it equals the region's area.
	 */
	private int writtenCount;

	private Rectangle2 region = new Rectangle2();

	public ScanWriter(JpegByteWriter writer, JpegOptions2 options, RasterImage2 image, ColorType3 colorType,
			JpegEncoder encoder)
	{
		this.writer = writer;
		this.options = options;
		this.colorType = colorType;
		this.writtenCount = 0;
		image.getPixelSource().getPixels(region);
		// A null options argument is replaced by a default JpegOptions2, so the field is never
		// null after construction.
		if (this.options == null)
		{
			this.options = new JpegOptions2();
		}
		this.encoder = encoder;
	}

	public void writeInts(Rectangle2 srcRect, int[] data, Point2 location, Point2 size)
	{
		throw new NotSupportedException3();
	}

	@Override
	public void decodeRow(Rectangle2 srcRect, byte[] data, Point2 location, Point2 size)
	{
		for (int y = srcRect.getTopEdge(); y < srcRect.getBottom(); y++)
		{
			for (int x = srcRect.getLeftEdge(); x < srcRect.getRight(); x++)
			{
				for (int c = 0; c < colorType.getChannelCount(); c++)
				{
					// Planes are row-major with a stride of horizontal sampling times BLOCK_SIZE;
					// the source index counts channelCount bytes per pixel, so with 3 channels,
					// width 10, row offset 1, x=2 and c=1 it reads data[3*(10*1+2)+1] = data[37].
					encoder.getPlanes()[c][y * encoder.getFrame().getHorizontalSampling() * JpegConstants2.BLOCK_SIZE + x] =
							data[colorType.getChannelCount() * (srcRect.getWidth() * (y - srcRect.getTopEdge()) + x) + c];
				}
				writtenCount++;
			}
		}
		if (writtenCount == region.getWidth() * region.getHeight())
		{
			// Pad each row to the block width by repeating its last pixel.
			for (int y = 0; y < region.getHeight(); y++)
			{
				// Columns from the region's right edge to the stride take the value at right minus
				// one, so the encoder never reads unset samples.
				for (int x = region.getRight(); x < encoder.getFrame().getHorizontalSampling() * JpegConstants2.BLOCK_SIZE; x++)
				{
					for (int c = 0; c < colorType.getChannelCount(); c++)
					{
						encoder.getPlanes()[c][y * encoder.getFrame().getHorizontalSampling() * JpegConstants2.BLOCK_SIZE + x] =
								encoder.getPlanes()[c][y * encoder.getFrame().getHorizontalSampling() * JpegConstants2.BLOCK_SIZE + region.getRight() - 1];
					}
				}
			}
			// Pad the remaining rows by repeating the last row.
			for (int y = region.getBottom(); y < encoder.getFrame().getVerticalSampling() * JpegConstants2.BLOCK_SIZE; y++)
			{
				for (int c = 0; c < colorType.getChannelCount(); c++)
				{
					// Each row from the region's bottom up to the vertical sampling height gets a
					// full-stride copy of the last region row.
					System.arraycopy(encoder.getPlanes()[c], (region.getBottom() - 1) * JpegConstants2.BLOCK_SIZE *
							encoder.getFrame().getHorizontalSampling(), encoder.getPlanes()[c],
							y * JpegConstants2.BLOCK_SIZE * encoder.getFrame().getHorizontalSampling(),
							JpegConstants2.BLOCK_SIZE * encoder.getFrame().getHorizontalSampling());
				}
			}
			emitTables();
		}
	}

	@Override
	public void decodeRow(Rectangle2 srcRect, byte[] data, Point2 location, Point2 size, ColorSettings colorSettings)
	{
		throw new NotSupportedException3();
	}

	private void emitTables()
	{
		// Each table is written through its own single-element array, in the order getValues
		// returns them.
		for (final QuantizationTable table : encoder.getFrame().getQuantizationTables().getValues())
		{
			QuantizationTable.writeTables(writer, new QuantizationTable[]{table});
		}
		// The frame header goes after the tables and before the scan data that encode writes.
		JpegFrameHeader.writeFrameHeader(writer, encoder.getFrame().getHeader());
		encoder.encode(writer);
	}
}
