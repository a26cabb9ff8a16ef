package com.belvovio.editor.internal.c.a.pd.internal.decoders;

/**
 * Decodes sequences of bytes into characters.
 */
public interface Decoder2
{

	// #region Public Methods

	/**
	 * Calculates the number of characters needed to hold the result of
	 * decoding a sequence of bytes.
	 *
	 * @param byteCount
	 *            Number of bytes to decode
	 * @return int The number of characters that can result from decoding
	 *         {@code byteCount} bytes.
	 */
	int getCharCount(int byteCount);

	/**
	 * Calculates the number of characters produced by decoding a sequence of
	 * bytes.
	 *
	 * @param bytes
	 *            A buffer that contains the sequence of bytes to decode
	 * @param index
	 *            Index of the first byte to decode
	 * @param count
	 *            Number of bytes to decode
	 * @return int The number of characters that decoding the sequence of
	 *         bytes produces
	 */
	int decode(byte[] bytes, int index, int count);

	/**
	 * Calculates the number of characters produced by decoding a sequence of
	 * bytes.
	 *
	 * @param bytes
	 *            A buffer that contains the sequence of bytes to decode
	 * @param index
	 *            Index of the first byte to decode
	 * @param count
	 *            Number of bytes to decode
	 * @param flush
	 *            If true, incomplete trailing bytes are not kept pending.
	 * @return int The number of characters that decoding the sequence of
	 *         bytes produces
	 */
	int decode(byte[] bytes, int index, int count, boolean flush);

	/**
	 * Writes decoded chars into chars starting at charIndex and returns how many were written.
	 */
	int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

	/**
	 * flush has the same meaning as in the counting overload; the return value is the number of
	 * chars written.
	 */
	int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush);

	/**
	 * Resets this decoder.
	 */
	void reset();

	// #endregion Public Methods
}
