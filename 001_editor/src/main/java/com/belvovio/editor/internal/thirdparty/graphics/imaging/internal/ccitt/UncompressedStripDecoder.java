/*
 * Reads uncompressed TIFF strips straight from the stream. decode builds a StripReader, and the
 * tiler calls its process once per block. The reader works out which bytes of each row the block
 * needs and the strip that holds them, then reads them through StreamChunk and turns them into
 * pixels with a RunCursor. A strip that fails to read either throws or, with a fallback mode set,
 * has its rows painted with the fallback colour. lastTop and skipUntilRow carry state from one
 * block to the next.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.lookup.RunCursor;
import com.belvovio.editor.internal.c.a.i.internal.lookup.StepTable;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.processing.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.resample.BufferState;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.resample.FallbackOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.resample.StreamChunk;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.tiff.StripDecoderBase;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.tiff.StripTables;

import java.awt.Color;

public class UncompressedStripDecoder extends StripDecoderBase {
	/**
	 * Static, so the limit is shared by all instances; zero or a negative value disables the
	 * check.
	 */
	private static int maxPixels;
	private final FallbackOptions fallback;

	public UncompressedStripDecoder(TiffOptions2 options, int bitsPerSample, int samplesPerPixel, FallbackOptions rctFallback) {
		super(options, bitsPerSample, samplesPerPixel);

		fallback = rctFallback;
	}

	public static int getMaxPixels() {
		return maxPixels;
	}

	public static void setMaxPixels(int value) {
		maxPixels = value;
	}

	@Override
	public void decode(BinaryStream stream, IntRectangle region, InputHandler inputHandler) {
		StripReader stripReader = new StripReader(this, stream, inputHandler, region.copy());
		RectangleTiler.processInBlocks(region.copy(), stripReader);
	}

	static class StripReader implements RegionProcessor {
		private final BinaryStream stream;
		private final long[] stripOffsets;
		private final InputHandler handler;
		private final StepTable table;
		private final int bytesPerRow;
		private final RunCursor runs;
		private final FallbackOptions fallback;
		/**
		 * White unless a fallback with a nonzero mode supplies its own colour in the constructor.
		 */
		private int fillColor = Color.WHITE.getRGB();
		private final int bitsPerPixel;
		private final int endColumn;
		private final int startColumn;
		/**
		 * Index of the last byte of a full row; a read from byte 0 to this byte spans the whole
		 * row.
		 */
		private final int lastByte;
		/**
		 * Top of the previous block; a block in the same band first takes pixels the cursor
		 * already holds.
		 */
		private int lastTop;
		/**
		 * Start row of the strip after the one that last failed; rows above it are painted with
		 * the fallback colour.
		 */
		private int skipUntilRow;

		public StripReader(UncompressedStripDecoder owner, BinaryStream stream, InputHandler handler, IntRectangle r) {
			startColumn = r.getLeft();
			endColumn = r.getRight();

			this.handler = handler;
			this.stream = stream;
			stripOffsets = owner.getOptions().getStripOffsets();

			table = new StepTable(owner.getImageLength(), stripOffsets.length, owner.getRowsPerStrip());
			int[][] indexTable = StripTables.buildIndexes(owner.getOptions());
			runs = owner.createRunCursor(owner.getOptions(), indexTable, r.copy());

			bitsPerPixel = owner.getOptions().getTotalBitsPerPixel();
			bytesPerRow = (bitsPerPixel * owner.getBitsPerSample() + 7) / 8;
			fallback = owner.fallback;
			lastByte = (bitsPerPixel * owner.getBitsPerSample() - 1) / 8;

			if (null != fallback && fallback.getMode() != 0) {
				fillColor = fallback.getValue();
			}
		}

		@Override
		public void process(IntRectangle rect) {
			int width = rect.getWidth();
			int lft = rect.getLeft();
			int height = rect.getHeight();
			int rgt = rect.getRight();
			int top = rect.getTop();
			int btm = rect.getBottom();
			int capacity = width * height;

			if (maxPixels > 0 && capacity > maxPixels) {
				throw new OutOfMemoryException();
			}

			int pixCount = 0;
			int[] pixels = ArrayUtils.createIntArray(capacity);
			if (lastTop == top) {
				int[] refPixCount = {pixCount};
				runs.fillRow(pixels, refPixCount);
				pixCount = refPixCount[0];
			}

			if (pixCount < capacity) {
				// Byte index of the first needed pixel. For example, 1 bit per pixel, left 10 and
				// no pixels done give byte 1; right 20 gives srcEnd 19 / 8 = 2, so srcWidth is 2.
				int srcStart = (bitsPerPixel * (lft + pixCount)) / 8;
				int srcEnd = (int) ((bitsPerPixel * rgt - 1) / 8);
				int srcWidth = srcEnd - srcStart + 1;
				int blockIndex = 0;
				if (top > 0) {
					// Finds the strip whose first row is at or below top.
					blockIndex = table.floorIndex(top);
				}

				long offset;
				int step = 1;
				int y = top;
				while ((pixCount < capacity) && y < btm) {
					// Moves to the next strip when y reaches its first row, but only for blocks
					// that end at the region's right edge.
					if ((y == table.valueAt(blockIndex + 1)) && (endColumn == rgt)) {
						blockIndex++;
					}

					if (y < skipUntilRow) {
						int[] refPixCount = {pixCount};
						fillFallback(pixels, top, width, refPixCount);
						pixCount = refPixCount[0];

						y = pixCount / width + top;
						continue;
					}

					if (lft == startColumn) {
						runs.startRow(lft, y);
					}

					// The strip offset keeps only its low 32 bits as unsigned, plus the row's
					// distance into the strip and the byte start of the block.
					offset = stripOffsets[blockIndex] & 4294967295L;
					offset += (y - table.valueAt(blockIndex)) * bytesPerRow + srcStart;
					step = 1;
					// When the block covers whole rows, the rest of the strip (up to the block
					// height) is read in one chunk instead of one row at a time.
					if ((srcStart == 0) && (srcEnd == lastByte)) {
						step = MathUtils.min(table.valueAt(blockIndex + 1) - y, height);
					}
					// Pixel count at which the rows of this step are complete; the chunk loop
					// reads until it is reached.
					long locBtm = (y + step - top) * width;
					StreamChunk chunk = new StreamChunk(stream.getStream(), offset, srcWidth * step);
					while (true) {
						BufferState data = chunk.readChunk().copy();
						if (data.length != 0) {
							if (null == fallback || fallback.getMode() == 0) {
								throw new InvalidOperationException(StringHelper.join(new String[]{
										"TiffImageException: Failed to decode the image strip ",
										GroupCodes.describe(blockIndex),
										". Details: ",
										data.tag}));
							}
							// With a fallback, every row up to the next strip is marked for
							// painting instead of being decoded.
							skipUntilRow = table.valueAt(blockIndex + 1);
							int[] refPixCount = {pixCount};
							fillFallback(pixels, top, width, refPixCount);
							pixCount = refPixCount[0];

						} else {
							int[] refPixCount = {pixCount};
							runs.fillFromBytes(data.data, data.offset, pixels, refPixCount);
							pixCount = refPixCount[0];

							if (pixCount < locBtm) {
								continue;
							}
						}
						break;
					}
					y = y + step;
				}
			}

			lastTop = top;

			handler.writeRows(rect.copy(), pixels, rect.getLocation().copy(), new Point2(rect.getRight(), rect.getBottom()));
		}

		private void fillFallback(int[] pixels, int top, int scanlineStride, int[] pixelsWritten) {
			// For example, skipUntilRow 40, top 32 and stride 16 give 128: pixels are filled up to
			// that count or the array end, whichever comes first.
			int offset = (skipUntilRow - top) * scanlineStride;
			int fillable = MathUtils.min(pixels.length - pixelsWritten[0], offset - pixelsWritten[0]);
			for (int i = 0; i < fillable; i++) {
				pixels[pixelsWritten[0]++] = fillColor;
			}
		}
	}
}
