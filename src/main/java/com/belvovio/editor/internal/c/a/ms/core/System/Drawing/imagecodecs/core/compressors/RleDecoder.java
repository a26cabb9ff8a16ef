package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Groups single decoding functionality for data compressed using RLE algorithm.
 */
public class RleDecoder {
	/**
	 * Encoding type for data left from previous literal or replicate packs.
	 */
	private int leftEncodingType;
	/**
	 * Literal entries left from last full-compressed buffer.
	 */
	private byte[] literalsLeft;
	/**
	 * Replicate value left from last full-compressed buffer.
	 */
	private byte replicateLeft;
	/**
	 * The amount of bytes left to output for this replicate value.
	 */
	private int replicateCountLeft;

	private final StreamContainer streamContainer;
	
	/**
	 * Number of bytes left to read.
	 */
	private long compressedBytesCount;

	private final byte[] buffer;

	private int bufferLength;
	
	/**
	 * Index of current value inside the buffer.
	 */
	private int bufferIndex;

	/**
	 * Offset for left literal entries from last full-compressed buffer.
	 */
	private int literalsIndex;
	
	private long position;

	/**
	 * Initializes a new instance of the RleDecoder class.
	 */
	public RleDecoder(StreamContainer streamContainer, long bytesCount) {
		this.leftEncodingType = RleEncodingType.Unknown;

		this.streamContainer = streamContainer;
		this.compressedBytesCount = bytesCount;
		// The first chunk is read up front. position records where the next read must start,
		// because fillBuffer seeks there before every read.
		this.buffer = BufferHelper.allocate(bytesCount);
		this.bufferLength = this.streamContainer.read(buffer);
		this.position = this.streamContainer.getPosition();
	}

	/**
	 * Decodes the loaded RLE data.
	 * 
	 * @param result
	 *            Buffer to store decoded data.
	 * @return The index after the last decoded byte.
	 */
	public int decode(byte[] result, int offset, int length) {
		// length is an exclusive end index into result, not a count, and it is clamped to
		// result.length.
		length = msMath.min(length, result.length);
		// A one-element array lets fillLeftValues move the write offset forward.
		int[] start = {offset};
		this.fillLeftValues(result, start, length);
		offset = start[0];

		// If leftover values from the last call did not all fit, no new packs are read in this
		// call.
		if (this.leftEncodingType == RleEncodingType.Unknown) {
			int countToEnd;
			// Decoding stops when the output range is full. If the first read returned nothing, no
			// packs are decoded at all.
			while ((offset < length) && (bufferLength > 0)) {
				if (this.bufferIndex == this.bufferLength) {
					this.fillBuffer();
				}

				byte control = this.buffer[this.bufferIndex++];
				if (Operators.castToInt32(control, 6) > 127) // replicate
				{
					// Control 0xFF gives 2 repeats and 0x81 gives 128.
					int count = 257 - Operators.castToInt32(control, 6); // count is not zero here
					if (this.bufferIndex == this.bufferLength) {
						this.fillBuffer();
					}

					byte toReplicate = this.buffer[this.bufferIndex++];

					countToEnd = msMath.min(count, (length - offset));
					for (int i = 0; i < countToEnd; i++) {
						result[offset++] = toReplicate;
					}

					count -= countToEnd;
					// Repeats that do not fit are kept and written first on the next call.
					if (count > 0) // there are some bytes left not fitted into result bytes.
					{
						// Set in replication values left state.
						this.replicateLeft = toReplicate;
						this.replicateCountLeft = count;
						this.leftEncodingType = RleEncodingType.Replicate;

						break;
					}
				} else // literal
				{
					// Control 0 gives 1 literal and 127 gives 128.
					int count = Operators.castToInt32(control, 6) + 1; // actual expected number of literals
					int literalsLeftIndex = 0;

					while (count > 0) {
						if (this.bufferIndex == this.bufferLength) {
							this.fillBuffer();
						}

						countToEnd = msMath.min(bufferLength - bufferIndex, count);

						countToEnd = msMath.min(countToEnd, (length - offset));
						for (int i = 0; i < countToEnd; i++) {
							result[offset++] = this.buffer[this.bufferIndex++];
						}

						count -= countToEnd;
						if (count > 0) {
							// Once the output is full, the rest of the literal pack is copied into
							// literalsLeft, refilling the buffer as needed. literalsLeftIndex
							// stays above 0 across refills, so the array is created only once.
							if (length == offset) {
								if (literalsLeftIndex == 0) {
									// Init literals left.
									this.literalsLeft = new byte[count];
									this.literalsIndex = 0;
									this.leftEncodingType = RleEncodingType.Literal;
								}

								countToEnd = msMath.min(bufferLength - bufferIndex, count);
								for (int k = 0; k < countToEnd; k++) {
									this.literalsLeft[literalsLeftIndex++] = this.buffer[this.bufferIndex++];
								}

								count -= countToEnd;
							}
						}
					}
				}
			}
		}
		
		// The caller detects a full output range by comparing the returned index with its end
		// index.
		return offset;
	}

	/**
	 * Leftover literals or repeats from an earlier call are written before any new pack is read.
	 * The state goes back to Unknown only after they are used up.
	 */
	private void fillLeftValues(byte[] destImage, int[] startIndex, int length) {
		// Fill in values left from the previous call.
		int valCount;
		if (this.leftEncodingType == RleEncodingType.Literal) {
			valCount = msMath.min(length - startIndex[0], this.literalsLeft.length - this.literalsIndex);

			for (int i = 0; i < valCount; i++) {
				destImage[startIndex[0]++] = this.literalsLeft[this.literalsIndex++];
			}

			// Check if these values were the last ones.
			if (this.literalsLeft.length - this.literalsIndex == 0) {
				this.leftEncodingType = RleEncodingType.Unknown;
				this.literalsLeft = null;
			}
		} 
		else 
		{
			if (this.leftEncodingType == RleEncodingType.Replicate) {
				valCount = msMath.min(length - startIndex[0], this.replicateCountLeft);

				for (int i = 0; i < valCount; i++) {
					destImage[startIndex[0]++] = this.replicateLeft;
				}

				this.replicateCountLeft -= valCount;

				// Make sure that replication values were really exhausted.
				if (this.replicateCountLeft == 0) {
					this.leftEncodingType = RleEncodingType.Unknown;
				}
			}
		}
	}

	/**
	 * compressedBytesCount is reduced by the chunk already read, so reading past the compressed
	 * size throws instead of running over into following data.
	 */
	private void fillBuffer() {
		this.compressedBytesCount -= this.bufferLength;
		long bytesLimit = msMath.min(this.compressedBytesCount, Array.boxing(this.buffer).getLongLength());
		if (bytesLimit <= 0) {
			throw new InvalidOperationException(
					"RleCompressorException: The stream has no more data. Possibly the passed data is corrupt.");
		}

		this.bufferIndex = 0;
		// Seeking to the saved position keeps reads correct even if the shared stream was moved
		// between calls.
		this.streamContainer.setPosition(this.position);
		this.bufferLength = this.streamContainer.read(this.buffer, 0, (int) bytesLimit);
		this.position += this.bufferLength;

		// A short read counts as corrupt data.
		if (this.bufferLength != bytesLimit) {
			throw new InvalidOperationException(
					"RleCompressorException: Read incorrect bytes count. Probably the data is corrupt.");
		}
	}
}
