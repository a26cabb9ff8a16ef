/*
 * Packs bits into the caller's buffer, starting at index 0. setBit adds the current mask to the
 * pending byte. nextBit shifts the mask right, and after the lowest bit it stores the byte and
 * moves to the next index. flush stores a partly filled byte if any bits were advanced.
 */
package com.belvovio.editor.internal.binary;

/**
 * Writes single bits into a byte buffer, most significant bit first
 */
public class BitWriter
{
	private int currentByte;

	private int mask;

	private int position;

	private final byte[] buffer;

	public BitWriter(byte[] buffer)
	{
		this.buffer = buffer;

		this.reset();
	}

	public void setBit()
	{
		this.currentByte += this.mask & 0xFF;
	}

	public void nextBit()
	{
		if (isLastBit())
		{
			this.storeByte();
			this.seek(position + 1);
		}
		else
			this.mask >>= 1;
	}

	public void flush()
	{
		if (this.mask != 0x80)
			if (this.position < buffer.length)
				this.storeByte();
	}

	private void reset()
	{
		this.mask = 0x80;
		this.currentByte = 0;
	}

	private void storeByte()
	{
		this.buffer[position] = (byte)currentByte;
	}

	public int getPosition()
	{
		return this.position;
	}

	public void seek(int position)
	{
		// Flushes before resetting, so pending bits are written at the old position before the
		// index changes.
		this.flush();
		this.reset();
		this.position = position;
	}

	private boolean isLastBit()
	{
		return (this.mask == 1);
	}
}
