/*
 * Supplies the base decoder with codes read from length-prefixed sub-blocks in a SubStream.
 * readBits pulls whole bytes into a bit buffer, least significant bit first, loads a new block
 * whenever the current one is used up, and returns the low currentBits bits. The base decoder
 * calls readCode for the first code; if that code is not the clear code, the bit position moves
 * back to one bit past where the read began and the read is tried again. Failures come back as a
 * Descriptor with enabled false and a message.
 */
package com.belvovio.editor.internal.c.a.s.internal.lzw;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Descriptor;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;

public class LzwStreamDecoder extends LzwDecoderBase {
	
	private final int headerSize;
	private final SubStream stream;
	private byte[] block;
	private int bitBuffer;
	private int bitCount;
	private int blockPos;
	private int codeMask;
	private int blockLength; // Last block size
	private int savedBuffer;
	private int savedBitCount;

	public LzwStreamDecoder(SubStream streamContainer, int tableBitsSize) {
		this(streamContainer, tableBitsSize, 0, 1);
	}

	protected LzwStreamDecoder(SubStream streamContainer, int tableBitsSize, int earlyChange, int headerSize) {
		super(tableBitsSize, earlyChange);

		if (streamContainer == null) {
			throw new ArgumentNullException("streamContainer");
		}

		this.stream = streamContainer;
		this.headerSize = headerSize;
		this.block = new byte[255 + this.headerSize];

		this.codeMask = (1 << this.getCurrentBits()) - 1;
		this.blockLength = headerSize;
		// Setting blockPos equal to blockLength makes the first readBits load a block before it
		// uses any bytes.
		this.blockPos = headerSize; // Force read block
	}
	
	@Override
	protected Descriptor readBits() {
		Descriptor result = new Descriptor();
		result.enabled = true;
		int data = this.getEndCode();

		while (this.bitCount < this.getCurrentBits()) {
			if (this.blockPos < this.blockLength) {
				this.bitBuffer |= (this.block[this.blockPos++] & 0xff) << this.bitCount;
				this.bitCount += 8;
			} else {
				Descriptor res = this.readBlock().copy();
				if (res.enabled) {
					this.blockLength = res.index;
					// A zero-length block ends the data: the loop stops, and because blockLength
					// is not positive the end code is returned.
					if (this.blockLength <= 0) {
						break;
					}
					this.blockLength += this.headerSize;
					this.blockPos = headerSize;
				} else {
					return res;
				}
			}
		}

		if (this.blockLength > 0) {
			data = this.bitBuffer & codeMask;
			// The buffer and bit count from before this read are kept so that rewind can restart
			// one bit later.
			savedBuffer = bitBuffer;
			bitBuffer >>= (this.getCurrentBits());
			savedBitCount = this.bitCount;
			this.bitCount -= (this.getCurrentBits());
		}

		result.index = data;
		return result;
	}
	
	@Override
	protected Descriptor readCode() {
		Descriptor result = readBits().copy();
		if (this.blockLength == 0 || !result.enabled || result.index == this.getClearCode()) {
			return result;
		} else {
			// The first code is not the clear code: step back one bit and read again.
			this.rewind();
			return this.readCode();
		}
	}

	protected void rewind() {
		this.bitBuffer = this.savedBuffer;
		// Example: with a saved count of 12, the count becomes 11 and the lowest saved bit is
		// dropped, so the next code starts one bit further on.
		this.bitBuffer >>= 1;
		this.bitCount = this.savedBitCount;
		--this.bitCount;
	}
	
	@Override
	protected void onReset() {
		this.codeMask = (1 << this.getCurrentBits()) - 1;
	}

	protected Descriptor readBlock() {
		Descriptor result = new Descriptor();
		result.enabled = false;

		if (this.stream.read(this.block, 0, 1) != 1) {
			result.label = "Unexpected end of stream. Cannot decompress data.";
		} else {
			int length = this.block[0] & 0xff;
			if (this.stream.read(this.block, 1, length) == length) {
				result.enabled = true;
				result.index = length;
			} else {
				result.label = "Unexpected end of stream. Cannot decompress data.";
			}
		}
		return result;
	}
	
}
