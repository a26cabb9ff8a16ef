/*
 * Compresses TIFF scanlines with a deflate stream per strip. The first writeRows builds a scanline
 * writer from the options and a BufferedStripSink that feeds its bytes into a DeflateEncoder. Each
 * time the sink has counted a strip's worth of rows, the encoder flushes the deflate stream, hands
 * the compressed bytes to the caller's RowEncoder as one row and skips that strip's rows there. It
 * then opens a new stream if rows remain. The getters and setters only hold values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class DeflateRowEncoder extends TiffPixelWriter
{
	private final boolean alignBytes;
	private BufferedStripSink bitWriter;
	private int pendingCount;
	private boolean flushed;
	private int lastValue;
	private int tailCount;
	private ScanlineWriter scanlineWriter;
	/**
	 * Passed to DeflateEncoder as its compression level.
	 */
	private int initialCodeWidth = 6;

	public DeflateRowEncoder(TiffOptions2 options, int width, int height, boolean alignBytes)
	{
		super(options, width, height);
		this.alignBytes = alignBytes;
	}

	public int getPendingCount()
	{
		return pendingCount;
	}

	public void setPendingCount(int value)
	{
		pendingCount = value;
	}

	public int getLastValue()
	{
		return lastValue;
	}

	public void setLastValue(int value)
	{
		lastValue = value;
	}

	public int getTailCount()
	{
		return tailCount;
	}

	public void setTailCount(int value)
	{
		tailCount = value;
	}

	@Override
	public void writeRows(int[] data, Rectangle2 rectangle, RowEncoder rowsWriter)
	{
		if (this.scanlineWriter == null)
		{
			int rowsPerStrip = this.getRowsPerGroup();
			this.scanlineWriter = TiffPixelWriter.create(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip);
			// alignBytes goes to the deflate stream as its noWrap flag.
			DeflateEncoder deflateEncoder = new DeflateEncoder(rowsPerStrip, rowsWriter, this.initialCodeWidth, this.alignBytes);
			deflateEncoder.open();
			this.bitWriter = new BufferedStripSink(deflateEncoder, this.getHeight(), this.getRowsPerGroup());
		}

		this.scanlineWriter.write(data, this.bitWriter);
	}

	private static class DeflateEncoder
	{
		private final int rowsPerGroup;
		private final RowEncoder encoder;
		private final int compressionLevel;
		private final boolean noWrap;
		private MemoryStream2 output;
		private DeflateStream deflater;

		public DeflateEncoder(int rowsPerGroup, RowEncoder encoder, int compressionLevel, boolean noWrap)
		{
			this.rowsPerGroup = rowsPerGroup;
			this.encoder = encoder;
			this.compressionLevel = compressionLevel;
			this.noWrap = noWrap;
		}

		public void open()
		{
			this.output = new MemoryStream2();
			this.deflater = new DeflateStream(this.output, this.compressionLevel, this.noWrap, false);
		}

		public void finish(int rowsToFlush)
		{
			// The stream is flushed and disposed before its buffer is read, so all compressed
			// bytes are in output.
			this.deflater.flush();
			this.deflater.dispose();

			byte[] chunk = this.output.getBuffer();
			// The output length bounds the bytes written, since the returned buffer may be longer.
			this.encoder.writeRow(chunk, (int)this.output.getLength());
			this.encoder.skipRows(rowsToFlush);
		}

		public void write(byte[] row, int size)
		{
			this.deflater.write(row, 0, size);
		}
	}

	/**
	 * Counts down rows in the current strip and closes it through DeflateEncoder.finish when the
	 * count reaches exactly zero; callers must skip rows so it lands on zero.
	 */
	private static class BufferedStripSink implements RowEncoder
	{
		private final DeflateEncoder encoder;
		private final int chunkSize;
		private int rowsLeft;

		private int chunkRowsLeft;

		public BufferedStripSink(DeflateEncoder encoder, int rowsLeft, int chunkSize)
		{
			this.chunkSize = chunkSize;
			this.encoder = encoder;
			this.rowsLeft = rowsLeft;
			this.chunkRowsLeft = chunkSize;
		}

		@Override
		public void flush()
		{
			// Counts a whole strip, so it closes a strip only while none of its rows have been
			// counted yet.
			this.skipRows(this.chunkSize);
		}

		@Override
		public void skipRows(int rowsCount)
		{
			this.chunkRowsLeft -= rowsCount;
			if (this.chunkRowsLeft == 0)
			{
				// Height 10 with strips of 4 gives strips of 4, 4 and 2; the last reopened strip
				// counts only the 2 remaining rows.
				int rowsToFlush = ExtendedMath.min(this.chunkSize, this.rowsLeft);
				this.encoder.finish(rowsToFlush);
				this.rowsLeft -= rowsToFlush;
				if (this.rowsLeft > 0)
				{
					this.chunkRowsLeft = ExtendedMath.min(this.chunkSize, this.rowsLeft);
					this.encoder.open();
				}
			}
		}

		@Override
		public void writeRow(byte[] row, int size)
		{
			this.encoder.write(row, size);
		}
	}
}
