package com.belvovio.editor.internal.c.a.i.internal.codepages;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.common.ported.system.internal.encoding.Decoder;
import com.belvovio.editor.internal.common.ported.system.internal.encoding.Encoder;
import com.belvovio.editor.internal.common.ported.system.internal.encoding.TextEncodings;

/**
 * Encapsulates an Encoding object that converts UCS-2 to EUC-JP
 *
 */
public class EucJpEncoding extends TextEncodings {
	/**
	 * Only the number handed to the base class is set here; all conversion goes through a new
	 * EucJpEncoder or EucJpDecoder.
	 */
	public EucJpEncoding() {
		super(51932);
	}

	/**
	 * Maximum possible bytes converted from charCount chars
	 * This means two byte per char plus a possible single invalid lead byte
	 * 
	 * @param charCount
	 * @return Maximum number of bytes required to encode a given number of characters
	 */
	@Override
	public int getMaxByteCount(int charCount) {
		// Negative counts are rejected here, before they can turn into a negative array size in
		// getBytes.
		if (charCount < 0)
			throw new ArgumentOutOfRangeException("charCount");
		// The encoder writes one or two bytes per char, so two per char always suffices and the
		// extra 2 is spare room; 10 chars give 22.
		return charCount * 2 + 2;
	}

	/**
	 * Maximum possible chars from given bytes
	 * This means one byte per char plus a possible two byte lead in buffered and invalid lead
	 * 
	 * @param byteCount
	 * @return Maximum number of char elements produced given a number of bytes
	 */
	@Override
	public int getMaxCharCount(int byteCount) {
		// Negative counts are rejected here, before they can turn into a negative array size in
		// getChars.
		if (byteCount < 0)
			throw new ArgumentOutOfRangeException("byteCount");
		// The decoder writes at most one char per byte, a dangling lead byte included, so the
		// extra 1 is spare room; 5 bytes give 6.
		return byteCount + 1;
	}

	/**
	 * Gets the number of bytes produced by encoding a series of characters.
	 * 
	 * @param chars
	 *            An array of chars containing the characters to encode.
	 * @param index
	 *            The index of the first character to encode.
	 * @param count
	 *            The number of characters to encode.
	 * @return The number of bytes produced by encoding a series of characters.
	 */
	@Override
	public int getByteCount(char[] chars, int index, int count) {
		if (chars == null)
			throw new ArgumentNullException("chars");
		if (index < 0 || index > chars.length)
			throw new ArgumentOutOfRangeException("index");
		if (count < 0 || count > chars.length - index)
			throw new ArgumentOutOfRangeException("count");

		// A new encoder runs a full encode with flush true into a scratch buffer, so the count
		// comes from real output.
		return getEncoder().getByteCount(chars, index, count, true);
	}

	/**
	 * Encodes all the characters in the specified array of characters into a
	 * sequence of bytes.
	 * 
	 * @param chars
	 *            An array of chars containing the set of characters to encode.
	 * @return A byte array containing the results of encoding the specified set
	 *         of characters.
	 */
	@Override
	public byte[] getBytes(char[] chars) {
		if (chars == null)
			throw new ArgumentNullException("chars");
		// The null check has to come first because chars.length is read for the count.
		return getBytes(chars, 0, chars.length);
	}

	/**
	 * Encodes a set of characters from the specified character array into a
	 * new byte array.
	 * 
	 * @param charArr
	 *            An array of chars containing the set of characters to encode.
	 * @param charIndex
	 *            The index of the first character to encode.
	 * @param charCount
	 *            The number of characters to encode.
	 * @return byte[] A byte array containing the results of encoding the
	 *         specified set of characters.
	 */
	@Override
	public byte[] getBytes(char[] charArr, int charIndex, int charCount) {
		if (charArr == null)
			throw new ArgumentNullException("chars");
		if (charIndex < 0 || charIndex > charArr.length)
			throw new ArgumentOutOfRangeException("charIndex");
		if (charCount < 0 || charCount > charArr.length - charIndex)
			throw new ArgumentOutOfRangeException("charCount");

		// The buffer is sized for the worst case so the encoder cannot run past it, and only the
		// bytes actually written are copied out; empty input gives a 2-byte buffer and an empty
		// result.
		byte[] bits = new byte[getMaxByteCount(charCount)];
		// Encode the results into the buffer		
		int bytes = getBytes(charArr, charIndex, charCount, bits, 0);
		byte[] result = new byte[bytes];
		System.arraycopy(bits, 0, result, 0, bytes);
		return result;
	}

	/**
	 * Encodes a set of characters from the specified character array
	 * into the specified byte array and clears the internal state of the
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
	 * @return The actual number of bytes written into bytes.
	 */
	@Override
	public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
		// Parameters are validated by the encoder

		return getEncoder().getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
	}

	/**
	 * Calculates the number of characters produced by decoding a sequence of
	 * bytes.
	 * 
	 * @param bytes
	 *            An array containing the sequence of bytes to decode.
	 * @param index
	 *            The index of the first byte to decode.
	 * @param count
	 *            The number of bytes to decode.
	 * @return The number of characters produced by decoding the specified
	 *         bytes.
	 */
	@Override
	public int getCharCount(byte[] bytes, int index, int count) {
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		if (index < 0 || index > bytes.length)
			throw new ArgumentOutOfRangeException("index");
		// With index already in bounds, this rejects any range that would run past the end of the
		// array.
		if (count < 0 || index + count > bytes.length)
			throw new ArgumentOutOfRangeException("count");

		// Flush true makes a trailing lead byte count as one fallback char, the same mode getChars
		// uses.
		return getDecoder().getCharCount(bytes, index, count, true);
	}

	/**
	 * Decodes all the bytes in the specified byte array into a set of
	 * characters.
	 * 
	 * @param bytes
	 *            An array containing the sequence of bytes to decode.
	 * @return A character array containing the results of decoding the
	 *         specified sequence of bytes.
	 */
	@Override
	public char[] getChars(byte[] bytes) {
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		return getChars(bytes, 0, bytes.length);
	}

	/**
	 * Decodes a sequence of bytes from the specified byte array into a new
	 * character array.
	 * 
	 * @param byteArr
	 *            The byte array containing the sequence of bytes to decode.
	 * @param index
	 *            The index of the first byte to decode.
	 * @param count
	 *            The number of bytes to decode.
	 * @return A character array containing the results of decoding the
	 *         specified sequence of bytes.
	 */
	@Override
	public char[] getChars(byte[] byteArr, int index, int count) {
		if (byteArr == null)
			throw new ArgumentNullException("bytes");
		if (index < 0 || index > byteArr.length)
			throw new ArgumentOutOfRangeException("byteIndex");
		if (count < 0 || count > byteArr.length - index)
			throw new ArgumentOutOfRangeException("byteCount");

		// Sized by getMaxCharCount so the decoder cannot overrun; the copy then keeps only
		// numChars chars.
		char[] chars = new char[getMaxCharCount(count)];
		// Decode into this buffer
		int numChars = getChars(byteArr, index, count, chars, 0);
		char[] result = new char[numChars];
		System.arraycopy(chars, 0, result, 0, numChars);
		return result;
	}

	/**
	 * Decodes a sequence of bytes from the specified byte array into the
	 * specified character array and clears the internal state of the decoder
	 * after the conversion.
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
		// Parameters are validated by the decoder

		return getDecoder().getChars(bytes, byteIndex, byteCount, chars, charIndex, true);

	}


	/**
	 * Each call returns a new encoder, so nothing from one encode reaches the next.
	 */
	@Override
	public Encoder getEncoder() {
		return new EucJpEncoder();
	}

	/**
	 * A new decoder per call means a lead byte left pending is never carried over; split input
	 * needs one decoder from here kept across calls with flush false.
	 */
	@Override
	public Decoder getDecoder() {
		return new EucJpDecoder();
	}
}
