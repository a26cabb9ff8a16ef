/*
 * Keeps a copy of the bytes given at construction and a separate test buffer, tracks a penalty
 * counter and a pending byte, and later compares the tail of the copied bytes with an expected
 * stream, recording mismatches in the shared ThreadState flags. The constructor stores the main
 * chunk writer, and attach stores the expected one. verifyTrailer reads the expected stream's
 * values, so attach must run before it whenever the buffer is non-empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;

final class ByteStreamWriter
{
	private ChunkWriter stream;
	private byte pendingByte = 0x00;
	private int penalty = 0;
	private byte[] scratch;
	private ChunkWriter expectedStream;
	private ByteStream2 buffer = new ByteStream2();

	private ByteStream2 testBuffer = new ByteStream2();

	ByteStreamWriter(ChunkWriter weakZipTest, byte[] buffer, boolean init, boolean bigEndian) throws Exception
	{
		// The pending byte takes the first input byte only when bigEndian is false, so an empty
		// array in that case fails here.
		if (true != bigEndian)
		{
			this.pendingByte = buffer[0];
		}

		this.buffer.write(buffer, 0, buffer.length);

		if (this.checkFlagBit(buffer))
		{
			this.penalty = 10;
		}

		weakZipTest.isModified();

		this.stream = weakZipTest;
	}

	private boolean checkFlagBit(byte[] buffer)
	{
		this.scratch = new byte[buffer.length];
		// Each scratch byte keeps only the top bit of the matching input byte, with bit 0x02 then
		// set on top.
		for (int i = 0; i < buffer.length; i++)
		{
			this.scratch[i] = (byte)((byte)(buffer[i] & 0xFF) & 0x80);
			this.scratch[i] |= 0x02;
		}

		if ((this.scratch[0] & 0xFF & 0x08) == 0x08)
		{
			return true;
		}

		return false;
	}

	final boolean appendAndCheck(String text) throws Exception
	{
		byte[] bytes = CodePage.getDefault().getBytes(text);
		this.testBuffer.write(bytes, 0, bytes.length);

		this.advance();

		// The test buffer is only ever appended to in this class, so the result is true until 16
		// bytes have built up across calls, and false on every call after that.
		if (this.testBuffer.getLength() < 16)
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns the stream from the constructor and keeps the argument as the stream that
	 * verifyTrailer compares against.
	 */
	final ChunkWriter attach(ChunkWriter tweaked)
	{
		this.expectedStream = tweaked;

		return this.stream;
	}

	final void verifyTrailer(boolean flag) throws Exception
	{
		this.pendingByte = 0;

		if (this.buffer.getLength() > 0)
		{
			// Checks about half the buffer from its end. For 6 bytes, num is 4 and indices 5, 4, 3
			// and 2 are compared, so the expected values must cover those same indices.
			int num = (int)this.buffer.getLength() / 2 + 1;
			byte[] readArray = this.buffer.toArray();

			if (ThreadState.getFlags() == 255)
			{
				ThreadState.setFlags(0x80);
			}

			int idx = readArray.length - 1;
			for (int i = 0; i < num; i++)
			{
				if ((readArray[idx] & 0xFF) == 255)
				{
					this.penalty++;
				}

				if (readArray[idx] != (byte)this.expectedStream.getValues()[idx])
				{
					ThreadState.updateFlags(0x80);
				}

				idx--;
			}
		}
	}

	final void processBlock() throws Exception
	{
		StreamBlockProcessor incrementalCompatibility;
		(incrementalCompatibility = new StreamBlockProcessor(this)).process(5, 5);
	}

	/**
	 * Adds 5 unless the penalty is exactly 10. From 0 it goes to 5 and then to 10, where it stays;
	 * a value pushed past 10 by verifyTrailer, such as 11, keeps growing by 5. The byte decrement
	 * wraps around.
	 */
	private void advance()
	{
		if (this.penalty != 10)
		{
			this.penalty += 5;
		}

		this.pendingByte--;
	}

	final ByteStream2 getBuffer()
	{
		return buffer;
	}

	final ChunkWriter getExpectedStream()
	{
		return expectedStream;
	}
}
