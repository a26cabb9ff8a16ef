/*
 * Decodes a rectangular region of a strip-organised TIFF image whose samples are stored in
 * separate planes, producing one interleaved byte buffer. The constructor splits the StripOffsets
 * and StripByteCounts arrays evenly among the planes, giving each plane its own StripReader2, and
 * it checks the row and strip sizes. readRegionBytes works through the region one strip at a time.
 * It reads each plane's share of the strip through the decoding image, interleaves the samples and
 * passes them to a RawDataConverter cursor, which advances the output pixel offset.
 * decodeWithPredictor does the same when the photometric value is 6 and the compression is neither
 * 6 nor 7. The fields firstRow, expectedBytes, needsReset and cursor persist between calls, so a
 * later region can continue in the current strip or force a new strip to be selected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.BaseDecodingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import java.util.Arrays;
import java.util.stream.IntStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RawRegionRasterizer;

public class Image2 extends RawRegionRasterizer
{
	/**
	 * Supplies image info, strip decoding and the converters, and is also handed to the
	 * superclass.
	 */
	private final BaseDecodingImage decodingImage;

	/**
	 * Holds the constructor's rectangle; every converter created later receives a clone of it.
	 */
	private final Rectangle2 rectangle = new Rectangle2();

	/**
	 * One strip reader per sample plane, each over its own slice of the strip tables.
	 */
	private final StripReader2[] strips;

	/**
	 * Rows per strip, lowered to the image height when the tag value is larger.
	 */
	private final int _rowsPerStrip;

	/**
	 * Packed bytes per row, rounded up to a whole byte.
	 */
	private final int _bytesPerRow;

	/**
	 * Rows above this are skipped; in recovery mode it is moved past a corrupt strip.
	 */
	private int firstRow;

	/**
	 * Bytes per plane the current strip should yield; a cursor position of expectedBytes * planes
	 * means the strip is used up.
	 */
	private int expectedBytes;

	/**
	 * When set, the next pass selects a strip and creates a new converter.
	 */
	private boolean needsReset;

	/**
	 * Rebuilt with every new converter in decodeWithPredictor to undo prediction on planes 1 and
	 * 2.
	 */
	private Predictor predictor;

	/**
	 * Converter that tracks the output pixel offset; it stays null until the first strip is
	 * selected.
	 */
	private RawDataConverter cursor;

	public Image2(BaseDecodingImage decodingImage, DataReader dataReader, RawDataSettings2 source, RegionProcessor processor, Rectangle2 rect)
	{
		super(dataReader, source, processor, decodingImage);
		this.decodingImage = decodingImage;
		rect.CloneTo(this.rectangle);
		ImageInfo info = decodingImage.getInfo();

		// 273 = StripOffsets, 279 = StripByteCounts
		long[] offsets = info.getCachedLongArray(273);
		long[] counts = info.getCachedLongArray(279);

		int rowsPerStrip = this.decodingImage.getRowsPerStrip();
		int imageHeight = this.decodingImage.getHeight();
		// For example, 512 rows per strip with a height of 300 gives 300; a non-positive height
		// keeps the tag value.
		this._rowsPerStrip = (imageHeight > 0 && rowsPerStrip > imageHeight) ? imageHeight : rowsPerStrip;

		int bitsPerSample = this.getColorSpaceParams().bitsPerSample;
		// Example: width 1001 at 1 bit gives (1001 + 7) / 8 = 126 bytes.
		long bytesPerRow = ((long) this.decodingImage.getWidth() * bitsPerSample + 7) / 8;
		// The decode buffers are sized _bytesPerRow * _rowsPerStrip as an int, so both that
		// product and the row size must fit in an int.
		if (bytesPerRow < 0 || bytesPerRow > Integer.MAX_VALUE
			|| bytesPerRow * (long) this._rowsPerStrip > Integer.MAX_VALUE)
		{
			throw new CodedException(StringUtils.format("Invalid strip size: {0} bytes per row, {1} rows per strip",
				new Object[] { Long.valueOf(bytesPerRow), Integer.valueOf(this._rowsPerStrip) }));
		}
		this._bytesPerRow = (int) bytesPerRow;

		// Masked to an unsigned 16-bit count; zero would cause a division by zero below.
		int planes = this.getColorSpaceParams().samplesPerPixel & 0xffff;
		if (planes == 0)
		{
			throw new CodedException(StringUtils.format("Invalid samples count {0}",
				new Object[] { Integer.valueOf(planes) }));
		}
		// Strips per plane; 12 offsets with 3 planes gives 4, and plane 1 takes entries 4 to 7.
		int counterStrips = offsets.length / planes;

		if ((offsets.length % planes) != 0)
		{
			throw new CodedException(StringUtils.format("Invalid strip offsets value {0} for samples count {1}",
				new Object[] { Integer.valueOf(offsets.length), Integer.valueOf(info.getSamplesPerPixel()) }));
		}

		if ((counts.length % planes) != 0)
		{
			throw new CodedException(StringUtils.format("Invalid strip bytes count {0} for samples count {1}",
				new Object[] { Integer.valueOf(counts.length), Integer.valueOf(info.getSamplesPerPixel()) }));
		}

		this.strips = new StripReader2[planes];

		// Each plane receives a contiguous slice of both tables, starting at plane *
		// counterStrips.
		for (int plane = 0; plane < planes; plane++)
		{
			long[] offsets1 = new long[counterStrips];
			long[] counts1 = new long[counterStrips];

			System.arraycopy(info.getCachedLongArray(273), plane * counterStrips, offsets1, 0, counterStrips);

			System.arraycopy(info.getCachedLongArray(279), plane * counterStrips, counts1, 0, counterStrips);

			this.strips[plane] = new StripReader2(dataReader, info, decodingImage.getHeight(), offsets1, counts1, _rowsPerStrip);
		}
	}

	@Override
	protected byte[] readRegionBytes(Rectangle2 rect)
	{
		// Photometric value 6 with a compression other than 6 or 7 goes through the predictor
		// path.
		if (this.getColorSpaceParams().photometric == 6 && this.decodingImage.getCompression() != 7
			&& this.decodingImage.getCompression() != 6)
		{
			return decodeWithPredictor(rect.Clone());
		}

		byte[] buffer = createRegionBuffer(rect.Clone());
		int bufferpos = 0;
		// Offsets count pixels in the region, so row = offset / width + top; with width 200, top
		// 50 and offset 450, the row is 52.
		int bufferLen = rect.getWidth() * rect.getHeight();
		int planes = this.getColorSpaceParams().samplesPerPixel & 0xffff;
		int predecodedOffset = 0;
		// One interleaved strip buffer, plus a buffer for each plane holding its equal share.
		int decodeBufferLen = (_bytesPerRow * _rowsPerStrip);

		byte[] buffer1 = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, decodeBufferLen);
		byte[][] buffer2 = new byte[planes][];

		for (int i = 0; i < planes; i++)
		{
			buffer2[i] = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, decodeBufferLen / planes);
		}

		CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
		while (predecodedOffset < bufferLen)
		{
			if (cancelFlag.isCancelled())
			{
				throw new OperationInterruptedException("The operation has been interrupted.");
			}

			int currentBufferSize = 0;
			int row = predecodedOffset / rect.getWidth() + rect.getTop();
			// Rows before firstRow belong to a skipped strip, so the converter flushes pending
			// output; if that completes the region the loop ends, otherwise a reset is forced.
			if (row < this.firstRow)
			{
				if (this.cursor != null)
				{
					int[] pts = new int[] { predecodedOffset };
					this.cursor.decodePending(bufferLen, pts);
					predecodedOffset = pts[0];
					if (predecodedOffset == bufferLen)
					{
						continue;
					}
				}

				this.needsReset = true;
				continue;
			}

			boolean isExhausted = false;
			if (this.cursor != null)
			{
				currentBufferSize = this.cursor.getPosition();
				isExhausted = this.cursor.isAtEnd();
			}

			boolean cursorRecreated = false;
			// Because && binds tighter than ||, this means: a reset is requested, or the strip is
			// fully consumed and the cursor is not at its end.
			if (this.needsReset || currentBufferSize == (this.expectedBytes * planes) && !isExhausted)
			{
				cursorRecreated = true;
				// The returned row is used both for seeking the new converter and for counting the
				// rows left in the image.
				int ipos = this.strips[0].selectStrip(row);

				this.cursor = this.decodingImage.createConverter(this.sourceSettings, this.getColorSpaceParams(), this.rectangle.Clone());
				// Example: height 1000, ipos 960 and 64 rows per strip give min(40, 64) = 40 rows,
				// times _bytesPerRow, split across the planes.
				this.expectedBytes = ((ExtendedMath.min(this.decodingImage.getHeight() - ipos, _rowsPerStrip) * this._bytesPerRow)) / planes;
				this.cursor.seek(ipos);
				this.needsReset = false;
			}

			int[] pts = new int[] { predecodedOffset };
			if (this.cursor != null)
			{
				// Emits data the converter already holds before new strip bytes are read,
				// advancing pts[0].
				this.cursor.decodePending(bufferLen, pts);
			}
			predecodedOffset = pts[0];

			if (predecodedOffset < bufferLen)
			{
				int[] planeBuffered = new int[planes];

				StyleState[] states = newStates(planes);

				// Bytes per plane for this pass, limited by the plane buffer and by what remains
				// of expectedBytes. With the position at 0, 3 planes, a buffer of 1000 and
				// expectedBytes of 800, this gives 800.
				final int[] predecodeStripSize = new int[] { ExtendedMath.min(this.cursor.getPosition() / planes + buffer2[0].length, this.expectedBytes) - (this.cursor.getPosition() / planes) };

				for (int plane = 0; plane < planes; plane++)
				{
					// Plane readers are moved to the new strip only when the converter was just
					// recreated; otherwise they continue where they stopped.
					if (cursorRecreated)
					{
						this.strips[plane].selectStrip(row);
					}

					this.decodingImage.initialize(this.strips[plane]);

					// The level copied out of the returned state is the number of bytes actually
					// decoded for that plane.
					this.decodingImage.decodeBytes(buffer2[plane], predecodeStripSize[0]).copyTo(states[plane]);
					planeBuffered[plane] = states[plane].getLevel();
				}

				boolean isAllPlanesHaveCorrectLength = Arrays.stream(planeBuffered).allMatch(i -> i == predecodeStripSize[0]);
				// smallest plane length that differs from the expected strip size
				final int[] copySize = new int[] { predecodeStripSize[0] };
				if (!isAllPlanesHaveCorrectLength)
				{
					copySize[0] = ArrayHelper2.reduce(planeBuffered, new ArrayHelper2.IntCombiner()
					{
						@Override
						public int combine(int buffered, int plane)
						{
							return (plane != predecodeStripSize[0]) ? Math.min(buffered, plane) : buffered;
						}
					});
				}

				// Only when every entry of bitsPerSampleArray is 16 are samples moved as byte
				// pairs, so both bytes of a sample stay together.
				boolean is16Bit = true;
				int[] bitsPerSample = this.getColorSpaceParams().bitsPerSampleArray;
				for (int bitsPerSa : bitsPerSample)
				{
					if ((bitsPerSa & 0xffff) != 16)
					{
						is16Bit = false;
						break;
					}
				}

				int pcount = 0;
				if (is16Bit)
				{
					for (int i = 0; i < copySize[0]; i += 2)
					{
						for (int j = 0; j < planes; j++)
						{
							buffer1[pcount++] = buffer2[j][i];
							buffer1[pcount++] = buffer2[j][i + 1];
						}
					}
				}
				else
				{
					// One byte per plane per step: with 3 planes, buffer1 becomes p0[0] p1[0]
					// p2[0] p0[1] and so on.
					for (int i = 0; i < copySize[0]; i++)
					{
						for (int j = 0; j < planes; j++)
						{
							buffer1[pcount++] = buffer2[j][i];
						}
					}
				}

				// The full expected size, planes * predecodeStripSize, is fed to the converter and
				// copied into the region buffer.
				int readed = planes * predecodeStripSize[0];
				pts[0] = predecodedOffset;
				if (this.cursor != null)
				{
					this.cursor.decode(buffer1, readed, bufferLen, pts);
				}
				predecodedOffset = pts[0];

				BufferUtils.copyBuffer(new ByteArrayBuffer(buffer1), 0L, new ByteArrayBuffer(buffer), bufferpos, readed);

				bufferpos += readed;
				// The plane reported is the first plane whose level equals copySize. Without
				// recovery mode (options null or mode 0) the method throws; otherwise decoding
				// resumes at the next strip.
				if (!isAllPlanesHaveCorrectLength)
				{
					final int[] ii = new int[1];
					ii[0] = IntStream.range(0, planes).filter(i -> planeBuffered[i] == copySize[0]).findFirst().orElse(-1);

					if (options == null || options.getDataRecoveryMode() == 0)
					{
						throw new CodedException(StringUtils.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}",
							new Object[] { Integer.valueOf(this.strips[ii[0]].getCurrentStrip()), Integer.valueOf(ii[0]), states[ii[0]].getName() }));
					}
					this.firstRow = this.strips[ii[0]].nextStrip(row);
					this.needsReset = true;
				}
			}
		}

		return buffer;
	}

	/**
	 * Follows the same strip loop as readRegionBytes, but planes 1 and 2 are read at the
	 * predictor's plane size and run through it before interleaving, one byte per sample.
	 */
	private byte[] decodeWithPredictor(Rectangle2 rect)
	{
		byte[] buffer;
		int buflen = rect.getWidth() * rect.getHeight();
		int planes = this.getColorSpaceParams().samplesPerPixel & 0xffff;
		int predecodedOffset = 0;
		int decodeBufferLen = (_bytesPerRow * _rowsPerStrip);

		byte[] buffer1 = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, decodeBufferLen);
		byte[][] buffer2 = new byte[planes][];

		for (int i = 0; i < planes; i++)
		{
			buffer2[i] = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, decodeBufferLen / planes);
		}

		buffer = createRegionBuffer(rect.Clone());
		int bufferpos = 0;

		CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
		while (predecodedOffset < buflen)
		{
			if (cancelFlag.isCancelled())
			{
				throw new OperationInterruptedException("The operation has been interrupted.");
			}

			int currentBufferSize = 0;
			int row = predecodedOffset / rect.getWidth() + rect.getTop();
			if (row < this.firstRow)
			{
				if (this.cursor != null)
				{
					int[] pts = new int[] { predecodedOffset };
					this.cursor.decodePending(buflen, pts);
					predecodedOffset = pts[0];
					if (predecodedOffset == buflen)
					{
						continue;
					}
				}

				this.needsReset = true;
				continue;
			}

			boolean isExhausted = false;
			if (this.cursor != null)
			{
				currentBufferSize = this.cursor.getPosition();
				isExhausted = this.cursor.isAtEnd();
			}

			boolean cursorRecreated = false;
			if (this.needsReset || currentBufferSize == (this.expectedBytes * planes) && !isExhausted)
			{
				cursorRecreated = true;
				int ipos = this.strips[0].selectStrip(row);

				this.cursor = this.decodingImage.createConverter(this.sourceSettings, this.getColorSpaceParams(), this.rectangle.Clone());
				int nxtStripRows = ExtendedMath.min(this.decodingImage.getHeight() - ipos, _rowsPerStrip);
				this.expectedBytes = (nxtStripRows * _bytesPerRow) / planes;
				this.cursor.seek(ipos);
				needsReset = false;
				// Built with the row count of the newly selected strip, so a short last strip gets
				// a matching predictor.
				predictor = new Predictor(decodingImage.getInfo(), decodingImage.getWidth(), nxtStripRows);
			}

			int[] pts = new int[] { predecodedOffset };
			if (this.cursor != null)
			{
				this.cursor.decodePending(buflen, pts);
			}
			predecodedOffset = pts[0];

			if (predecodedOffset < buflen)
			{
				int[] planeBuffered = new int[planes];
				int[] unpredBytes = new int[planes];

				StyleState[] states = newStates(planes);

				int stripSize = ExtendedMath.min(this.cursor.getPosition() / planes + buffer2[0].length, expectedBytes) - (this.cursor.getPosition() / planes);

				for (int plane = 0; plane < planes; plane++)
				{
					if (cursorRecreated)
					{
						strips[plane].selectStrip(row);
					}

					// Binds the decoding image to this plane's reader before its bytes are
					// decoded.
					decodingImage.initialize(strips[plane]);
					// planes 1 and 2 are read with the predictor's length
					unpredBytes[plane] = (plane == 1 || plane == 2)
						? this.predictor.getPlaneSize()
						: stripSize;

					decodingImage.decodeBytes(buffer2[plane], unpredBytes[plane]).copyTo(states[plane]);
					planeBuffered[plane] = states[plane].getLevel();
				}

				// The first plane whose decoded level differs from its requested length marks the
				// corrupt plane, and that level limits the copy.
				boolean isAllPlanesHaveCorrectLength = true;
				int ii = 0;
				for (int i = 0; i < planes; i++)
				{
					if (planeBuffered[i] != unpredBytes[i])
					{
						ii = i;
						isAllPlanesHaveCorrectLength = false;
						break;
					}
				}
				int copySize = isAllPlanesHaveCorrectLength ? stripSize : planeBuffered[ii];

				// Planes 0 and any beyond 2 are used as decoded; planes 1 and 2 take the
				// predictor's output.
				byte[][] buffer3 = new byte[planes][];
				for (int plane = 0; plane < planes; plane++)
				{
					buffer3[plane] = (plane == 1 || plane == 2)
						? predictor.decodeBytes(buffer2[plane])
						: buffer2[plane];
				}

				// Sample i of plane j lands at i * planes + j, so 3 planes give p0 p1 p2 for each
				// sample.
				for (int i = 0; i < copySize; i++)
				{
					for (int j = 0; j < planes; j++)
					{
						buffer1[i * planes + j] = buffer3[j][i];
					}
				}

				int readed = planes * stripSize;
				pts[0] = predecodedOffset;
				cursor.decode(buffer1, readed, buflen, pts);
				predecodedOffset = pts[0];

				BufferUtils.copyBuffer(new ByteArrayBuffer(buffer1), 0L, new ByteArrayBuffer(buffer), bufferpos, readed);

				bufferpos += readed;
				if (!isAllPlanesHaveCorrectLength)
				{
					if (options == null || options.getDataRecoveryMode() == 0)
					{
						throw new CodedException(StringUtils.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}",
							new Object[] { Integer.valueOf(strips[ii].getCurrentStrip()), Integer.valueOf(ii), states[ii].getName() }));
					}
					// Rows up to the next strip of the corrupt plane are then skipped by the check
					// near the top of the loop.
					firstRow = strips[ii].nextStrip(row);
					needsReset = true;
				}
			}
		}

		return buffer;
	}

	/**
	 * A fresh StyleState for each plane on every pass, so levels from an earlier strip are not
	 * carried over.
	 */
	private static StyleState[] newStates(int count)
	{
		StyleState[] states = new StyleState[count];
		for (int i = 0; i < count; i++)
		{
			states[i] = new StyleState();
		}
		return states;
	}
}
