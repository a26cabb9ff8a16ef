package com.belvovio.editor.internal.c.a.i.internal.codepages;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.common.ported.system.internal.encoding.Decoder;

/**
 * Converts EUC-JP bytes to UCS-2 characters
 * 
 *
 */
class EucJpDecoder extends Decoder {
	/**
	 * Only the double-byte table is read, in decodeDoubleByte.
	 */
	private CodeTables charTable = CodeTables.eucJpTable;
	/**
	 * Holds the first byte of an unfinished pair; it is only read while leadPending is true.
	 */
	byte leadByte;
	/**
	 * Lets a pair split across two calls decode as one char when flush is false.
	 */
	boolean leadPending = false;

	/**
	 * Calculates the number of characters produced by decoding a sequence of
	 * bytes without clearing the internal state of the decoder.
	 * 
	 * @param bytes
	 * @param byteIndex
	 * @param byteCount
	 * @return The number of characters produced.
	 */
	@Override
	public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
		// Count without flushing
		return getCharCount(bytes, byteIndex, byteCount, false);
	}

	/**
	 * Calculates the number of characters produced by decoding a sequence of
	 * bytes. A parameter indicates whether to clear the internal state of the
	 * decoder after the calculation.
	 * 
	 * @param bytes
	 *            The byte array containing the sequence of bytes to decode.
	 * @param byteIndex
	 *            The zero-based index of the first byte to decode.
	 * @param byteCount
	 *            The number of bytes to decode.
	 * @param flush
	 *            true to clear the internal state of the decoder after the
	 *            calculation; otherwise, false.
	 * @return The number of characters produced.
	 */
	@Override
	public int getCharCount(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		if (byteIndex < 0 || byteIndex > bytes.length)
			throw new ArgumentOutOfRangeException("index");
		// Counting runs a real decode with the given flush, so it changes leadPending exactly as
		// getChars does; the scratch array holds one char per byte.
		if (byteCount < 0 || byteCount > bytes.length - byteIndex)
			throw new ArgumentOutOfRangeException("count");

		// We have to actually do decoding
		// in order to calculate the number of characters generated
		// (since interrupted multibyte sequences and unknowns can affect this)
		return getChars(bytes, byteIndex, byteCount, new char[byteCount], 0, flush);
	}

	/**
	 * Decodes a sequence of bytes from the specified byte array and any bytes
	 * buffered by a previous call into the specified character array.
	 * 
	 * @param bytes
	 *            The byte array containing the sequence of bytes to decode.
	 * @param byteIndex
	 *            The zero-based index of the first byte to decode.
	 * @param byteCount
	 *            The number of bytes to decode.
	 * @param chars
	 *            The character array to contain the resulting set of
	 *            characters.
	 * @param charIndex
	 *            The zero-based index at which the writing of the resulting set
	 *            of characters begins.
	 * @return The number of characters written into chars.
	 */
	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
		// With flush false a trailing lead byte stays pending for the next call instead of
		// becoming a fallback char.
		return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
	}

	/**
	 * Decodes a sequence of bytes from the specified byte array, any bytes
	 * buffered by a previous call into the specified character array and any
	 * left over bytes from a previous chunk.
	 * 
	 * @param bytes
	 *            The byte array containing the sequence of bytes to decode.
	 * @param byteIndex
	 *            The zero-based index of the first byte to decode.
	 * @param byteCount
	 *            The number of bytes to decode.
	 * @param chars
	 *            The character array to contain the resulting set of
	 *            characters.
	 * @param charIndex
	 *            The zero-based index at which the writing of the resulting set
	 *            of characters begins.
	 * @param flush
	 *            true to clear the internal state of the decoder after the
	 *            conversion; otherwise, false.
	 * @return The number of characters written into chars.
	 */
	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		if (chars == null)
			throw new ArgumentNullException("chars");
		if (byteIndex < 0 || byteIndex > bytes.length)
			throw new ArgumentOutOfRangeException("byteIndex");
		if (byteCount < 0 || byteIndex + byteCount > bytes.length)
			throw new ArgumentOutOfRangeException("byteCount");
		// Only the start index is checked; chars needs room for up to one char per input byte from
		// charIndex on.
		if (charIndex < 0 || charIndex > chars.length)
			throw new ArgumentOutOfRangeException("charIndex");

		byte currentByte;

		int charStart = charIndex;

		// Do this for each byte in the input...
		while (byteCount-- > 0) {
			// Java bytes are signed, so every test below masks with 0xFF to compare in the range 0
			// to 255.
			currentByte = bytes[byteIndex++];

			// Is there a pending lead byte?
			if (leadPending) {
				// Convert the pair of bytes 
				chars[charIndex++] = decodeDoubleByte(leadByte, currentByte);
				// Reset the pending flag
				leadPending = false;
			} else {
				// Is this a double-byte leader?
				if ((currentByte & 0xFF) > 0xA0 && (currentByte & 0xFF) < 0xFF
						|| (currentByte & 0xFF) == 0x8E) {
					// Lead bytes are 0xA1 to 0xFE and 0x8E; the next byte is paired with it
					// whatever its value, even when it arrives in a later call.
					leadPending = true;
					leadByte = currentByte;
				} else
					// It's a single byte lead
					chars[charIndex++] = decodeSingleByte(currentByte);
			}
		}
		if (flush) {
			// Is there a half set bytes at the end?
			// If so return a fallback character and put away this one
			if (leadPending)
				chars[charIndex++] = '\u30fb';
			// Reset the state
			reset();
		}

		// Return count of chars filled
		return (charIndex - charStart);
	}

	/**
	 * Resets the decoder to its initial state.
	 */
	@Override
	public void reset() {
		// Only leadPending is cleared; leadByte keeps its value but is not read until a new lead
		// byte overwrites it.
		super.reset();
		// Forget about anything pending
		leadPending = false;
	}

	/** Convert a single byte into a character directly */
	private char decodeSingleByte(byte currentByte) {
		switch (currentByte & 0xFF) {
		case 0xA0:

			return '\uF8F0';
		case 0xFF:

			return '\uF8F3';
		default:
			if ((currentByte & 0xFF) <= 0x80)
				return (char) (currentByte & 0xFF);
			else
				return '\u30fb';
		}
	}

	/** Decode using the double byte tables */
	private char decodeDoubleByte(byte firstByte, byte secondByte) {
		// The pair forms a 16-bit index with the lead in the high byte, so 0xA4 then 0xA2 reads
		// entry 0xA4A2; the table must reach 0xFEFF.
		return (char) charTable.doubleByteTable[((firstByte & 0xFF) << 8) | (secondByte & 0xFF)];
	}
}
