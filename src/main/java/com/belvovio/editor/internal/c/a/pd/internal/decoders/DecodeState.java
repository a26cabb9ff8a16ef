/*
 * Carries the cursor for one decode call: decoders advance bytePos toward byteLimit while writing
 * characters at charPos, and AbstractDecoder loops until bytePos reaches byteLimit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decoders;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class DecodeState
{

	// #region Constructors

	public DecodeState(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
	{
		this.bytes = bytes;
		this.chars = chars;
		this.bytePos = byteIndex;
		// The limit is exclusive, so byteIndex 3 with byteCount 5 gives byteLimit 8.
		this.byteLimit = byteIndex + byteCount;
		this.charPos = charIndex;
		this.flush = flush;
	}

	// #endregion Constructors

	// #region Public Fields

	public byte[] bytes;
	public char[] chars;
	public int bytePos;
	public int byteLimit;
	public int charPos;
	public boolean flush;

	// #endregion

	// #region Public Methods

	public boolean hasMoreBytes()
	{
		return bytePos < bytes.length;
	}
	
	public boolean hasBytes(int maxBytes)
	{
		return bytePos <= bytes.length - maxBytes;
	}

	public void putChar(char c)
	{
		// A full buffer raises ArgumentException2 here instead of an array index error.
		if (charPos >= chars.length)
			throw new ArgumentException2("Insufficient Space", "chars");

		chars[charPos++] = c;
	}

	// #endregion Public Methods
}
