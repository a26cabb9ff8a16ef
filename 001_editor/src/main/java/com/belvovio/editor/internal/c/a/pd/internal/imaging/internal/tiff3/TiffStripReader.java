/*
 * Reads rows of strip-organised TIFF data for a requested rectangle, converts them to pixels and
 * passes them to the ImageProcessor. handleRegion picks readSamples, or readSamplesUpsampled for
 * chroma-subsampled data, then applies optional colour conversion and post-processing before
 * calling process or process64. Both readers map rows to strips through an OffsetTable, compute
 * byte offsets inside the strip, stream bytes via StreamReader2 and feed them to the shared
 * PixelBuffer. State carries across calls: lastRow lets a region starting on the previous region's
 * top row first drain samples held by the decoder, and nextStripTop marks the end of a strip that
 * failed in data-recovery mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.OffsetTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

/**
 * TIFF Image reader
 */
public class TiffStripReader extends RasterizerBase
{
	private final ImageLoadOptions options;
	private final DataReader stream;
	private final int imageWidth;
	/**
	 * Bytes in one full image row, rounded up; width 10 at 1 bit per pixel gives (10+7)/8 = 2.
	 */
	private final int rowBytes;
	/**
	 * Index of the last byte holding row data; width 10 at 1 bit gives (10-1)/8 = 1, used to
	 * detect reads that span a whole row.
	 */
	private final int lastByteColumn;
	private int lastRow; // always set after every row processing.
	/**
	 * Bounds of the constructor's region, compared with each handled region to decide strip
	 * advancing and fillRange calls.
	 */
	private final int clipLeft;
	private final int clipRight;
	private final OffsetTable stripIndex;
	private final PixelBuffer			sampleDecoder;
	private final ImageConverter		colorConverter;
	private final ImageProcessor		processor;
	private final TileRegionRenderer	imageInfo;
	private final long[] stripOffsets;
	/**
	 * Opaque white by default; replaced by the configured background colour in recovery mode and
	 * written over rows of strips that failed to decode.
	 */
	private int backgroundArgb = 0xFFFFFFFF;
	/**
	 * First row after the last strip that failed; rows above it are filled with background instead
	 * of being read again. Starts at 0.
	 */
	private int nextStripTop;
	/**
	 * When set, sample buffers are long[] and output goes through process64; upsampling is then
	 * refused.
	 */
	private final boolean is16Bit;

	public TiffStripReader(TileRegionRenderer imageInfo, DataReader source, ImageProcessor iProc, Rectangle2 region, MemoryManager memory)
	{
		super(imageInfo.getInfo(), memory);

		clipLeft = region.getLeft();
		clipRight = region.getRight();
		processor = iProc;
		stream = source;
		this.imageInfo = imageInfo;
		// Computed before createPixelBuffer because the decoder is built for the same sample
		// width.
		is16Bit = hasSixteenBitPalette(processor, this.imageInfo);
		stripOffsets = this.imageInfo.getStripOffsets();
		stripIndex = new OffsetTable(this.imageInfo.getHeight(), stripOffsets.length, this.imageInfo.getRowsPerStrip());
		int[][] layout = this.imageInfo.createLookupTable(getColorSpaceParams());
		sampleDecoder = this.imageInfo.createPixelBuffer(getColorSpaceParams(), layout, region, is16Bit);
		imageWidth = getColorSpaceParams().width;
		rowBytes = (imageWidth * this.imageInfo.getBitsPerPixel() + 7) / 8;
		options = this.imageInfo.getLoadOptions();
		lastByteColumn = (imageWidth * this.imageInfo.getBitsPerPixel() - 1) / 8;
		if (options != null && options.getDataRecoveryMode() != 0)
		{
			this.backgroundArgb = options.getDataBackgroundColor().toArgb();
		}

		// A converter is built unless options explicitly turn ICC conversion off; null options
		// still get one.
		if (options != null && !options.getUseIccProfileConversion())
		{
			colorConverter = null;
		}
		else
		{
			colorConverter = createPixelConverter(getColorSpaceParams(), region, options);
		}
	}

	@Override
	public void handleRegion(Rectangle2 region)
	{
		int row = region.getTop();
		Object rowBuffer = (getColorSpaceParams().photometric == 6 && imageInfo.getCompression() != 7 && imageInfo.getCompression() != 6)
			? readSamplesUpsampled(region) : readSamples(region);
		if (is16Bit)
		{
			long[] longBuffer = TypeHelper.cast(rowBuffer, long[].class);
			if (imageInfo.needsPostProcessing())
			{
				imageInfo.postProcess(longBuffer, 0, longBuffer.length);
			}

			// Recorded before the processor runs so the next region can test whether it starts on
			// the same row.
			lastRow = row;
			((IndexedImage)processor).process64(region, longBuffer, region.getLocation(), new Point2(region.getRight(), region.getBottom()));
		}
		else
		{
			int[] intBuffer = TypeHelper.cast(rowBuffer, int[].class);
			// Conversion runs only for a converter that reports itself valid, followed by a
			// collection if memory is low.
			if ((options == null || options.getUseIccProfileConversion()) && colorConverter != null && colorConverter.isValid())
			{
				colorConverter.convert(intBuffer, region);
				getMemoryManager().collectIfLowMemory();
			}

			if (imageInfo.needsPostProcessing())
			{
				imageInfo.postProcess(intBuffer, 0, intBuffer.length);
			}

			lastRow = row;
			processor.process(region, intBuffer, region.getLocation(), new Point2(region.getRight(), region.getBottom()));
		}
	}

		@Override
		public long getBytesPerPixel()
		{
			// Gives 16 bytes per pixel for 16-bit data and 8 otherwise.
			return (is16Bit ? 8L : 4L) * 2L;
		}

	@Override
		protected void releaseManagedResources()
		{
				// The converter is disposed before the base class releases its own resources.
				if (colorConverter != null)
				{
					colorConverter.dispose();
				}

			super.releaseManagedResources();
		}

	/**
	 * Writes the background colour from bufferIndex up to the smaller of width and endIndex,
	 * advancing the cursor; with width 100, endIndex 60 and cursor 20 it writes 40 entries. A
	 * negative count writes nothing, longs get the colour expanded by ArgbColors.expandToLong, and
	 * any other buffer type is left alone.
	 */
	private void fillBackground(Object buffer, int width, int endIndex, int[] bufferIndex)
	{
		int leftCount = ExtendedMath.min(width - bufferIndex[0], endIndex - bufferIndex[0]);
		int[] intBuf = TypeHelper.tryCast(buffer, int[].class);
		if (intBuf != null)
		{
			int bgColor = backgroundArgb;
			for (int i = 0; i < leftCount; i++)
			{
				intBuf[bufferIndex[0]++] = bgColor;
			}
		}
		else
		{
			long[] longBuf = TypeHelper.tryCast(buffer, long[].class);
			if (longBuf != null)
			{
				long longColor = ArgbColors.expandToLong(backgroundArgb);
				for (int i = 0; i < leftCount; i++)
				{
					longBuf[bufferIndex[0]++] = longColor;
				}
			}
		}
	}

		private Object readSamples(Rectangle2 region)
		{
			int regionWidth = region.getWidth();
			int startX = region.getLeft();

			int startY = region.getTop();
			int regionHeight = region.getHeight();
			int regionArea = regionWidth * regionHeight;
			// 8 bytes per long pixel, 4 per int pixel; the post-processing estimate is added only
			// for int output.
			long allocationSize = is16Bit ? (regionArea * 8L) : (regionArea * 4L);
			if (!is16Bit)
			{
				LongFunction postProcessingMemoryGetter = TypeHelper.tryCast(processor, LongFunction.class);
				if (postProcessingMemoryGetter != null)
				{
					allocationSize += postProcessingMemoryGetter.apply(regionArea);
				}
			}

			imageInfo.reserveMemory(allocationSize);
			int sampleCount = 0;
			Object sampleBuffer = is16Bit ? new long[regionArea] : new int[regionArea];
			int imageRight = region.getRight();
			int imageBottom = region.getBottom();
			// A region starting on the previous region's top row first takes the samples the
			// decoder still holds.
			if (lastRow == startY)
			{
				int[] bufferIndex = new int[] { 0 };
				sampleDecoder.copyObjects(sampleBuffer, regionArea, bufferIndex);
				sampleCount = bufferIndex[0];
			}

			CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
			if (sampleCount < regionArea)
			{
				int bufferStart = (imageWidth * (startX + sampleCount)) / 8;
				int bufferEnd = (imageWidth * imageRight - 1) / 8;

				// think of it as buffer's width [from .. to] or skipping first n and processing m bytes.
				int bufferWidth = bufferEnd - bufferStart + 1;
				int stripNumber = 0;
				// Row 0 always lies in strip 0, so the lookup is skipped.
				if (startY > 0)
				{
					stripNumber = stripIndex.findIndex(startY);
				}

				int curRow = startY;
				while (sampleCount < regionArea && curRow < imageBottom)
				{
					// Reaching the next strip's first row advances stripNumber only when this
					// region's right edge matches the constructor's clip.
					if (curRow == stripIndex.getOffset(stripNumber + 1))
					{
						if (clipRight == imageRight)
						{
							stripNumber++;
						}
					}

					// Rows above nextStripTop belong to a strip that already failed: fill up to
					// its end and recompute curRow; regionWidth 50, startY 10, nextStripTop 16
					// fills to index 300 and sets curRow to 300/50+10 = 16.
					if (curRow < nextStripTop)
					{

						int haltRowCount = regionWidth * (nextStripTop - startY);
						int[] bufferIndex = new int[] { sampleCount };
						fillBackground(sampleBuffer, regionArea, haltRowCount, bufferIndex);
						sampleCount = bufferIndex[0];
						curRow = (sampleCount / regionWidth) + startY;
						continue;
					}

					if (startX == clipLeft)
					{
						sampleDecoder.fillRange(startX, curRow);
					}

					// Strip start plus rows into the strip times rowBytes plus the starting byte
					// column; a strip at 1000 starting at row 32, curRow 35, rowBytes 200 and
					// bufferStart 0 gives 1600.
					long stripDataOffset = (stripOffsets[stripNumber] & 0xffffffffL) + (curRow - stripIndex.getOffset(stripNumber)) * (long)rowBytes + bufferStart;
					int runLength = 1;
					// Whole-row reads run to the strip end or the region bottom in one pass; strip
					// rows 32 to 63 with curRow 35 and bottom 40 give min(29, 5) = 5 rows. Partial
					// rows are read one at a time.
					if (bufferStart == 0 && bufferEnd == lastByteColumn)
					{
						runLength = ExtendedMath.min(stripIndex.getOffset(stripNumber + 1) - curRow, imageBottom - curRow);
					}

					// Sample index at which this run's rows are complete, ending the inner loop.
					long rowBoundary = (curRow + runLength - startY) * (long)regionWidth;
					long remainingBytes = runLength * (long)bufferWidth * sampleDecoder.getBitsPerPixel();
					StreamReader2 reader = new StreamReader2(stream, stripDataOffset, remainingBytes);
					while (true)
					{
						// Cancellation is checked before each chunk and aborts with
						// OperationInterruptedException.
						if (cancelFlag != null && cancelFlag.isCancelled())
						{
							throw new OperationInterruptedException("The operation has been interrupted.");
						}

						RasterData data = reader.read();
						// A RasterData with non-zero height is treated as a decode failure whose
						// tag carries the details.
						if (data.height != 0)
						{
							// Without recovery mode the failure is fatal; otherwise the rest of
							// the strip is marked and filled with background.
							if (options == null || options.getDataRecoveryMode() == 0)
							{
								throw new CodedException(StringUtils.concat(new String[]{"Failed to decode the image strip ", IntUtils.formatInt(stripNumber), ". Details: ", data.tag}));
							}

							nextStripTop = stripIndex.getOffset(stripNumber + 1);
							int haltRowCount = regionWidth * (nextStripTop - startY);
							int[] bufferIndex = new int[] { sampleCount };
							fillBackground(sampleBuffer, regionArea, haltRowCount, bufferIndex);
							sampleCount = bufferIndex[0];
							break;
						}
						else
						{
							int[] bufferIndex = new int[] { sampleCount };
							// Decoded bytes are appended at the cursor until the run's row
							// boundary is reached.
							sampleDecoder.copyBytes(data.pixels, data.width, sampleBuffer, regionArea, bufferIndex);
							sampleCount = bufferIndex[0];
							if (sampleCount >= rowBoundary)
							{
								break;
							}
						}
					}
					curRow += runLength;
				}
			}

			return sampleBuffer;
		}

		/**
		 * Reads chroma-subsampled data by decoding blocks of hSampling by vSampling pixels through
		 * a Predictor sized to the covered block area, then copying the region's columns out row
		 * by row.
		 */
		private Object readSamplesUpsampled(Rectangle2 region)
		{
			if (is16Bit)
			{
				throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
			}

			int regionWidth = region.getWidth();
			int startX = region.getLeft();

			int startY = region.getTop();
			int regionHeight = region.getHeight();
			int regionArea = regionWidth * regionHeight;
			int samplesPerPixel = getColorSpaceParams().samplesPerPixel & 0xffff;
			int hSampling = getColorSpaceParams().subsampling[0] & 0xffff;
			int vSampling = getColorSpaceParams().subsampling[1] & 0xffff;
			// Number of subsampling blocks in one image row.
			int stride = (int)getColorSpaceParams().width / hSampling;

			// precompute boundaries
			int firstPixelRowBlockBoundary = startX / hSampling;
			int lastPixelRowBlockBoundary = ExtendedMath.max(startX, region.getRight() - 1) / hSampling;

			// use memory manager
			long allocationSize = regionArea * 4L;
			LongFunction postProcessingMemoryGetter = TypeHelper.tryCast(processor, LongFunction.class);
			if (postProcessingMemoryGetter != null)
			{
				allocationSize += postProcessingMemoryGetter.apply(regionArea);
			}

			imageInfo.reserveMemory(allocationSize);
			int sampleCount = 0;
			int[] sampleBuffer = new int[regionArea];
			int imageRight = region.getRight();
			int imageBottom = region.getBottom();
			if (lastRow == startY)
			{
				int[] bufferIndex = new int[] { 0 };
				sampleDecoder.copyObjects(sampleBuffer, regionArea, bufferIndex);
				sampleCount = bufferIndex[0];
			}

			if (sampleCount < regionArea)
			{
				int bufferStart = (imageWidth * (startX + sampleCount)) / 8;
				int bufferEnd = (imageWidth * imageRight - 1) / 8;

				// think of it as buffer's width [from .. to] or skipping first n and processing m bytes.
				int bufferWidth = bufferEnd - bufferStart + 1;
				int stripNumber = 0;
				if (startY > 0)
				{
					stripNumber = stripIndex.findIndex(startY);
				}

				int curRow = startY;
				while (sampleCount < regionArea && curRow < imageBottom)
				{
					if (curRow == stripIndex.getOffset(stripNumber + 1) && clipRight == imageRight)
					{
						stripNumber++;
					}

					if (curRow < nextStripTop)
					{

						int haltRowCount = regionWidth * (nextStripTop - startY);
						int[] bufferIndex = new int[] { sampleCount };
						fillBackground(sampleBuffer, regionArea, haltRowCount, bufferIndex);
						sampleCount = bufferIndex[0];
						curRow = (sampleCount / regionWidth) + startY;
						continue;
					}

					if (startX == clipLeft)
					{
						sampleDecoder.fillRange(startX, curRow);
					}

					int vSamplingBlockTop = curRow / vSampling;
					long stripDataOffset = stripOffsets[stripNumber] & 0xffffffffL;
					// Rows up to the end of the current vertical block or the region bottom;
					// vSampling 2 and curRow 3 give block top 1 and at most 4-3 = 1 row.
					int rowCount = ExtendedMath.min(ExtendedMath.max(startY, imageBottom - 1) + 1 - curRow, (vSamplingBlockTop + 1) * vSampling - curRow);
					boolean isSafeArea = false;
					// Whole-row reads instead run to the strip end, capped by the region height,
					// and may copy the decoded buffer in one go.
					if (bufferStart == 0 && bufferEnd == lastByteColumn)
					{
						rowCount = ExtendedMath.min(stripIndex.getOffset(stripNumber + 1) - curRow, regionHeight);
						isSafeArea = true;
					}

					int vSamplingBlockBottom = (curRow + rowCount - 1) / vSampling;
					int vSamplingBlockWidth = (lastPixelRowBlockBoundary - firstPixelRowBlockBoundary + 1);
					int vSamplingBlockHeight = (vSamplingBlockBottom - vSamplingBlockTop + 1);

					// JPEG handling
					int blockWidth = hSampling * vSamplingBlockWidth;
					int blockHeight = vSampling * vSamplingBlockHeight;
					PredictorDecoder converter = Predictor.create(imageInfo.getInfo(), blockWidth, blockHeight, getMemoryManager());
					int converterBPP = converter.getBytesPerPixel();
					// Block row times stride plus the first block column, scaled by the
					// converter's bytes per pixel, added to the strip start less the strip's first
					// row times rowBytes.
					long readOffset = stripDataOffset + ((long)vSamplingBlockTop * stride + firstPixelRowBlockBoundary) * converterBPP - (long)stripIndex.getOffset(stripNumber) * rowBytes;
					long readLength = blockWidth * (long)blockHeight * converterBPP;
					long rowBoundary = (curRow + rowCount - startY) * (long)regionWidth;
					long remainingBytes = rowCount * (long)bufferWidth;
					StreamReader2 reader = new StreamReader2(stream, readOffset, readLength);
					while (true)
					{
						RasterData data = reader.read();
						if (data.height != 0)
						{
							if (options == null || options.getDataRecoveryMode() == 0)
							{
								throw new CodedException(StringUtils.concat(new String[]{"Failed to decode the image strip ", IntUtils.formatInt(stripNumber), ". Details: ", data.tag}));
							}

							nextStripTop = stripIndex.getOffset(stripNumber + 1);
							int haltRowCount = regionWidth * (nextStripTop - startY);
							int[] bufferIndex = new int[] { sampleCount };
							fillBackground(sampleBuffer, regionArea, haltRowCount, bufferIndex);
							sampleCount = bufferIndex[0];
							break;
						}

						ByteRasterBuffer source = converter.decode(data.pixels);
						// In the whole-row case a decoded buffer of exactly remainingBytes is
						// copied directly; otherwise each row is cut out into rawOut.
						long rowBytesCount = isSafeArea ? remainingBytes : bufferWidth;
						int goal = isSafeArea ? 1 : rowCount;
						boolean bufferMatches = isSafeArea && source.getLength() == rowBytesCount;

						// pass-through
						ByteRasterBuffer rawOut = bufferMatches ? source : new ByteArrayBuffer(new byte[(int)rowBytesCount]);
						if (bufferMatches)
						{
							int[] bufferIndex = new int[] { sampleCount };
							sampleDecoder.copyRows(rawOut, (int) rawOut.getLength(), sampleBuffer, regionArea, bufferIndex);
							sampleCount = bufferIndex[0];
						}
						else
						{
							for (int i = 0; i < goal; i++)
							{
								ByteRasterBuffer rowSamples = source;
								// Source offset is the row's position inside the block times
								// blockWidth, plus startX measured from the block's first column,
								// times samplesPerPixel.
								BytePixelBuffer.copyBuffer(rowSamples, (int)(((curRow + i - ((long)vSamplingBlockTop * vSampling)) * blockWidth + startX - (long)firstPixelRowBlockBoundary * hSampling) * samplesPerPixel), rawOut, 0L, rawOut.getLength());
								int[] bufferIndex = new int[] { sampleCount };
								sampleDecoder.copyRows(rawOut, (int) rawOut.getLength(), sampleBuffer, regionArea, bufferIndex);
								sampleCount = bufferIndex[0];
							}
						}

						if (sampleCount >= rowBoundary)
						{
							break;
						}
					}
					// The next pass starts on the next vertical block or strip, recomputing the
					// block bounds from curRow.
					curRow += rowCount;
				}
			}

			return sampleBuffer;
		}
}
