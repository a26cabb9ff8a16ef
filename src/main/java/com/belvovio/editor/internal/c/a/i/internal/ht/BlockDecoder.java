package com.belvovio.editor.internal.c.a.i.internal.ht;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Unpacks the channel samples of one pixel at a time from packed pixel data (what the pixel
 * readers take; bitpacking.ChannelBitPacker does it for any channel bit widths).
 */
public interface BlockDecoder
{
	/** The bit width of each channel. */
	int[] getChannelBits();

	/** Drops the bits kept between pixels (called at the start of each row). */
	void reset();

	/** One byte per channel for the pixel at offset[0]; offset[0] moves past the bytes used up. */
	byte[] decode(ByteSource data, int[] offset);

	/**
	 * Skips pixelCount pixels that start bitOffset bits into the byte at offset: keeps the bit
	 * position the next decode starts from (the pixel readers call it for pixels they do not emit).
	 */
	void seek(ByteSource data, int offset, int bitOffset, int pixelCount);
}
