/*
 * Compresses an image's pixel rows with LZW, one strip at a time, into a buffer sink. The first
 * encodePixels call builds a row writer from the base class and a StripCompressor. The row writer
 * packs the pixels into sample bytes and hands them, with row-finished calls, to the compressor,
 * whose LzwBlockEncoder writes its output straight to the sink. The compressor counts rows to find
 * strip ends and reports each strip's row count to the sink after that strip's data. The code size
 * must be set with setBitsPerComponent before the first encodePixels call, and releaseResources
 * drops both helpers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.buffers.BufferProcessor;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.LzwBlockEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs.RowEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * TIFF compression 5 (LZW, codes most significant bit first, code width growing one code early):
 * every strip starts with a fresh code table and ends with the end-of-information code.
 */
public class LzwEncoder extends RowEncoderBase
{
	private int planarConfiguration;
	private int samplesPerPixel;
	private int bitsPerSample;
	private int samplesPerRow;
	private int bitsPerComponent;
	private RowEncoderBase.PixelRowWriter rowWriter;
	private StripCompressor compressor;

	public LzwEncoder(ImageInfo options, int width, int height)
	{
		super(options, width, height);
	}

	public int getPlanarConfiguration()
	{
		return planarConfiguration;
	}

	public void setPlanarConfiguration(int value)
	{
		planarConfiguration = value;
	}

	public int getSamplesPerPixel()
	{
		return samplesPerPixel;
	}

	public void setSamplesPerPixel(int value)
	{
		samplesPerPixel = value;
	}

	public int getBitsPerSample()
	{
		return bitsPerSample;
	}

	public void setBitsPerSample(int value)
	{
		bitsPerSample = value;
	}

	public int getSamplesPerRow()
	{
		return samplesPerRow;
	}

	public void setSamplesPerRow(int value)
	{
		samplesPerRow = value;
	}

	/** The bits of one input symbol of the LZW code table (8: bytes). */
	public int getBitsPerComponent()
	{
		return bitsPerComponent;
	}

	public void setBitsPerComponent(int value)
	{
		bitsPerComponent = value;
	}

	@Override
	public void encodePixels(int[] pixels, Rectangle2 rect, IAdvancedBufferProcessor sink)
	{
		// Set up on the first call; bitsPerComponent and that call's sink are kept for every strip.
		if (rowWriter == null)
		{
			// A row count of zero or less, or one above the height, means a single strip: with a
			// height of 100, both 0 and 150 become 100.
			int rowsPerStrip = getRowsPerStrip();
			if (rowsPerStrip <= 0 || rowsPerStrip > getHeight())
				rowsPerStrip = getHeight();
			rowWriter = createRowWriter(getOptions(), getWidth(), getHeight(), rowsPerStrip, getMemoryManager());
			// The code size is read only here, so setBitsPerComponent calls made after the first
			// encodePixels call do not change it.
			compressor = new StripCompressor(sink, bitsPerComponent, getHeight(), rowsPerStrip);
		}
		rowWriter.processPixels(pixels, compressor);
	}

	@Override
	public void encodeRawData(byte[] imageData, Rectangle2 rectangle, IAdvancedBufferProcessor sink, RawDataSettings2 settings)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void releaseResources()
	{
		if (rowWriter != null)
		{
			rowWriter.dispose();
			rowWriter = null;
		}
		compressor = null;
		super.releaseResources();
	}

	/**
	 * Compresses the rows it gets and closes the LZW data of a strip when the strip's rows are
	 * done; the strip's row count then goes to the sink.
	 */
	private static class StripCompressor implements IAdvancedBufferProcessor
	{
		private final IAdvancedBufferProcessor sink;
		private final LzwBlockEncoder encoder;
		private final int stripRows;
		private int rowsRemaining;
		private int rowsLeftInStrip;

		StripCompressor(final IAdvancedBufferProcessor sink, int codeSize, int totalRows, int stripRows)
		{
			this.sink = sink;
			this.stripRows = stripRows;
			this.rowsRemaining = totalRows;
			this.rowsLeftInStrip = ExtendedMath.min(stripRows, totalRows);
			// The block encoder's output goes to the sink as soon as it is produced; nothing is
			// buffered in this class.
			this.encoder = new LzwBlockEncoder(new BufferProcessor()
			{
				@Override
				public void write(byte[] buffer, int count)
				{
					sink.processBuffer(buffer, count);
				}

				@Override
				public void complete(int lastChar)
				{
				}
			}, codeSize);
			// The first strip's code stream is opened here; each later one is opened in
			// finishRows.
			this.encoder.startEncoding();
		}

		@Override
		public void processBuffer(byte[] data, int count)
		{
			encoder.encode(data, count);
		}

		@Override
		public void finishRow()
		{
			finishRows(1);
		}

		@Override
		public void finishRows(int rows)
		{
			rowsLeftInStrip -= rows;
			// A strip closes only when this count reaches exactly zero. With 10 rows in strips of
			// 4: after 4 rows, 6 remain and the next strip expects 4; after 8 rows, 2 remain and
			// it expects 2; after 10 rows, none remain.
			if (rowsLeftInStrip == 0)
			{
				int strip = ExtendedMath.min(stripRows, rowsRemaining);
				// Finishing the code stream before sink.finishRows puts all of the strip's bytes
				// in the sink before its row count.
				encoder.finish(0);
				sink.finishRows(strip);
				rowsRemaining -= strip;
				rowsLeftInStrip = ExtendedMath.min(stripRows, rowsRemaining);
				// No new code stream is opened after the last strip, so nothing is written after
				// its end code.
				if (rowsRemaining > 0)
					encoder.startEncoding();
			}
		}
	}
}
