package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * TIFF compression 32773 (PackBits): each row is packed on its own into the strip's buffer, which
 * goes to the row encoder, followed by the strip's row count, when the strip is complete.
 */
public class PackBitsEncoder extends TiffPixelWriter
{
	private TiffPixelWriter.ScanlineWriter writer;
	private StripPacker packer;

	public PackBitsEncoder(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public void writeRows(int[] data, Rectangle2 rectangle, RowEncoder output)
	{
		// Set up on the first call; that call's row encoder takes every strip.
		if (this.writer == null)
		{
			int rowsPerGroup = this.getRowsPerGroup();
			this.writer = TiffPixelWriter.create(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerGroup);
			int rowBytes = (this.getOptions().getBitsPerPixel() * this.getWidth() + 7) / 8;
			this.packer = new StripPacker(output, rowBytes, this.getHeight(), rowsPerGroup);
		}
		this.writer.write(data, this.packer);
	}

	/**
	 * Packs whole rows into the strip buffer and hands it on when the strip's rows are done. With
	 * 10 rows in strips of 4 the strips hold 4, 4 and 2 rows.
	 */
	private static class StripPacker implements RowEncoder
	{
		private final RowEncoder output;
		private final int rowBytes;
		private final int stripRows;
		private final byte[] buffer;
		private int bufferPos;
		private int rowsRemaining;
		private int rowsLeftInStrip;

		StripPacker(RowEncoder output, int rowBytes, int totalRows, int stripRows)
		{
			this.output = output;
			this.rowBytes = rowBytes;
			this.stripRows = stripRows;
			this.rowsRemaining = totalRows;
			this.rowsLeftInStrip = ExtendedMath.min(stripRows, totalRows);
			// worst case: one count byte for every 128 literal bytes
			this.buffer = new byte[(rowBytes + (rowBytes + 127) / 128) * stripRows];
		}

		@Override
		public void writeRow(byte[] data, int count)
		{
			for (int offset = 0; offset + rowBytes <= count; offset += rowBytes)
				bufferPos = packBits(data, offset, rowBytes, buffer, bufferPos);
		}

		@Override
		public void flush()
		{
			skipRows(1);
		}

		@Override
		public void skipRows(int rows)
		{
			rowsLeftInStrip -= rows;
			if (rowsLeftInStrip == 0)
			{
				int strip = ExtendedMath.min(stripRows, rowsRemaining);
				output.writeRow(buffer, bufferPos);
				output.skipRows(strip);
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
