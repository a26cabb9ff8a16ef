package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;

/**
 * Character array source
 * 
 */
final class CharArraySource extends EncoderFallbackBuffer
{
	private char[] chars;
	private int position;

	/**
	 * Init
	 * 
	 * @param text Init string
	 */
	public CharArraySource(String text)
	{
		// The characters are copied once at construction. The text must not be null.
		chars = text.toCharArray();
		position = 0;
	}

	/**
	 * Reset position and return True
	 * 
	 * @return true if succeed
	 */
	@Override
	public final boolean fallback(byte[] bytesUnknown, int index)
	{
		position = 0;
		return true;
	}

	/**
	 * Getting char from array by position
	 * 
	 * @return char, or '\0' at the end
	 */
	@Override
	public final char getNextChar()
	{
		// '\0' marks the end but can also be a real character, so use remaining() to tell them
		// apart.
		if ( position < chars.length)
		{
			return chars[position++];
		}
		return '\0';
	}

	/**
	 * Getting length to the end of char array
	 * 
	 * @return Length of chars
	 */
	@Override
	public final int remaining()
	{
		// Never negative, because position stops at the array length.
		return chars.length - position;
	}

	/**
	 * No stepping back into the text, as CharArrayScanner
	 * 
	 * @return false
	 */
	@Override
	public final boolean movePrevious()
	{
		return false;
	}
}
