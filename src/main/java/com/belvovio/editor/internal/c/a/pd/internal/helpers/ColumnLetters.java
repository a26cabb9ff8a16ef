/*
 * Converts between zero-based column indexes and column letters, where 0 is A, 25 is Z and 26 is
 * AA, one base-26 digit at a time from the rightmost letter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class ColumnLetters
{
	private static final int BASE_CODE = (int)'A';

	/**
	* number of letters used to name column indexes A-Z
	*/
	private static final int ALPHABET_SIZE = 26;

	public static int fromLetters(String letters)
	{
		int result = 0;
		// Weights grow 1, 26, 676 from the right, and the leftmost letter of a longer name counts
		// one extra: "AZ" gives 25 + 1*26 = 51.
		for (int k = 0, coefficient = 1; k < letters.length(); k++, coefficient *= ALPHABET_SIZE)
		{
			final int i = letters.length() - k - 1;
			int positionWithinAlphabet =
				CharHelper.toUpper(letters.charAt(i)) - BASE_CODE + ((letters.length() != 1 && i <= 0) ? 1 : 0);
			result += positionWithinAlphabet * coefficient;
		}
		return result;
	}

	public static String toLetters(int index)
	{
		ManagedStringBuilder result = new ManagedStringBuilder();
		if (index < ALPHABET_SIZE)
		{
			result.append((char)(index + BASE_CODE));
		}
		else
		{
			// For 52 the first pass emits 'A' and leaves 2; the second pass uses offset 1 to turn
			// 2 into 'B', and reversing gives "BA".
			do
			{
				// the highest letter is shifted down by one
				final int offset = index >= ALPHABET_SIZE ? 0 : 1;
				result.append((char)(BASE_CODE + index % ALPHABET_SIZE - offset));
				index /= ALPHABET_SIZE;
			}
			while (index > 0);
		}
		// Letters were appended lowest digit first.
		return reverse(result.toString());
	}

	/**
	 * Reverse.
	 *
	 * @param str
	 *            The str.
	 * @return The string value
	 */
	private static String reverse(String str)
	{
		ManagedStringBuilder result = new ManagedStringBuilder();
		for (int k = str.length() - 1; k >= 0; k--)
		{
			result.append(str.charAt(k));
		}
		return result.toString();
	}
}
