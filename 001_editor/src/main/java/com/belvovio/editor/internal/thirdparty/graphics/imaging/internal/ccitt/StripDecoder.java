/*
 * Shared driver for TIFF strip codecs whose compressed bytes come through a CodeReader. decode
 * wraps the region in a StripWorker, and the tiler calls the worker once per block. The worker's
 * cursor and resume fields persist across these calls. For each block, the worker fills pixels in
 * row order. When a strip must start, it seeks the reader, calls onReaderReady, then repeatedly
 * calls decodeStrip and feeds the bytes to a RunCursor. Rows of a strip that failed to decode are
 * painted with the fallback colour when a fallback mode allows it; otherwise decoding throws.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.codec.CodeReader;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.lookup.RunCursor;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.processing.RegionProcessor;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.resample.FallbackOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler;
import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.tiff.StripDecoderBase;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.tiff.StripTables;

abstract class StripDecoder extends StripDecoderBase {
	/**
	 * Static, so the limit applies to every instance; zero or a negative value turns the
	 * block-size check off.
	 */
	private static int maxPixels;
	private final FallbackOptions fallback;
	private int rowBase;
	private boolean inverted;
	private int threshold;
	private int fillValue;
	private int decodeOffset;

	public StripDecoder(TiffOptions2 options, int bitsPerSample, int samplesPerPixel, FallbackOptions rctFallback) {
		super(options, bitsPerSample, samplesPerPixel);
		fallback = rctFallback;
	}

	public static int getMaxPixels() {
		return maxPixels;
	}

	public static void setMaxPixels(int value) {
		maxPixels = value;
	}

	public int getRowBase() {
		return rowBase;
	}

	public void setRowBase(int value) {
		rowBase = value;
	}

	public boolean isInverted() {
		return inverted;
	}

	public void setInverted(boolean value) {
		inverted = value;
	}

	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int value) {
		threshold = value;
	}

	public int getFillValue() {
		return fillValue;
	}

	public void setFillValue(int value) {
		fillValue = value;
	}

	public int getDecodeOffset() {
		return decodeOffset;
	}

	public void setDecodeOffset(int value) {
		decodeOffset = value;
	}

	@Override
	public void decode(BinaryStream stream, IntRectangle region, InputHandler inputHandler) {
		StripWorker stripWorker = new StripWorker(this, stream, inputHandler, region.copy());
		RectangleTiler.processInBlocks(region.copy(), stripWorker);
	}

	/**
	 * Called right after the reader is positioned at a new strip, so subclasses can bind their
	 * decoder to it.
	 */
	protected abstract void onReaderReady(CodeReader reader);

	/**
	 * Implementations fill dataBuffer and return a snapshot whose level is the number of bytes
	 * produced, or enabled false with an error label.
	 */
	protected abstract StateSnapshot decodeStrip(byte[] dataBuffer, int toSize);

	private static class StripWorker implements RegionProcessor {
		private final IntRectangle sourceRegion = new IntRectangle();
		private final InputHandler handler;
		private final int rowsPerStrip;
		private final int rowBytes;
		private final FallbackOptions fallback;
		private final StripDecoder owner;
		private final CodeReader reader;
		private final int[][] indexTable;
		private RunCursor runCursor;
		/**
		 * First row after the last strip that failed; rows above it in later blocks are painted
		 * with the fallback colour rather than decoded.
		 */
		private int resumeRow;
		/**
		 * Byte length of the current strip's unpacked data. Starting at 0 with no cursor makes the
		 * first pass always trigger a reset.
		 */
		private int runEnd;
		private boolean needsReset;

		public StripWorker(StripDecoder owner, BinaryStream stream, InputHandler handler, IntRectangle region) {
			region.copyTo(this.sourceRegion);
			this.handler = handler;
			this.owner = owner;
			long[] offsets = owner.getOptions().getStripOffsets();
			rowsPerStrip = owner.getRowsPerStrip();
			int bpsum0 = owner.getOptions().getTotalBitsPerPixel();
			// Rounds the bit product up to whole bytes: for example, 1 and 12 give (12 + 7) / 8 =
			// 1 byte.
			rowBytes = (owner.getBitsPerSample() * bpsum0 + 7) / 8;
			reader = new CodeReader(stream.getStream(), owner.getOptions(), owner.getImageLength(), offsets.length, rowsPerStrip);
			indexTable = StripTables.buildIndexes(owner.getOptions());
			fallback = owner.fallback;
		}

		@Override
		public void process(IntRectangle rect) {
			int capacity = rect.getWidth() * rect.getHeight();
			if (maxPixels > 0 && capacity > maxPixels) {
				throw new OutOfMemoryException();
			}

			int[] pixels = ArrayUtils.createIntArray(capacity);
			int pixCount = 0;
			// Holds at most one strip's worth of unpacked rows; larger strips are decoded in
			// several passes.
			byte[] rowBuff = MemoryAllocator.allocateBytes((long) (rowBytes * rowsPerStrip));

			try {
				while (pixCount < capacity) {
					int yPos = 0;
					// The current row follows from how many pixels are done. For example, width
					// 10, top 4 and pixCount 25 give row 6.
					int row = pixCount / rect.getWidth() + rect.getTop();
					// This branch is reached only after a failed strip with a nonzero fallback
					// mode has raised resumeRow, so fallback is set here.
					if (row < resumeRow) {
						if (null != runCursor) {
							int[] refPixCount = {pixCount};
							// Pixels the cursor still holds from earlier decoding are flushed
							// first, before any fallback fill.
							runCursor.fillRow(pixels, refPixCount);
							pixCount = refPixCount[0];
							if (pixCount == capacity) {
								continue;
							}
						}

						// Fill with fallback area
						int color = fallback.getValue();
						int end = reader.getStripEnd(row);
						// Fills up to the end of the failed strip. For example, strip end 8, top
						// 0, width 10 and pixCount 25 give 55 pixels, capped by the space left.
						int fwdPief = (end - rect.getTop()) * rect.getWidth() - pixCount;
						fwdPief = MathUtils.min(fwdPief, capacity - pixCount);
						for (int i = 0; i < fwdPief; i++) {
							pixels[pixCount++] = color;
						}

						needsReset = true;
						continue;
					}
					boolean outOfRun = false;
					if (null != runCursor) {
						yPos = runCursor.getPosition();
						outOfRun = runCursor.isAtBoundary();
					}

					// A new strip is started after a failure or when the cursor has used all of
					// runEnd without sitting on a boundary.
					if (needsReset || (yPos == runEnd && !outOfRun)) {
						int yMin = reader.seek(row);

						owner.onReaderReady(reader);

						runCursor = owner.createRunCursor(owner.getOptions(), indexTable, sourceRegion.copy());

						// For example, image length 100, first row 96 and 8 rows per strip give 4
						// rows times rowBytes, so the last strip is not over-read.
						runEnd = MathUtils.min(owner.getImageLength() - yMin, rowsPerStrip) * rowBytes;

						runCursor.seekTo(yMin);
						needsReset = false;
					}

					int[] refPixCount = {pixCount};
					runCursor.fillRow(pixels, refPixCount);
					pixCount = refPixCount[0];

					if (pixCount < capacity) {
						int maxChunk = MathUtils.min(runCursor.getPosition() + rowBuff.length, runEnd);
						// Asks only for the bytes left in the strip, capped by the buffer size.
						int size = maxChunk - runCursor.getPosition();

						StateSnapshot state = owner.decodeStrip(rowBuff, size).copy();

						int cursor = state.level;

						refPixCount[0] = pixCount;
						// Whatever was produced is fed to the cursor even when the snapshot
						// reports failure.
						runCursor.fillFromBytes(rowBuff, cursor, pixels, refPixCount);
						pixCount = refPixCount[0];

						if (!state.enabled) {
							if (null == fallback || fallback.getMode() == 0) {
								throw new InvalidOperationException(StringHelper.join(new String[]{
										"TiffImageException: The strip ",
										GroupCodes.describe(reader.getIndex()),
										" has corrupt data and cannot be decoded. Error: ",
										state.label}));
							}

							// With a fallback, the rest of this strip is skipped: the loop paints
							// it and then reseeks at the next strip.
							resumeRow = reader.getStripEnd(row);
							needsReset = true;
							continue;
						}
					}
				}

				handler.writeRows(rect.copy(), pixels, rect.getLocation().copy(), new Point2(rect.getRight(), rect.getBottom()));
			} catch (OutOfMemoryError e) {
				// A JVM OutOfMemoryError while building the block is rethrown as the library's
				// OutOfMemoryException.
				throw new OutOfMemoryException("FrameworkException: Fatal error", e);
			}
		}
	}
}
