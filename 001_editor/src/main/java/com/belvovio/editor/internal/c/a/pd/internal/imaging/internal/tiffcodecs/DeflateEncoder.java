/*
 * Compresses image rows with deflate, one separate compressed stream per strip. The first
 * encodePixels call builds a row writer from RowEncoderBase and a StripWriter, which receives
 * bytes through processBuffer and row counts through finishRow or finishRows. StripWriter feeds
 * the bytes to a DeflateStreamWriter and closes its stream each time a strip's rows are all
 * counted. Closing forwards the compressed bytes, then the row count, to the first call's sink,
 * and releaseResources disposes the writers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.Callback;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.StreamReleaser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.TempFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class DeflateEncoder extends RowEncoderBase
{
	/**
	 * Deflate compression level used for every strip's stream.
	 */
	private static final int defaultLevel = 6;
	/**
	 * Passed unchanged to each DeflateStream as its third argument.
	 */
	private final boolean predictorFlag;
	private int predictor;
	private int colorCount;
	private int bitsPerComponent;
	private RowEncoderBase.PixelRowWriter deflateState;
	private StripWriter rowWriter;

	public DeflateEncoder(ImageInfo imageInfo, int width, int height, boolean predictor)
	{
		super(imageInfo, width, height);
		this.predictorFlag = predictor;
	}

	public int getPredictor()
	{
		return predictor;
	}

	public void setPredictor(int predictor)
	{
		this.predictor = predictor;
	}

	public int getColorCount()
	{
		return colorCount;
	}

	public void setColorCount(int colorCount)
	{
		this.colorCount = colorCount;
	}

	public int getBitsPerComponent()
	{
		return bitsPerComponent;
	}

	public void setBitsPerComponent(int bitsPerComponent)
	{
		this.bitsPerComponent = bitsPerComponent;
	}

	@Override
	public void encodePixels(int[] pixels, Rectangle2 rect, IAdvancedBufferProcessor sink)
	{
		// Set up once; later calls reuse these writers and the sink given on this first call.
		if (deflateState == null)
		{
			int stripSize = getRowsPerStrip();
			deflateState = RowEncoderBase.createRowWriter(getOptions(), getWidth(), getHeight(), stripSize,
					getMemoryManager());
			DeflateStreamWriter encoder =
					new DeflateStreamWriter(sink, defaultLevel, predictorFlag, getMemoryManager());
			encoder.initStreams();
			// StripWriter's constructor resets its counters and opens streams through run.
			rowWriter = new StripWriter(encoder, getHeight(), stripSize);
		}
		deflateState.processPixels(pixels, rowWriter);
	}

	@Override
	protected void releaseResources()
	{
		// Fields are nulled after disposal so a repeated call skips them.
		if (deflateState != null)
		{
			deflateState.dispose();
			deflateState = null;
		}
		if (rowWriter != null)
		{
			rowWriter.dispose();
			rowWriter = null;
		}
		super.releaseResources();
	}

	@Override
	public void encodeRawData(byte[] imageData, Rectangle2 rectangle, IAdvancedBufferProcessor sink, RawDataSettings2 settings)
	{
		throw new NotImplementedException();
	}

	/**
	 * Counts rows into strips of stripHeight rows and closes one deflate stream per strip; 10 rows
	 * in strips of 4 give streams of 4, 4 and 2 rows.
	 */
	private static class StripWriter implements Callback, IAdvancedBufferProcessor, Disposable
	{
		private final DeflateStreamWriter encoder;
		private final int stripHeight;
		private final int totalRows;
		private int stripRows;
		private int rowsRemaining;
		private int rowsLeftInStrip;

		public StripWriter(DeflateStreamWriter encoder, int totalRows, int stripHeight)
		{
			this.stripHeight = stripHeight;
			this.encoder = encoder;
			this.totalRows = totalRows;
			run();
		}

		@Override
		public void finishRow()
		{
			// Counts a whole strip's rows at once.
			finishRows(stripRows);
		}

		@Override
		public void finishRows(int rows)
		{
			rowsLeftInStrip -= rows;
			// A strip closes only when the count lands exactly on zero, so row counts must not
			// step past a strip boundary.
			if (rowsLeftInStrip == 0)
			{
				int currentStrip = ExtendedMath.min(stripRows, rowsRemaining);
				encoder.finishStream(currentStrip);
				rowsRemaining -= currentStrip;
				if (rowsRemaining > 0)
				{
					// The last strip may be shorter, as when 2 of 10 rows remain with strips of 4.
					rowsLeftInStrip = ExtendedMath.min(stripRows, rowsRemaining);
					encoder.initStreams();
				}
			}
		}

		@Override
		public void processBuffer(byte[] buffer, int count)
		{
			encoder.writeBytes(buffer, count);
		}

		@Override
		public void run()
		{
			// Resets the counters to the first strip and opens its streams; the constructor calls
			// this.
			stripRows = stripHeight;
			rowsRemaining = totalRows;
			rowsLeftInStrip = stripRows;
			encoder.initStreams();
		}

		@Override
		public final void dispose()
		{
			encoder.dispose();
		}
	}

	/**
	 * Owns the buffer behind one strip's deflate stream: initStreams opens a new buffer and
	 * compressor, writeBytes compresses into it, and finishStream closes the compressor and
	 * forwards the buffered bytes.
	 */
	private static class DeflateStreamWriter implements Disposable
	{
		private final IAdvancedBufferProcessor sink;
		private final int level;
		private final boolean useFlag;
		private final MemoryManager memoryManager;
		private DxfEntityContext streamHead;
		private StreamReleaser outputStream;
		private DeflateStream deflateWriter;

		public DeflateStreamWriter(IAdvancedBufferProcessor sink, int level, boolean useFlag,
		                           MemoryManager memoryManager)
		{
			this.sink = sink;
			this.level = level;
			this.useFlag = useFlag;
			this.memoryManager = memoryManager;
		}

		private Stream2 unwrapStream()
		{
			Stream2 result;
			// Follows getBaseStream through every ManagedStream wrapper to the innermost stream,
			// where the compressed bytes are written and later read back.
			for (result = streamHead.getBaseStream(); result instanceof ManagedStream; result = ((ManagedStream)result)
					.getBaseStream())
			{
			}
			return result;
		}

		public void initStreams()
		{
			// a temporary file takes the place of memory when the memory manager is limited
			streamHead = new DxfEntityContext(
					memoryManager.isLimited() ? new TempFileStream(PathUtils.getTempFileName())
							: new MemoryStream2(), true);
			outputStream = new StreamReleaser(streamHead);
			deflateWriter = new DeflateStream(unwrapStream(), level, useFlag, false);
		}

		public void finishStream(int rows)
		{
			// The compressor is flushed and disposed before reading, so all its output is in the
			// buffer.
			deflateWriter.flush();
			deflateWriter.dispose();
			Stream2 stream = unwrapStream();
			if (stream instanceof MemoryStream2)
			{
				byte[] buffer = ((MemoryStream2)stream).toArray();
				sink.processBuffer(buffer, buffer.length);
			}
			else
			{
				// A file buffer is reopened by path and copied in 85 KB chunks; a stream of any
				// other type forwards no bytes.
				String filePath = null;
				if (stream instanceof FileStream2)
				{
					filePath = ((FileStream2)stream).getPath();
				}
				else if (stream instanceof TempFileStream)
				{
					filePath = ((TempFileStream)stream).getFilePath();
				}
				if (filePath != null)
				{
					Stream2 fileStream = FileOperations.openRead(filePath);
					try
					{
						byte[] buffer = new byte[85 * 1024];
						int bytesRead;
						while ((bytesRead = fileStream.read(buffer, 0, buffer.length)) > 0)
						{
							sink.processBuffer(buffer, bytesRead);
						}
					}
					finally
					{
						fileStream.dispose();
					}
				}
			}
			// The row count is reported after the strip's bytes.
			sink.finishRows(rows);
		}

		public void writeBytes(byte[] data, int count)
		{
			deflateWriter.write(data, 0, count);
		}

		@Override
		public final void dispose()
		{
			// Releases the buffer wrapper created by the latest initStreams.
			outputStream.release();
		}
	}
}
