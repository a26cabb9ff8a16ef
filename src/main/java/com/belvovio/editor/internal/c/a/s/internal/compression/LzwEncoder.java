/*
 * Packs variable-width LZW codes, most significant bit first, into 255-byte blocks and writes each
 * full block to a ByteSink. On finish it writes the end code and flushes the partial block. It
 * then pads any leftover bits into one final byte, writes that, and passes d to consume. toCode
 * lowers each threshold the base class computes by one.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;

public class LzwEncoder extends LzwEncoderBase
{
	private final ByteSink bufferProcessor;

	private byte[] buffer = new byte[255];
	private int bitBuffer;
	private int bitCount;
	private byte bufferIndex;


	public LzwEncoder(ByteSink bufferProcessor, int tableBitsSize)
	{
		super(tableBitsSize, 2);

		if (bufferProcessor == null)
		{
			throw new ArgumentNullException("bufferProcessor");
		}
		this.bufferProcessor = bufferProcessor;
	}


	@Override
	public void finish(int d)
	{
		super.finish(d);

		writeCode(this.getEndCode());

		if ((((int)bufferIndex) & 0xFF) > 0)
		{
			this.flushBuffer(this.bufferIndex);
		}

		bufferIndex = 0;
		if (bitCount > 0)
		{
			// Leftover bits are left-aligned into one last byte; e.g. 3 bits 101 become 10100000.
			buffer[((int)(bufferIndex++)) & 0xFF] = ((byte)(bitBuffer << (8 - bitCount)));
		}
		bufferProcessor.write(buffer, ((int)bufferIndex) & 0xFF);
		bufferProcessor.consume(d);

		bitCount = 0;
		bufferIndex = 0;
		bitBuffer = 0;
	}

	@Override
	protected int toCode(int value)
	{
		// Lowers every threshold the base computes by one, e.g. 254 becomes 253 for 9-bit codes.
		return value - 1;
	}

	@Override
protected void writeCode(int code)
	{
		this.bitBuffer = ((this.bitBuffer << this.getCodeBits()) | code);
		this.bitCount += this.getCodeBits();

		while (this.bitCount >= 8)
		{
			// The byte cast keeps the 8 bits just below the remaining count, so higher bits
			// shifted out of bitBuffer are never emitted.
			this.buffer[((int)(this.bufferIndex++)) & 0xFF] = ((byte)(this.bitBuffer >> (this.bitCount - 8)));

			if ((((int)(this.bufferIndex)) & 0xFF) == this.buffer.length)
			{
				this.flushBuffer(this.bufferIndex);
				this.buffer = new byte[0xFF];
				this.bufferIndex = 0;
			}
			this.bitCount -= 8;
		}
	}

	private void flushBuffer(byte length)
	{
		bufferProcessor.write(buffer, ((int)length) & 0xFF);
	}
}
