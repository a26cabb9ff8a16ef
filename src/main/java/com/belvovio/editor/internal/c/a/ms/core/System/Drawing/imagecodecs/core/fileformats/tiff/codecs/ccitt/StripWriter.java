/*
 * Packs variable-length CCITT codes most-significant-bit first into a fixed byte buffer and passes
 * completed bytes to an IAdvancedBufferProcessor. bitCount holds the free bits left in the byte at
 * currentIndex, where 8 means that byte is untouched. Codes are combined into the buffer with OR,
 * so flushData clears the buffer after each hand-off. finishWriting passes only whole bytes, so a
 * trailing partial byte reaches the processor only if alignEncodingArray ran first.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.TiffUtils;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;

/**
 * <summary>
 * The strip writer helper. Provides functionality for writing CCITT encoded
 * data.
 * </summary>
 */
public class StripWriter extends StripDataContainer {
	private final IAdvancedBufferProcessor bufferProcessor;
	private final byte[] buffer;
	private final int bufferLength;
	private int bitCount = 8;

	public StripWriter(IAdvancedBufferProcessor advancedBufferProcessor, int bufferSize) {
		this.bufferProcessor = advancedBufferProcessor;
		this.buffer = BufferHelper.allocate(bufferSize);
		this.bufferLength = buffer.length;
	}

	/**
	 * Pads to a byte boundary by leaving the unused low bits at zero and moving to the next byte.
	 */
	public void alignEncodingArray() {
		if (this.bitCount != 8) {
			this.currentIndex++;
			this.bitCount = 8;
		}
	}

	public void finishWriting() {
		flushData();
		this.bufferProcessor.finishRow();
	}

	public void writeFaxEntry(CcittFaxEncode encode) {
		int codeLength = encode.getCodeLength();
		int codeValue = encode.getCodeValue();
		// Fills the current byte with the code's top bits while the code is longer than the free
		// space. Example: bitCount 3 and a 5-bit code puts codeValue >> 2 into the low 3 bits,
		// then the remaining 2 bits go into the top of the next byte, leaving bitCount 6.
		while (codeLength > this.bitCount) {
			this.buffer[currentIndex] = (byte) (this.buffer[currentIndex] & 0xFF
					| codeValue >> (codeLength - this.bitCount));
			codeLength -= this.bitCount;
			++this.currentIndex;
			this.bitCount = 8;
		}

		buffer[this.currentIndex] = (byte) (this.buffer[currentIndex] & 0xFF
				| (byte) ((codeValue & TiffUtils.Msbmask[codeLength]) << (this.bitCount - codeLength)) & 0xFF);

		this.bitCount -= codeLength;
		if (this.bitCount == 0) {
			this.currentIndex++;
			this.bitCount = 8;
		}

		// Flushes once fewer than 3 bytes of room remain after the current index.
		if (this.currentIndex + 3 > this.bufferLength) {
			flushData();
		}
	}

	private void flushData() {
		if (this.currentIndex > 0) {
			this.bufferProcessor.processBuffer(this.buffer, this.currentIndex);

			// A partial byte at currentIndex is not passed on; it is moved to index 0 so later
			// codes continue filling it.
			if (this.bitCount == 8) {
				ArrayHelper.clear(this.buffer, 0, this.buffer.length);
			} else {
				this.buffer[0] = this.buffer[this.currentIndex];
				ArrayHelper.clear(this.buffer, 1, this.buffer.length - 1);
			}

			this.currentIndex = 0;
		}
	}
}
