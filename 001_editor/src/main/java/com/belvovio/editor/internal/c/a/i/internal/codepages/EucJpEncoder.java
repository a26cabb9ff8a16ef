package com.belvovio.editor.internal.c.a.i.internal.codepages;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.common.ported.system.internal.encoding.Encoder;

/**
 * Converts UCS-2 to EUC-JP bytes
 * 
 */
class EucJpEncoder extends Encoder {
	private CodeTables byteTable = CodeTables.eucJpTable;

	/**
	 * Runs a full encode into a scratch buffer of two bytes per char plus two, and returns how
	 * many bytes were written.
	 */
	@Override
	public int getByteCount(char[] chars, int index, int count, boolean flush) {
		return getBytes(chars, index, count, new byte[count * 2 + 2], 0, flush);
	}

	/**
	 * Encodes a set of characters from the specified character array and any
	 * buffered characters from a previous operation into the specified byte
	 * array. A parameter indicates whether to clear the internal state of the
	 * encoder after the conversion.
	 * 
	 * @param chars
	 *            The character array containing the set of characters to
	 *            encode.
	 * @param charIndex
	 *            The zero-based index of the first character to encode.
	 * @param charCount
	 *            The number of characters to encode.
	 * @param bytes
	 *            The byte array to contain the resulting sequence of bytes.
	 * @param byteIndex
	 *            The zero-based index at which the writing of the resulting
	 *            sequence of bytes begins.
	 * @param flush
	 *            true to clear the internal state of the encoder after the
	 *            conversion; otherwise, false.
	 * @return The actual number of bytes written into bytes.
	 */
	@Override
	public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
		if (chars == null)
			throw new ArgumentNullException("chars");
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		if (charIndex < 0 || charIndex > chars.length)
			throw new ArgumentOutOfRangeException("charIndex");
		if (charCount < 0 || charCount > chars.length - charIndex)
			throw new ArgumentOutOfRangeException("charCount");
		// Only the start index is checked; bytes needs room for up to two bytes per char from
		// byteIndex on.
		if (byteIndex < 0 || byteIndex > bytes.length)
			throw new ArgumentOutOfRangeException("byteIndex");

		char currentChar;
		// Keep note of where we started
		int byteStart = byteIndex;
		// Do this for each character in the array
		while (charCount-- > 0) {

			currentChar = chars[charIndex++];

			byte[] bytesChar = encodeChar(currentChar);

			for (byte b : bytesChar)
				bytes[byteIndex++] = b;
		}

		// This encoder keeps nothing between chars, so flush only resets the base state.
		if (flush)
			reset();
		return (byteIndex - byteStart);
	}

	/**
	 * Each UTF-16 code unit, surrogates included, is looked up on its own, without pairing.
	 */
	private byte[] encodeChar(char currentChar) {

		// Each char owns two table entries starting at char * 2; 'A' (0x41) reads entries 130 and
		// 131, so the table needs 131072 bytes to cover 0xFFFF.
		byte firstByte = byteTable.byteTable[currentChar * 2];
		byte secondByte = byteTable.byteTable[currentChar * 2 + 1];

		// A zero first entry marks a one-byte code, so no two-byte code may start with 0x00.
		if (firstByte != 0x00)
			return new byte[] { firstByte, secondByte };
		else
			return new byte[] { secondByte };
	}

}
