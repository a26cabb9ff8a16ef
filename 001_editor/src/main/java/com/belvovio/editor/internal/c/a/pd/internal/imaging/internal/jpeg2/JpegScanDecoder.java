/*
 * Decodes a lossless (SOF3) JPEG stream into an interleaved 8-bit buffer by walking its markers
 * until EOI. A frame header sets up per-component layouts and allocates the output buffer. Each
 * scan header then drives three steps in order: build the MCU component map, decode sample
 * differences into per-component 16-bit buffers, and undo the prediction in place. At EOI the
 * samples go through the component decoders and are copied out for the requested region, scaled to
 * 8 bits, and the component buffers are freed. State is shared through the inherited colorSpace
 * object, whose frame and scan header fields are rewritten as decoding goes, and the output buffer
 * lasts until release is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lossless.HuffmanSampleDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ShortRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ChannelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.components.ComponentDecoderSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.components.ComponentDecoder;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

public final class JpegScanDecoder extends DecoderState implements CacheableSource
{
	/**
	 * Created when a frame header is read and reset in prepareScan, so SOF3 has to come before any
	 * SOS.
	 */
	private HuffmanSampleDecoder scanDecoder;
	/**
	 * One 16-bit sample buffer per frame component, indexed by position in the frame header rather
	 * than by component id; scans fill the slots, and all are disposed at EOI or when the next
	 * frame header is read.
	 */
	private ShortRasterBuffer[] componentBlocks;
	/**
	 * Interleaved 8-bit output, sized in initialize as region width times component count by
	 * region height; it survives EOI and is freed only by release.
	 */
	private BytePixelBuffer coefficientBuffer;
	/**
	 * Number of components in the frame header; reset to zero by release.
	 */
	private int blockCount;
	/**
	 * Has to be set before a frame header is read, since initialize and the scan decoders allocate
	 * through it.
	 */
	private MemoryManager bufferFactory;

	/**
	 * Gets the buffer holding the decoded samples.
	 */
	public final BytePixelBuffer getCoefficientBuffer()
	{
		return coefficientBuffer;
	}

	/**
	 * Gets the number of frame components.
	 */
	public final int getBlockCount()
	{
		return blockCount;
	}

	/**
	 * Gets the factory used to create shared objects like rasters.
	 */
	@Override
	public final MemoryManager getMemoryManager()
	{
		return bufferFactory;
	}

	/**
	 * Sets the factory used to create shared objects like rasters.
	 */
	@Override
	public final void setMemoryManager(MemoryManager value)
	{
		bufferFactory = value;
	}

	/**
	 * Fetches the given region from a Jpeg image and stores it in the underlying sample buffer, which is kept until
	 * release is called.
	 *
	 * @param input The input image.
	 * @param region The region to fetch.
	 */
	public void decodeScans(JpegDataReader input, Rectangle2 region)
	{
		// Preset tables are stored by key before any marker is read, so a table segment in the
		// stream that reuses a key replaces them.
		StreamContainer scanIndices = colorSpace.getPresetTables();
		if (scanIndices != null && scanIndices.getItems() != null)
		{
			for (ScanResult point : scanIndices.getItems())
			{
				colorSpace.getFrames().set(point.getKey(), point);
			}
		}

		boolean isEoi = false;
		// Cases are JPEG marker bytes as signed Java bytes, e.g. -61 is 0xC3 and -39 is 0xD9.
		while (!isEoi)
		{
			switch (colorSpace.getInput().readMarkerCode())
			{
				case -61: // SOF3, lossless frame header
					// The header has to be stored before initialize, which reads its sampling
					// factors and dimensions.
					colorSpace.setHeader(FrameHeader.read(colorSpace.getInput(), (byte)-61));
					colorSpace.setCompressed(false);
					initialize(region);
					break;

				case -60: // huffman tables
				{
					for (ScanResult table : ScanResult.readAll(colorSpace.getInput()))
					{
						// Keyed store, so a later table with the same key overwrites an earlier
						// one.
						colorSpace.getFrames().set(table.getKey(), table);
					}

					break;
				}

				case -40: // SOI
				// SOI and TEM carry no length field, so there is nothing to skip after them.
				case 1: // TEM
					break;

				case -39: // EOI

					isEoi = true;

					// EOI is the one point where output is produced: component decoding, copy-out
					// for the region, then freeing of the component buffers, in that order because
					// the copy reads those buffers.
					ComponentDecoderSet colorspaceDecoder = new ComponentDecoderSet(colorSpace);
					fillCoefficients(colorspaceDecoder);
					writeSamples(region);
					releaseComponents();

					break;

				case -38: // SOS, scan header
				{
					colorSpace.setComponent(ScanHeader.readScanHeader(colorSpace.getInput(), colorSpace.getHeader()));
					// Order matters: prepareScan rewrites the scan header into the MCU map that
					// decodeBlocks reads, and prediction can only be undone once the differences
					// are stored.
					prepareScan();
					decodeBlocks();
					applyPredictors();
					break;
				}

				case -36: // DNL
					throw new NotSupportedException("This feature is not supported yet.");

				case -35: // DRI, restart intervals are not supported
					throw new NotSupportedException("Restart intervals are not supported yet.");

				//skip unknown markers
				default:
					// Any other marker is assumed to start a length-prefixed segment, which is
					// skipped whole.
					skipSegment();
					break;
			}
		}
	}

	/**
	 * Frees the sample buffer of current instance.
	 */
	public final void release()
	{
		if (coefficientBuffer != null)
		{
			coefficientBuffer.dispose();
			// Nulled so that a second call does nothing.
			coefficientBuffer = null;
			blockCount = 0;
		}
	}

	/**
	 * Disposes each non-null component buffer; slots that no scan filled stay null and are
	 * skipped.
	 */
	private void releaseComponents()
	{
		if (componentBlocks != null)
		{
			for (Block2 block : componentBlocks)
			{
				if (block != null)
				{
					block.dispose();
				}
			}

			componentBlocks = null;
		}
	}

	/**
	 * For each component of the last scan header, hands every grid position of the aligned frame
	 * to that component's decoder, together with its sample writer. Quality and Flags hold the
	 * largest vertical and horizontal sampling factors, so a 101x50 frame with maxima 2x2 visits x
	 * = 0, 2, ..., 100 and y = 0, 2, ..., 48.
	 */
	private void fillCoefficients(ComponentDecoderSet decoder)
	{
		int yStep = colorSpace.getHeader().getQuality();
		int height = ArithmeticUtils.alignUp((colorSpace.getHeader().getHeight() & 0xFFFF), yStep);
		int xStep = colorSpace.getHeader().getFlags();
		int width = ArithmeticUtils.alignUp((colorSpace.getHeader().getWidth() & 0xFFFF), xStep);
		ScanHeader scanHeader = colorSpace.getComponent();
		for (int i = 0; i < scanHeader.componentIds.length; i++)
		{
			// Only components named by the most recent scan header are visited.
			final int componentId = scanHeader.componentIds[i];
			int index = findComponentIndex(componentId); //search for component in main frame
			ChannelWriter writer = componentBlocks[index].switchToFileBuffer();
			ComponentDecoder componentDecoder = decoder.getDecoder(componentId);

			for (int y = 0; y < height; y += yStep)
			{
				for (int x = 0; x < width; x += xStep)
				{
					componentDecoder.decodeBlock(writer, x, y);
				}
			}
		}
	}

	/**
	 * Builds the decoder and the frame layout from the header just read: Flags and Quality are
	 * raised to at least the largest horizontal and vertical sampling factors, each component size
	 * is scaled from the frame size by its share of those maxima, and the output buffer is
	 * allocated for the selection.
	 */
	private void initialize(Rectangle2 selection)
	{
		scanDecoder = new HuffmanSampleDecoder(colorSpace);

		//collect maximum sampling factors
		FrameHeader header = colorSpace.getHeader();

		for (ComponentSpec spec : header.getComponents())
		{
			int horizontalSampling = spec.getHorizontalSampling() & 0xFF;
			int verticalSampling = spec.getVerticalSampling() & 0xFF;
			// Factors outside 1..4 are rejected before they are used as multipliers and divisors
			// below.
			if (horizontalSampling < 1 || horizontalSampling > 4 || verticalSampling < 1 || verticalSampling > 4)
			{
				throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageLoadException("Corrupted Jpeg sampling factor definition. Cannot load image."));
			}

			if (header.getFlags() < (spec.getHorizontalSampling() & 0xFF))
			{
				header.setFlags((spec.getHorizontalSampling() & 0xFF));
			}

			if (header.getQuality() < (spec.getVerticalSampling() & 0xFF))
			{
				header.setQuality((spec.getVerticalSampling() & 0xFF));
			}
		}

		//store the component dimensions in the spec structures
		for (ComponentSpec spec : header.getComponents())
		{
			// Example: a 101-wide frame with factor 1 of maximum 2 gives ceilDiv(101, 2) = 51
			// samples.
			spec.width =
					ArithmeticUtils.ceilDiv(
							(header.getWidth() & 0xFFFF) * (spec.getHorizontalSampling() & 0xFF), header.getFlags());
			spec.setHeight(
					ArithmeticUtils.ceilDiv(
							(header.getHeight() & 0xFFFF) * (spec.getVerticalSampling() & 0xFF), header.getQuality()));
		}

		blockCount = header.getComponents().length;

		//allocate space for component collections
		releaseComponents();
		componentBlocks = new ShortRasterBuffer[blockCount];
		//allocate one byte buffer for all components
		Rectangle2 coefficientsBufferSize = new Rectangle2(0, 0, selection.getWidth() * blockCount, selection.getHeight());
		coefficientBuffer = bufferFactory.allocateByteRegion(coefficientsBufferSize);
	}

	/**
	 * Alters the scan to fit into the frame.
	 */
	private void prepareScan()
	{
		ScanHeader scanHeader = colorSpace.getComponent();
		FrameHeader frameHeader = colorSpace.getHeader();
		ComponentSpec[] components = frameHeader.getComponents(); //all components in frame

		// A single-component scan uses the first frame component's spec with a 1x1 layout: one
		// sample per MCU, a map of {0}, and a row width equal to that component's width.
		if (scanHeader.componentIds.length == 1)
		{
			// indicates non-interleaved data
			ComponentSpec dummy = components[0];

			//use a 1x1 layout for the single component
			dummy.setHorizontalBlocks(1);
			dummy.setVerticalBlocks(1);
			dummy.setBlockCount(1);
			colorSpace.setWidth(dummy.width);
			scanHeader.setComponents(new int[] {0});
			scanHeader.setTableIndex(1);
		}
		else
		{
			// Interleaved case: MCUs per row is the frame width over the largest horizontal
			// factor, e.g. ceilDiv(101, 2) = 51.
			colorSpace.setWidth(
					ArithmeticUtils.ceilDiv((frameHeader.getWidth() & 0xFFFF), frameHeader.getFlags()));

			// TableIndex serves as a write cursor into the component map and ends as the number of
			// map entries, which decodeInterleaved uses as the number of samples per MCU.
			scanHeader.setTableIndex(0);
			for (int i = 0; i < scanHeader.componentIds.length; i++)
			{
				int componentId = scanHeader.componentIds[i];
				int index = findComponentIndex(componentId); //search for component in main frame

				ComponentSpec spec = components[index];
				spec.setBlockCount((spec.getHorizontalSampling() & 0xFF) * (spec.getVerticalSampling() & 0xFF));
				spec.setHorizontalBlocks((spec.getHorizontalSampling() & 0xFF));
				spec.setVerticalBlocks((spec.getVerticalSampling() & 0xFF));

				//reassociate component table indexes
				for (int cycle = spec.getHorizontalBlocks(); cycle-- > 0; )
				{
					int k = scanHeader.getTableIndex();
					// Rejects a map that would run past the scan's component array.
					if (k < 0 || k >= scanHeader.getComponents().length)
					{
						throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageLoadException("Corrupted Jpeg scan component definition. Cannot load image."));
					}

					scanHeader.setTableIndex(scanHeader.getTableIndex() + 1);
					scanHeader.getComponents()[k] = index;
				}
			}
		}

		// Reset once the layout is fixed, before any sample of this scan is read.
		scanDecoder.reset();
	}

	/**
	 * Linear search over the frame components that compares the unsigned id byte; the first match
	 * wins, and no match is treated as a corrupt stream.
	 */
	private int findComponentIndex(int id)
	{
		int index = -1;
		for (int i = 0; i < colorSpace.getHeader().getComponents().length; i++)
		{
			if ((colorSpace.getHeader().getComponents()[i].getId() & 0xff) == id)
			{
				index = i;
				break;
			}
		}

		if (index < 0)
		{
			throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageLoadException("Corrupted Jpeg scan component id definition. Cannot load image."));
		}

		return index;
	}

	/**
	 * Copies the region out of each frame component's buffer, whose rows are xStep samples apart,
	 * so that component i of pixel p lands at byte p * count + i; with 3 components, pixel 0 fills
	 * bytes 0, 1 and 2.
	 */
	private void writeSamples(Rectangle2 internalArea)
	{
		int xStep = ArithmeticUtils.alignUp((colorSpace.getHeader().getWidth() & 0xFFFF), colorSpace.getHeader().getFlags());
		int precision = colorSpace.getHeader().getPrecision() & 0xFF;
		// Largest value at this precision, e.g. 4095 for 12 bits.
		int max = (1 << precision) - 1;
		int min = 0xFF;
		ByteRasterBuffer b = coefficientBuffer.getByteBuffer();

		//interleave the component samples into the byte buffer
		final int componentsCount = colorSpace.getHeader().getComponents().length;
		for (int i = 0; i < componentsCount; i++)
		{
			// get channel reader
			ChannelWriter reader = componentBlocks[i].switchToFileBuffer();

			int top = internalArea.getY();
			// Region origin in the aligned buffer: row y times the stride, plus column x.
			int startIndex = top * xStep + internalArea.getX();

			int outputIndex = i; // start filling from i index
			int limitY = internalArea.getHeight();
			int limitX = internalArea.getWidth();

			// At 8 bits the low byte of each sample is taken as is.
			if (precision == 8)
			{
				for (int y = 0; y < limitY; y++)
				{
					for (int x = 0; x < limitX; x++)
					{
						b.setByteAt(outputIndex, (byte)reader.getShortAt(startIndex + x));
						outputIndex += componentsCount;
					}

					startIndex += xStep;
				}

				continue;
			}

			//scale samples of other precisions to 8 bits
			for (int y = 0; y < limitY; y++)
			{
				for (int x = 0; x < limitX; x++)
				{
					// Scales by min (255) over max, multiplying first so that integer division
					// keeps precision; a 12-bit 2048 becomes 2048 * 255 / 4095 = 127.
					b.setByteAt(outputIndex, (byte)(reader.getShortAt(startIndex + x) * min / max));
					outputIndex += componentsCount;
				}

				startIndex += xStep;
			}
		}
	}

	/**
	 * Decodes the samples of the current scan.
	 */
	private void decodeBlocks()
	{
		ScanHeader scanHeader = colorSpace.getComponent();

		// A one-entry id list means non-interleaved data.
		if (scanHeader.componentIds.length == 1)
		{
			decodeSingleComponent();
			return;
		}

		decodeInterleaved();
	}

	/**
	 * Decode non-interleaved block.
	 */
	private void decodeSingleComponent()
	{
		// One sample per frame pixel, with no alignment, written in raster order; e.g. 100x50
		// gives 5000 samples.
		final int totalBlocks = (colorSpace.getHeader().getHeight() & 0xFFFF) * (colorSpace.getHeader().getWidth() & 0xFFFF);
		componentBlocks[0] = bufferFactory.allocateShortCollection(totalBlocks);
		ChannelWriter writer = componentBlocks[0].switchToFileBuffer();

		for (int x = 0; x < totalBlocks; x++)
		{
			short[] temp =
			{
					0
			};
			boolean result = scanDecoder.decodeSample(temp);
			short v = temp[0];
			// A false result stops decoding, and later positions are left unwritten.
			if (!result)
			{
				break;
			}

			writer.setShortAt(x, v);
		}
	}

	private void decodeInterleaved()
	{
		// Rows are aligned up to the largest vertical factor and the stride to the largest
		// horizontal factor, so whole MCUs fit; e.g. 101 wide with maximum 2 gives a stride of
		// 102.
		int alignedHeight = ArithmeticUtils.alignUp((colorSpace.getHeader().getHeight() & 0xFFFF), colorSpace.getHeader().getQuality());
		int xStep = ArithmeticUtils.alignUp((colorSpace.getHeader().getWidth() & 0xFFFF), colorSpace.getHeader().getFlags());

		//one sample buffer per scan component
		ScanHeader scanHeader = colorSpace.getComponent();
		for (int i = 0; i < scanHeader.componentIds.length; i++)
		{
			int index = findComponentIndex(scanHeader.componentIds[i]);
			// Cast to long so the size product cannot overflow int.
			componentBlocks[index] = bufferFactory.allocateShortCollection((long)alignedHeight * xStep);
		}

		//decode scans for all components
		int limitY = ArithmeticUtils.ceilDiv((colorSpace.getHeader().getHeight() & 0xFFFF), colorSpace.getHeader().getQuality());
		int offset = 0;

		ArrayContainer tmp = ArrayBuffer.create(short.class, 1);
		for (int scanY = 0; scanY < limitY; scanY++)
		{
			int sub = offset;
			int limitX = colorSpace.getWidth();
			for (int x = 0; x < limitX; x++)
			{
				//tmp for all components
				short[] shortBlockData = (short[])tmp.get(scanHeader.getTableIndex());
				//decode the samples of one MCU
				if (!scanDecoder.decodeMcu(shortBlockData))
				{
					return;
				}

				// the same index walks the component table and the decoded samples
				int shortBlockDataIndex = 0;

				// Each map entry names a frame component; its V x H samples are written as a small
				// block at the MCU origin, moving down one buffer row per vertical block.
				while (shortBlockDataIndex < scanHeader.getTableIndex())
				{
					int componentIndex = scanHeader.getComponents()[shortBlockDataIndex];

					ComponentSpec component = colorSpace.getHeader().getComponents()[componentIndex];
					ChannelWriter writer = componentBlocks[componentIndex].switchToFileBuffer();
					int selection = sub;
					for (int yComponent = 0; yComponent < component.getVerticalBlocks(); yComponent++)
					{
						for (int xComponent = 0; xComponent < component.getHorizontalBlocks(); xComponent++)
						{
							writer.setShortAt(selection + xComponent, shortBlockData[shortBlockDataIndex++]);
						}

						selection += xStep;
					}
				}

				// The next MCU starts the largest horizontal factor further along the row.
				sub += colorSpace.getHeader().getFlags();
			}

			// The next MCU row starts Quality whole buffer rows further down.
			offset += colorSpace.getHeader().getQuality() * xStep;
		}
	}

	/**
	 * Undoes the lossless prediction of the decoded samples.
	 */
	private void applyPredictors()
	{
		ScanHeader scanHeader = colorSpace.getComponent();
		int xStep = ArithmeticUtils.alignUp((colorSpace.getHeader().getWidth() & 0xFFFF), colorSpace.getHeader().getFlags());
		int limitX = xStep;
		int limitY = ArithmeticUtils.alignUp((colorSpace.getHeader().getHeight() & 0xFFFF), colorSpace.getHeader().getQuality());
		for (int i = 0; i < scanHeader.componentIds.length; i++)
		{
			int componentIndex = findComponentIndex(scanHeader.componentIds[i]);
			ComponentSpec component = colorSpace.getHeader().getComponents()[componentIndex];
			// get xy step
			int xxStep = colorSpace.getHeader().getFlags() / (component.getHorizontalSampling() & 0xFF);
			int yyStep = colorSpace.getHeader().getQuality() / (component.getVerticalSampling() & 0xFF);
			ChannelWriter componentWriter = componentBlocks[componentIndex].switchToFileBuffer();
			for (int y = 0; y < limitY; y += yyStep)
			{
				int offsetCurrent = y * xStep;
				// Start of this component's previous row; it is negative on the first row, where
				// only predictors that do not read it are chosen.
				int offsetCurrentBack = offsetCurrent - yyStep * xStep; //previous line

				for (int x = 0; x < limitX; x += xxStep)
				{
					short place = componentWriter.getShortAt(offsetCurrent + x);

					// The first sample is predicted as 2^(P-1): 128 at 8 bits, 2048 at 12 bits.
					if ((x == 0) && (y == 0))
					{
						short dc = (short)(1 << (int)(0xFF & colorSpace.getHeader().getPrecision()) - 1);
						componentWriter.setShortAt(0, (short)((short)place + dc));
						continue;
					}

					// The first row predicts from the left and the first column from above;
					// elsewhere the scan's spectralStart byte is used, which lossless JPEG uses as
					// the predictor selector.
					int forwardPredictor = ((x > 0) && (y == 0)) ? 1 : ((x == 0) && (y > 0)) ? 2 : (scanHeader.spectralStart & 0xff);
					short next;
					switch (forwardPredictor)
					{
						case 1: // p = a
							next = componentWriter.getShortAt(offsetCurrent + (x - xxStep));
							break;

						case 2: // p = b
							next = componentWriter.getShortAt(offsetCurrentBack + x);
							break;

						case 3: // p = c
							next = componentWriter.getShortAt(offsetCurrentBack + (x - xxStep));
							break;

						case 4: // p = a + b - c
							next = (short)(componentWriter.getShortAt(offsetCurrent + (x - xxStep))
									+ componentWriter.getShortAt(offsetCurrentBack + x) - componentWriter.getShortAt(offsetCurrentBack + (x - xxStep)));
							break;

						case 5: // p = a + (b - c)/2
							next = (short)(componentWriter.getShortAt(offsetCurrent + (x - xxStep))
									+ (componentWriter.getShortAt(offsetCurrentBack + x) - componentWriter.getShortAt(offsetCurrentBack + (x - xxStep))) / 2);
							break;

						case 6: // p = b + (a - c)/2
						{
							short a = componentWriter.getShortAt(offsetCurrent + (x - xxStep));
							next = (short)(componentWriter.getShortAt(offsetCurrentBack + x) + (a - componentWriter.getShortAt(offsetCurrentBack + (x - xxStep))) / 2);
							break;
						}

						case 7: // p = (a + b) / 2
							next = (short)((componentWriter.getShortAt(offsetCurrent + (x - xxStep)) + componentWriter.getShortAt(offsetCurrentBack + x)) / 2);
							break;

						default:
							throw new NotSupportedException("predictor");
					}

					// Samples are rebuilt in place in raster order, so the left, upper and
					// upper-left neighbours already hold final values when they are read; the sum
					// wraps to 16 bits.
					componentWriter.setShortAt(offsetCurrent + x, (short)(place + next));
				}
			}
		}
	}

	private void skipSegment()
	{
		int[] ref =
		{
				0
		};
		colorSpace.getInput().readUInt16(ref);
		int len = ref[0];
		// The segment length counts its own two bytes, so len - 2 bytes remain.
		colorSpace.getInput().skip(len - 2);
	}
}
