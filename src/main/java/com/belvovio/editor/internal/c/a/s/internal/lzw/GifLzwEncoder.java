/*
 * Packs the LZW codes produced by the base encoder into length-prefixed sub-blocks of up to 255
 * data bytes. emitCode masks each code to the current width and appends it to an int bit buffer,
 * least significant bit first, moving whole bytes into the block after its header and handing each
 * full block to the processor. flushCode must come last: it emits the pending prefix and the end
 * code, writes out the remaining bytes and any partial byte, then a zero-length block.
 */
package com.belvovio.editor.internal.c.a.s.internal.lzw;

import com.belvovio.editor.internal.c.a.s.internal.pixels.IntHandler;

public class GifLzwEncoder extends LzwEncoderBase {
	
	private int headerSize = 1;
	private final int blockLimit;
	private final byte[] block;
	private int bitBuffer;
	private int bitCount;
	private int blockPos;
	private int codeMask;

	/**
	 * Initializes a new instance of the {@link GifLzwEncoder} class.
	 *
	 * @param bufferProcessor The buffer processor that the encoded data is written to.
	 * @param tableBitsSize Size of the codes' table to be used for encoding. Must be >= 1 and <= 8.
	 */
	public GifLzwEncoder(IntHandler bufferProcessor, int tableBitsSize) {
		this(bufferProcessor, tableBitsSize, 1, 0);
	}

	protected GifLzwEncoder(IntHandler bufferProcessor, int pixelsBitsSize, int headerSize, int earlyChange) {
		super(bufferProcessor, pixelsBitsSize, earlyChange);

		this.headerSize = headerSize;
		this.block = new byte[255 + this.headerSize];
		this.blockPos = this.headerSize;
		this.blockLimit = block.length;
		// The width here is codeBits + 1, for example 9 bits for tableBitsSize 8, which gives mask
		// 0x1FF; onReset keeps the mask in step with later widths.
		this.codeMask = (1 << getCurrentBits()) - 1;
	}

	@Override
	public void flushCode(int prefix) {
		super.flushCode(prefix);


		this.emitCode(this.getEndCode());

		if (blockPos != headerSize) {
			if (bitCount != 0) {
				if (blockPos < blockLimit) {
					block[blockPos++] = (byte) (bitBuffer & 0xff);
					flushBlock(blockPos - headerSize);
				} else {
					flushBlock(blockPos - headerSize);
					this.flushBits();
				}
			} else {
				flushBlock(blockPos - headerSize);
			}
		} else {
			if (bitCount != 0) {
				this.flushBits();
			}
		}

		this.writeTerminator();

		IntHandler bufferWriter = this.getProcessor();
		bufferWriter.setIndex(prefix);
	}
	
	@Override
	protected void emitCode(int code) {
		int v = this.codeMask & code;
		// Example: a 9-bit code with 3 bits pending lands at bits 3 to 11 and bitCount becomes 12,
		// so the loop moves out one byte and leaves 4 bits.
		this.bitBuffer |= (v << this.bitCount);
		this.bitCount += this.getCurrentBits();

		while (this.bitCount >= 8) {
			if (this.blockPos < this.blockLimit) {
				this.block[this.blockPos++] = (byte) (this.bitBuffer & 0xff);
				this.bitBuffer >>= 8;
				this.bitCount -= 8;
			} else {
				this.flushBlock(this.blockPos - this.headerSize);
				this.blockPos = headerSize;
			}
		}
	}
	
	@Override
	protected void onReset() {
		this.codeMask = (1 << this.getCurrentBits()) - 1;
		super.onReset();
	}

	protected void flushBlock(int size) {
		// The first header byte holds the data length, so the processor receives size data bytes
		// plus that one length byte.
		this.block[0] = (byte)size;
		
		IntHandler porcessor = getProcessor();
		porcessor.onBytes(this.block, size + 1);
	}

	// Writes a zero-length block.
	protected void writeTerminator() {
		IntHandler bufferWriter = getProcessor();
		bufferWriter.onBytes(new byte[1], 1);
	}

	private void flushBits() {
		
		byte[] data;
		if (headerSize > 0) {
			data = new byte[] { 1, (byte)(this.bitBuffer & 0xff) };
		} else {
			data = new byte[] { (byte)(this.bitBuffer & 0xff) };
		}

		IntHandler bufferWriter = getProcessor();
		bufferWriter.onBytes(data, data.length);
	}
	
}
