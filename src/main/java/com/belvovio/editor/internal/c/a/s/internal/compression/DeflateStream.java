/*
 * Holds the buffers and counters of a deflate session and hands the compression work to a
 * ProgressCallback state object. The constructor builds that state with wrapping on and memLevel
 * 6, and throws on any nonzero code. initDeflate(memLevel, wrap) builds a new state. deflate and
 * end need a live state, and end drops it. flushPending moves bytes from the state's pending area
 * into outBuffer. readOutput copies from outputBuffer into a caller array and updates the Adler-32
 * checksum when the state asks for one.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.core.engine.runtime.internal.compression.Adler32;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadParamException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class DeflateStream
{
	ProgressCallback state;
	public byte[] outputBuffer;
	public int readPos;
	public int available;
	public long totalRead;
	public byte[] outBuffer;
	public int outPos;
	public int outRemaining;
	public long totalWritten;
	private long checksum;
	private int memLevel = 6;

	public final long getChecksum()
	{
		return this.checksum;
	}

	public final void setChecksum(long value)
	{
		this.checksum = value;
	}

	public final int getMemLevel()
	{
		return this.memLevel;
	}

	public final void setMemLevel(int value)
	{
		this.memLevel = value;
	}

	public int windowBits = 15; // log2(windowSize)
	public int strategy = 0;

	public DeflateStream()
	{
		int i = this.initDeflate();
		if (i != 0)
		{
			// Error - cannot initialize for deflate.
			throw new XmpBadParamException("Cannot initialize for deflate.");
		}
	}

	private int initDeflate()
	{
		return this.createState(true);
	}

	public final int initDeflate(int memLevel, boolean wrap)
	{
		this.setMemLevel(memLevel);
		return this.createState(wrap);
	}

	/**
	 * Each call creates a new state object, so calling it again discards the previous one and
	 * whatever it held.
	 */
	private int createState(boolean wrap)
	{
		this.state = new ProgressCallback();
		this.state.init(wrap);
		return this.state.initialize(this, this.getMemLevel());
	}

	public final int deflate(boolean flush)
	{
		if (this.state == null)
		{
			// Error - no state.
			throw new XmpBadParamException("No Deflate State!");
		}
		return this.state.deflate(flush);
	}

	public final int end()
	{
		if (this.state == null)
		{
			// Error - no state.
			throw new XmpBadParamException("No Deflate State!");
		}
		int result = this.state.finish();
		// Clearing the state makes later deflate or end calls throw until initDeflate runs again.
		this.state = null;
		return result;
	}

	final void flushPending()
	{
		int len = this.state.pendingCount();

		// Copies at most outRemaining bytes; e.g. 10 pending with room for 4 copies 4, leaving 6
		// pending from pendingStart + 4.
		if (len > this.outRemaining)
		{
			len = this.outRemaining;
		}
		if (len == 0)
		{
			return;
		}

		// Rejects a start or end beyond either array before copying.
		if (this.state.pending().length <= this.state.pendingStart() || this.outBuffer.length <= this.outPos || this.state
				.pending().length < (this.state.pendingStart() + len) || this.outBuffer.length < (this.outPos + len))
		{
			throw new XmpBadParamException(StringHelper.format("Invalid State. (pending.Length={0}, pendingCount={1})", new Object[] { this.state.pending().length, this.state.pendingCount() }));
		}

		System.arraycopy(this.state.pending(), this.state.pendingStart(), this.outBuffer, this.outPos, len);

		this.outPos += len;
		this.totalWritten += len;
		this.outRemaining -= len;
		this.state.setPendingCount(this.state.pendingCount() - len);
		// Once the pending area is empty, its start resets to 0 so the next fill begins at the
		// front.
		if (this.state.pendingCount() == 0)
		{
			this.state.setPendingStart(0);
		}
		else
		{
			this.state.setPendingStart(this.state.pendingStart() + len);
		}
	}

	final int readOutput(byte[] outbuffer, int sp, int outputOffset)
	{
		int len = this.available;

		// outputOffset caps the length here; e.g. available 100 and outputOffset 30 copies 30 and
		// leaves 70 available.
		if (len > outputOffset)
		{
			len = outputOffset;
		}
		if (len == 0)
		{
			return 0;
		}

		this.available -= len;

		// The checksum covers the same readPos range that is then copied, and is kept to 32 bits.
		if (this.state.usesChecksum())
		{
			this.setChecksum(Adler32.update(this.getChecksum() & 0xFFFFFFFFL, this.outputBuffer,
					this.readPos, len) & 0xFFFFFFFFL);
		}
		System.arraycopy(this.outputBuffer, this.readPos, outbuffer, sp, len);
		this.readPos += len;
		this.totalRead += len;
		return len;
	}
}
