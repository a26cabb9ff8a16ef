package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LayoutStyle;

/**
 * Character array source
 * 
 */
final class CharArraySource extends LayoutStyle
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
	public final boolean reset()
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
	public final char nextChar()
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
}
