package com.belvovio.editor.internal.codec2;

/**
 * Shifts bits to right and left inside given array.
 */
class BitShifter
{
	/** The bytes. */
	private final byte[] bytes;
	
	/** The length. */
	private final int length;
	
	/**
	 * Instantiates a new instance of this BitShifter.
	 *
	 * @param bytes the bytes
	 * @param length the length
	 */
	public BitShifter(byte[] bytes, int length)
	{
		// Rotates the first length bytes as one bit string, with byte 0 most significant. count
		// must be 1 to 7, because the masks and the 8 - count shifts act within one byte.
		this.bytes = bytes;
		this.length = length;
	}
	
	/**
	 * Rotates bits to left.
	 *
	 * @param count is the number of bits to rotate
	 */
	public void rotateLeft(int count)
	{
        int mask = 0;
        for (int i = 0; i < count; i++)
		{
		    mask |= 1 << (7 - i);
		}

		// With count 3 the mask is 0xE0. The top three bits of byte 0 wrap into the low bits of
		// the last byte.
		int carry = (bytes[0] & mask) >> (8 - count);
		for (int i = 0; i < length - 1; i++)
		{
			// Runs forward so each byte reads its successor before that byte is overwritten. The
			// byte cast drops bits shifted past bit 7.
			bytes[i] = (byte) ((bytes[i] & 0xff) << count | ((bytes[i + 1] & mask) >> (8 - count)));
		}
		bytes[length - 1] = (byte) ((bytes[length - 1] & 0xff) << count | carry);
	}
	
	/**
	 * Rotates bits to right.
	 *
	 * @param count is the number of bits to rotate
	 */
	public void rotateRight(int count)
	{
		int mask = (1 << count) - 1;
		// The low count bits of the last byte wrap into the top of byte 0.
		int carry = (int)(bytes[length - 1] & mask);
		// Runs backward so each byte reads its predecessor before that byte is overwritten.
		for (int i = length - 1; i > 0; i--)
		{
			bytes[i] = (byte) (((bytes[i] & 0xff) >>> count) | ((bytes[i - 1] & mask) << (8 - count)));
		}
		bytes[0] = (byte) (((bytes[0] & 0xff) >>> count) | ((carry << (8 - count))));
	}
	
	/**
	 * Gets the bytes.
	 *
	 * @return bytes of this BitShifter
	 */
	public byte[] getBytes()
	{
		return bytes;
	}
}
