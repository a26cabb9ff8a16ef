package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IBufferProcessor;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Groups single encoding functionality for data compressed using RLE algorithm.
 */
public class RleEncoder {
	/** Helper table for data caching. */
	private final byte[] cacheData;

	/** Helper table for storing length of each strip compressed using RLE. */
	private final byte[] rleTable;

	/**
	 * Always even, so two-byte row entries never get split across a flush.
	 */
	private final int rleTableLength;

	/** The previous control code index. */
	private int previousControlCodeIndex;

	/** The previous color. */
	private byte previousColor;

	/** The previous color hits. */
	private int previousColorHits;

	/** A flag which says if previous color was loaded. */
	private boolean hasPreviousColor;

	private int encoding;

	/** The current x. */
	private int currentX;

	/** The current y. */
	private int currentY;

	private int startIndex;

	/** The row width. */
	private final int rowWidth;

	private final int height;

	/**
	 * Encoded bytes for current row.
	 */
	private int encodedBytes;

	/** The cache data index. */
	private int cacheDataIndex;

	/** The rle table index. */
	private int rleTableIndex;

	/** The rle table total size. */
	private int rleTableTotalSize;

	/** The has start x. */
	private boolean hasStartX;

	/** Buffer processor for rle table. */
	private final IBufferProcessor rleBufferProcessor;

	/** Buffer processor for data. */
	private final IBufferProcessor dataBufferProcessor;

	/**
	 * Initializes a new instance of the RleEncoder class.
	 * 
	 * @param cacheSize
	 *            Buffer size.
	 * @param rowWidth
	 *            Width of a single row in bytes.
	 * @param height
	 *            Height of image.
	 * @param rleTableSize
	 *            RLE table size.
	 * @param dataBufferProcessor
	 *            Processor of data. Used as callback to deliver data to external code.
	 * @param rleBufferProcessor
	 *            RLE table buffer processor. Used as callback to deliver data to external code.
	 */
	public RleEncoder(long cacheSize, int rowWidth, int height, int rleTableSize,
			IBufferProcessor dataBufferProcessor, IBufferProcessor rleBufferProcessor) {
		// -1 means there is no pack that a following pack may be merged into.
		this.previousControlCodeIndex = -1;
		this.encoding = RleEncodingType.Unknown;

		if (rowWidth <= 0) {
			throw new ArgumentOutOfRangeException("rowWidth",
					"Incorrect row width specified. Expected positive number.");
		}

		if (dataBufferProcessor == null) {
			throw new ArgumentNullException("dataBufferProcessor");
		}

		if (rleBufferProcessor == null) {
			throw new ArgumentNullException("rleBufferProcessor");
		}

		this.height = height;
		this.dataBufferProcessor = dataBufferProcessor;
		this.rleBufferProcessor = rleBufferProcessor;

		this.rowWidth = rowWidth;
		this.rleTableTotalSize = rleTableSize;
		// This static flag affects every encoder created after it is set. It allocates exact sizes
		// and skips both minimum-size checks.
		if (skipBufferAllocation) {
			this.cacheData = new byte[(int) cacheSize];
			this.rleTable = new byte[rleTableSize * 2];
			this.rleTableLength = this.rleTable.length;
		} else {
			// Allocate data cache buffer.
			this.cacheData = BufferHelper.allocate(cacheSize);

			// For example, rowWidth 10 needs a cache of at least 11 bytes, and rowWidth 500 needs
			// at least 128.
			int minCache = msMath.min(128, rowWidth + 1);
			if (this.cacheData.length < minCache) {
				throw new InvalidOperationException(
						"RleCompressorException: Cannot continue execution. The buffer allocated for data cache is too small to continue.");
			}

			this.rleTable = BufferHelper.allocate(rleTableSize * 2);

			// Rounded down to an even byte count so that whole 16-bit entries fit.
			this.rleTableLength = (this.rleTable.length / 2) * 2;

			if (this.rleTableLength == 0) {
				throw new InvalidOperationException(
						"RleCompressorException: Cannot continue execution. The buffer allocated for rle table cache is too small to continue.");
			}
		}
	}

	/** The skip buffer allocation. */
	private static boolean skipBufferAllocation;

	/**
	 * Gets a value indicating whether to skip internal buffer allocation.
	 * 
	 * @return true if skip buffer allocation; otherwise, false.
	 */
	public static boolean getSkipBufferAllocation() {
		return skipBufferAllocation;
	}

	public static void setSkipBufferAllocation(boolean value) {
		skipBufferAllocation = value;
	}

	/**
	 * Gets current data buffer processor.
	 * 
	 * @return The current data buffer processor.
	 */
	public IBufferProcessor getDataBufferProcessor() {
		return this.dataBufferProcessor;
	}

	/**
	 * Gets current rle table buffer processor.
	 * 
	 * @return The current rle table buffer processor.
	 */
	public IBufferProcessor getRleBufferProcessor() {
		return this.rleBufferProcessor;
	}

	/**
	 * Gets the extreme value of bytes per row.
	 * 
	 * @param bytesPerSample
	 *            Bytes per item.
	 * @param rowWidth
	 *            Number of columns in the image (width).
	 * @return Maximal expected number of bytes per row.
	 */
	public static int getMaxBytesPerRow(int bytesPerSample, int rowWidth) {
		// Worst case is twice the raw size. For example, 1 byte per sample and width 100 gives
		// 200.
		return 2 * bytesPerSample * rowWidth;
	}

	/**
	 * Encodes the specified data part.
	 * 
	 * @param sourceData
	 *            The source data to be encoded.
	 * @param offset
	 *            The beginning of data part which will be encoded.
	 * @param dataEnd
	 *            Data end. Irrelevant data should not be included in the given interval.
	 */
	public void encode(byte[] sourceData, int offset, int dataEnd) {
		// Input may arrive in pieces of any size. Row position, run state and cache contents carry
		// over between calls, while startIndex always refers to the current sourceData. A pack
		// still open when the data runs out is flushed at the end of the call, so no pack spans
		// two arrays.
		if (sourceData == null) {
			throw new ArgumentNullException("data");
		}

		int dataLeft = dataEnd - offset;

		if (dataLeft <= 0) {
			throw new ArgumentOutOfRangeException("data",
					"Expected nonzero length. The combination of dataEnd and offset gives negative length value.");
		}

		if (offset >= sourceData.length || offset < 0) {
			throw new ArgumentOutOfRangeException("offset", "Expected offset inside the data.");
		}

		if (dataEnd > sourceData.length) {
			throw new ArgumentOutOfRangeException("dataEnd",
					"Data end is the last non-inclusive ending byte. Expected maximal value equal to data.Length.");
		}

		while (dataEnd - offset > 0) // a row may end inside the data, so check if data is exhausted each iteration
		{
			if (this.hasStartX == false) {
				this.startIndex = offset;
				this.hasStartX = true;
			}

			// The first byte of a row only seeds previousColor and counts toward currentX.
			if (this.hasPreviousColor == false) {
				this.previousColor = sourceData[offset++];
				this.hasPreviousColor = true;
				this.currentX++;
			}

			// Position can be increased only if there is more items in row.
			int countToEnd = msMath.min(dataEnd - offset, this.rowWidth - this.currentX);
			for (int i = 0; i < countToEnd; i++) {
				byte color = sourceData[offset++];
				if (previousColor == color) {
					previousColorHits++;
					// The third equal byte in a row (hits == 2) switches to replicate mode. For
					// example, with A B C C C at 0..4, offset is 5. The literal pack gets 0..2 (A
					// B C) and the run starts at index 3.
					if (previousColorHits >= 2 && encoding != RleEncodingType.Replicate) {
						if (encoding == RleEncodingType.Literal) {
							// In case of one byte - it doesn't make sense to encode it in
							// replicate pack, so we skip it and return as part of literal pack.
							int endIndex = offset - 3;
							int bytesEncoded = this.encodeLiteralPack(sourceData, this.startIndex, endIndex);
							encodedBytes += bytesEncoded;
							dataLeft -= offset - this.startIndex - 2;
							this.startIndex = offset - 2;
						}

						encoding = RleEncodingType.Replicate;
					}
				} else {
					previousColorHits = 0;
					if (encoding == RleEncodingType.Replicate) {
						// offset is already past the new differing byte, so the run covers
						// startIndex..offset-2. Continuing the example, a D at index 5 gives a run
						// length of 6-3-1 = 2, and the next pack starts at the D.
						int bytesEncoded = this.encodeReplicatePack(sourceData[offset - 2], offset - this.startIndex - 1);
						encodedBytes = encodedBytes + bytesEncoded;
						dataLeft = dataLeft - (offset - this.startIndex - 1);
						this.startIndex = offset - 1;
						encoding = RleEncodingType.Unknown;
					} else {
						encoding = RleEncodingType.Literal;
					}
				}

				previousColor = color;
			}

			currentX += countToEnd;

			// Row is at its end or the data is exhausted.
			if (this.currentX == this.rowWidth || ((offset == dataEnd) && (dataLeft > 0))) {
				// Flush the pending pack and reset encoding type.
				int bytesEncoded;

				if (encoding == RleEncodingType.Unknown || encoding == RleEncodingType.Literal) {
					bytesEncoded = this.encodeLiteralPack(sourceData, this.startIndex, offset - 1);
				} else {
					bytesEncoded = this.encodeReplicatePack(sourceData[offset - 1], offset - this.startIndex);
				}

				encoding = RleEncodingType.Unknown;
				dataLeft = dataLeft - (offset - this.startIndex);
				encodedBytes = encodedBytes + bytesEncoded;
				this.hasStartX = false;

				// We should restore the state of a row.
				if (this.currentX == this.rowWidth) {
					// The packing is reset to default values cause of item packing in-between
					// rows is not allowed.
					previousColorHits = 0;
					previousControlCodeIndex = -1;
					hasPreviousColor = false; // Reset
					this.currentX = 0;

					// Store encoded bytes count for current row.
					ByteConverter.writeBigEndianBytesInt16((short) encodedBytes, rleTable, rleTableIndex);
					rleTableIndex += 2;
					rleTableTotalSize--;
					encodedBytes = 0; // Reset

					// Found end of the row.
					// Check if there are bytes in rle table left for processing.
					if ((rleTableIndex == rleTableLength) || (rleTableTotalSize == 0)) {
						rleBufferProcessor.processBuffer(this.rleTable, rleTableIndex);

						rleTableIndex = 0;
					}

					currentY++;

					// Found end of the image.
					// Check if there are some bytes left for processing.
					if (currentY == height) {
						currentY = 0;
						dataBufferProcessor.processBuffer(this.cacheData, this.cacheDataIndex);
						this.cacheDataIndex = 0;
					}
				}
			}
		}
	}

	/**
	 * Writes replicate pack into cache.
	 * 
	 * @param value
	 *            Value to be replicated.
	 * @param numberOfBytes
	 *            Number of times to repeat the value.
	 * @return Number of written bytes.
	 */
	private int encodeReplicatePack(byte value, int numberOfBytes) {
		// Extend the previous replicate pack if it repeats the same value.
		if (previousControlCodeIndex >= 0 && cacheData[previousControlCodeIndex + 1] == value) {
			byte control = (byte) (~cacheData[previousControlCodeIndex]);

			if (Operators.castToInt32(control, 6) < 127) {
				control = (byte) msMath.min(control + numberOfBytes, 127);
				numberOfBytes -= (control - ((byte) (~cacheData[previousControlCodeIndex])));

				cacheData[previousControlCodeIndex] = (byte) ~control;
			}
		}

		int bytesEncoded = 0;
		// Each replicate pack uses 2 bytes for up to 128 repeats. For example, 300 repeats gives
		// packs of 128, 128 and 44, which is 6 bytes.
		int cachedBytesToWrite = ((numberOfBytes + 127) / 128) * 2;
		int freeCacheBytes = msMath.min(cacheData.length - cacheDataIndex, cachedBytesToWrite);

		int availableRepeats;
		while (numberOfBytes > 0) {
			availableRepeats = freeCacheBytes / 2;

			for (int i = 0; i < availableRepeats; i++) {
				int packLength = msMath.min(128, numberOfBytes);
				previousControlCodeIndex = cacheDataIndex;
				// The control byte is -(n-1). 128 repeats give -127 (0x81) and 2 give -1 (0xFF),
				// matching the decoder's 257 - control.
				cacheData[cacheDataIndex++] = (byte) (-(packLength - 1));
				cacheData[cacheDataIndex++] = value;

				numberOfBytes -= packLength;
			}

			bytesEncoded += availableRepeats * 2;

			if (numberOfBytes > 0) {
				cachedBytesToWrite -= (availableRepeats * 2);
				// When the cache fills partway through a run, it is delivered and merging is
				// disabled, because the previous pack is no longer in the cache.
				dataBufferProcessor.processBuffer(this.cacheData, this.cacheDataIndex);
				cacheDataIndex = 0;
				previousControlCodeIndex = -1;
				freeCacheBytes = msMath.min(this.cacheData.length, cachedBytesToWrite);
			}
		}

		// Counts only the bytes added to the cache.
		return bytesEncoded;
	}

	/**
	 * Writes literal pack into cache.
	 * 
	 * @param data
	 *            Data to be written.
	 * @param startIndex
	 *            Start index of the data.
	 * @param endIndex
	 *            End index of data.
	 * @return Number of written bytes.
	 */
	private int encodeLiteralPack(byte[] data, int startIndex, int endIndex)
	{
		int bytesEncoded = 0;
		// endIndex is inclusive.
		int numberOfBytes = endIndex - startIndex + 1;

		// Add bytes to shorter literal pack if a previous pack is less than 128 bytes.
		if (previousControlCodeIndex >= 0 && Operators.castToInt32(cacheData[previousControlCodeIndex], 6) < 127)
		{
			byte initialControl = cacheData[previousControlCodeIndex];
			int writableBytes = cacheData.length - cacheDataIndex;
			byte newControl = (byte) msMath.min(initialControl + numberOfBytes, 127);
			int countToWrite = newControl - ((byte) (initialControl));

			// When there is not enough room, the bytes before the pack are delivered and the pack
			// is moved to index 0 so it can keep growing. For example, control 4 moves 6 bytes and
			// sets cacheDataIndex to 6.
			if (writableBytes < countToWrite) 
			{
				// Deliver the data preceding the previous pack.
				dataBufferProcessor.processBuffer(this.cacheData, previousControlCodeIndex);

				// Move existing pack to the top of cache buffer.
				for (int i = 0; i <= ((byte) (initialControl)) + 1; i++)
				{
					this.cacheData[i] = this.cacheData[previousControlCodeIndex + i];
				}

				// Make sure next data is written after last literal pack.
				this.cacheDataIndex = ((byte) (initialControl)) + 2;
				previousControlCodeIndex = 0;
			}

			for (int i = 0; i < countToWrite; i++) 
			{
				this.cacheData[this.cacheDataIndex++] = data[startIndex++];
			}

			bytesEncoded += countToWrite;
			this.cacheData[previousControlCodeIndex] = newControl;
			// The rest of the input that did not fit into the extended pack continues as new
			// packs.
			numberOfBytes = ((endIndex - startIndex) + 1);
		}

		// Continue encoding as regular literal pack.
		while (numberOfBytes > 0) 
		{
			int packLength = msMath.min(128, numberOfBytes);
			// The control byte and the whole pack must fit together. Otherwise the cache is
			// delivered and the pack is started again at index 0.
			if ((packLength + 1) <= (this.cacheData.length - this.cacheDataIndex)) 
			{
				previousControlCodeIndex = this.cacheDataIndex;
				// The control byte is 0..127 for 1..128 literals.
				this.cacheData[this.cacheDataIndex++] = (byte) (packLength - 1);

				for (int i = 0; i < packLength; i++) 
				{
					this.cacheData[this.cacheDataIndex++] = data[startIndex++];
				}

				numberOfBytes -= packLength;

				bytesEncoded += packLength + 1;
			} 
			else
			{
				dataBufferProcessor.processBuffer(this.cacheData, this.cacheDataIndex);
				this.cacheDataIndex = 0;
				previousControlCodeIndex = -1;
			}
		}

		return bytesEncoded;
	}
}
