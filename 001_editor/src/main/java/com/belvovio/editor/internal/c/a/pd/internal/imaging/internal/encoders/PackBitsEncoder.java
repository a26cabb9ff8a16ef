package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs.RowEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * TIFF compression 32773 (PackBits): each row is packed on its own into the strip's buffer, which
 * goes to the sink when the strip's rows are done.
 */
public class PackBitsEncoder extends RowEncoderBase
{
	private RowEncoderBase.PixelRowWriter rowWriter;
	private StripPacker packer;

	public PackBitsEncoder(ImageInfo options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public void encodePixels(int[] pixels, Rectangle2 rect, IAdvancedBufferProcessor sink)
	{
		// Set up on the first call; that call's sink takes every strip.
		if (rowWriter == null)
		{
			int rowsPerStrip = getRowsPerStrip();
			if (rowsPerStrip <= 0 || rowsPerStrip > getHeight())
				rowsPerStrip = getHeight();
			rowWriter = createRowWriter(getOptions(), getWidth(), getHeight(), rowsPerStrip, getMemoryManager());
			int rowBytes = (getOptions().getBitsPerPixel() * getWidth() + 7) / 8;
			packer = new StripPacker(sink, rowBytes, getHeight(), rowsPerStrip);
		}
		rowWriter.processPixels(pixels, packer);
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
		packer = null;
		super.releaseResources();
	}

	/**
	 * Packs whole rows into the strip buffer and sends it, then the strip's row count, when the
	 * strip is complete. With 10 rows in strips of 4 the strips hold 4, 4 and 2 rows.
	 */
	private static class StripPacker implements IAdvancedBufferProcessor
	{
		private final IAdvancedBufferProcessor sink;
		private final int rowBytes;
		private final int stripRows;
		private final byte[] buffer;
		private int bufferPos;
		private int rowsRemaining;
		private int rowsLeftInStrip;

		StripPacker(IAdvancedBufferProcessor sink, int rowBytes, int totalRows, int stripRows)
		{
			this.sink = sink;
			this.rowBytes = rowBytes;
			this.stripRows = stripRows;
			this.rowsRemaining = totalRows;
			this.rowsLeftInStrip = ExtendedMath.min(stripRows, totalRows);
			// worst case: one count byte for every 128 literal bytes
			this.buffer = new byte[(rowBytes + (rowBytes + 127) / 128) * stripRows];
		}

		@Override
		public void processBuffer(byte[] data, int count)
		{
			for (int offset = 0; offset + rowBytes <= count; offset += rowBytes)
				bufferPos = packBits(data, offset, rowBytes, buffer, bufferPos);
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
			if (rowsLeftInStrip == 0)
			{
				int strip = ExtendedMath.min(stripRows, rowsRemaining);
				sink.processBuffer(buffer, bufferPos);
				sink.finishRows(strip);
				bufferPos = 0;
				rowsRemaining -= strip;
				rowsLeftInStrip = ExtendedMath.min(stripRows, rowsRemaining);
			}
		}

		/**
		 * PackBits: a count byte n of 0..127 is followed by n + 1 literal bytes, a count byte of
		 * -1..-127 by one byte repeated 1 - n times. Returns the new output position.
		 */
		private static int packBits(byte[] src, int pos, int length, byte[] dst, int outPos)
		{
			int end = pos + length;
			while (pos < end)
			{
				// a run of two and more equal bytes, up to 128
				int run = 1;
				while (run < 128 && pos + run < end && src[pos + run] == src[pos])
					run++;
				if (run > 1)
				{
					dst[outPos++] = (byte) (1 - run);
					dst[outPos++] = src[pos];
					pos += run;
					continue;
				}
				// literals up to the next pair of equal bytes, up to 128
				int start = pos;
				int literals = 0;
				while (literals < 128 && pos < end && !(pos + 1 < end && src[pos] == src[pos + 1]))
				{
					pos++;
					literals++;
				}
				dst[outPos++] = (byte) (literals - 1);
				System.arraycopy(src, start, dst, outPos, literals);
				outPos += literals;
			}
			return outPos;
		}
	}
}
