package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 Helper class with bytes arrays operations.
 */
public class ByteArrayHelper
{
	/**
	 Returns whether the second array occurs in the first one; both must have the same length.
	*/
	public static boolean contains(byte[] stream, byte[] test)
	{
		// With equal lengths only position 0 can match, so this amounts to equality. Two empty
		// arrays give false because the loop never runs.
		if (stream.length != test.length)
		{
			return false;
		}
		for (int i = 0; i < stream.length; i++)
		{
			if (matchesAt(stream, i, test))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 Returns whether test occurs in stream at the given position.
	*/
	public static boolean matchesAt(byte[] stream, int atPosition, byte[] test)
	{
		// avoid index out of range error
		if (atPosition + test.length > stream.length)
		{
			return false;
		}

		// Compares byte by byte from atPosition. An empty test matches at any position up to
		// stream.length.
		for (int i = atPosition; i < atPosition + test.length; i++)
		{
			if (TypeHelper.toInt(stream[i], 6) != TypeHelper.toInt(test[i - atPosition], 6))
			{
				return false;
			}
		}
		return true;
	}

	public static TextEncodings encodeString(String s)
	{
		return TextEncodings.getEncoding(s);
	}
}
