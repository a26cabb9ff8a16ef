/*
 * Writes TIFF scanlines in strips through a ChunkWriter, with no deflate step in between. The
 * first writeRows builds a scanline writer from the options, starts the first chunk and wraps the
 * ChunkWriter in a DirectStripSink. The sink passes row bytes straight on and closes a chunk each
 * time a strip's worth of rows has been counted. The getters and setters only hold values, except
 * that bitsRemaining must be set before the first writeRows to reach the ChunkWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;

public class StreamEncoder extends TiffPixelWriter
{
	private DirectStripSink sink;
	private int runLength;
	private int bitsRemaining;
	private boolean finished;
	private int lastSymbol;
	private int codeWidth;
	private int symbolCount;
	private ScanlineWriter encoder;

	public StreamEncoder(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
	}

	public int getRunLength()
	{
		return runLength;
	}

	public void setRunLength(int value)
	{
		runLength = value;
	}

	public int getBitsRemaining()
	{
		return bitsRemaining;
	}

	public void setBitsRemaining(int value)
	{
		bitsRemaining = value;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public void setFinished(boolean value)
	{
		finished = value;
	}

	public int getLastSymbol()
	{
		return lastSymbol;
	}

	public void setLastSymbol(int value)
	{
		lastSymbol = value;
	}

	public int getCodeWidth()
	{
		return codeWidth;
	}

	public void setCodeWidth(int value)
	{
		codeWidth = value;
	}

	public int getSymbolCount()
	{
		return symbolCount;
	}

	public void setSymbolCount(int value)
	{
		symbolCount = value;
	}

	@Override
	public void writeRows(int[] data, Rectangle2 rectangle, RowEncoder output)
	{
		if (this.encoder == null)
		{
			this.encoder = TiffPixelWriter.create(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerGroup());
			// bitsRemaining is read only here, once, when the ChunkWriter is created.
			ChunkWriter chunkWriter = new ChunkWriter(output, this.bitsRemaining);
			chunkWriter.startChunk();
			this.sink = new DirectStripSink(chunkWriter, this.getHeight(), this.getRowsPerGroup());
		}

		this.encoder.write(data, this.sink);
	}

	/**
	 * Counts rows per strip and on reaching exactly zero finishes the chunk with the strip's row
	 * count, starting the next only if rows remain.
	 */
	private static class DirectStripSink implements RowEncoder
	{
		private final ChunkWriter writer;
		private final int chunkSize;
		private int rowsLeft;
		private int chunkRowsLeft;

		public DirectStripSink(ChunkWriter writer, int rowsLeft, int chunkSize)
		{
			this.chunkSize = chunkSize;
			this.writer = writer;
			this.rowsLeft = rowsLeft;
			this.chunkRowsLeft = chunkSize;
		}

		@Override
		public void flush()
		{
			// Counts one row, unlike the deflate sink's flush, which counts a whole strip.
			this.skipRows(1);
		}

		@Override
		public void skipRows(int rowsCount)
		{
			this.chunkRowsLeft -= rowsCount;
			if (this.chunkRowsLeft == 0)
			{
				this.writer.finishChunk(ExtendedMath.min(this.chunkSize, this.rowsLeft));
				// Subtracts the full strip size: with height 10 and strips of 4, rowsLeft goes 6,
				// 2, then -2, and the last chunk is finished with min(4, 2) = 2 rows and not
				// reopened.
				this.rowsLeft -= this.chunkSize;
				if (this.rowsLeft > 0)
				{
					this.chunkRowsLeft = ExtendedMath.min(this.chunkSize, this.rowsLeft);
					this.writer.startChunk();
				}
			}
		}

		@Override
		public void writeRow(byte[] row, int size)
		{
			this.writer.write(row, size);
		}
	}
}
