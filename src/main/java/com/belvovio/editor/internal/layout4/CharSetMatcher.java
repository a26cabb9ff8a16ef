/*
 * Handles number formats made of one letter from a fixed set followed by a separator character.
 * parseFormat recognises a letter plus separator at the start of the input, normalize steps a
 * single letter to the next one in the set, and matches accepts input that starts with the first
 * letter. The numeric value is ignored when formatting.
 */
package com.belvovio.editor.internal.layout4;

class CharSetMatcher extends NumberFormatParser
{
	private char[] letters;
	private char separator;

	CharSetMatcher(char[] letterSet, char separator, int maxParts)
	{
		// The parser options passed up are both false; only the part limit comes from the caller.
		super(false, false, maxParts);

		if (letterSet == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: letterSet");

		this.letters = letterSet;
		this.separator = separator;
	}

	@Override
	final boolean matches(String input)
	{
		// Empty input never matches; otherwise only the first character is compared with the first
		// letter of the set.
		if (input.length() == 0)
			return false;

		if (input.charAt(0) == letters[0])
		{
			return true;
		}

		return false;
	}

	@Override
	final String normalize(String formatSpec)
	{
		int index;
		if ((index = indexOfLetter(formatSpec)) == -1)
			return "";

		// With the set a, b, c, the spec "b" becomes "c" and "c" becomes "".
		if (index == letters.length - 1)
		{
			// The last letter has no successor.
			return "";
		}

		return Character.toString(letters[index + 1]);

	}

	@Override
	final TextSegment3 parseFormat(String input)
	{
		final int formatPart = 0;

		// With separator '.', the input "b.x" yields the letter "b" and the matched text "b.",
		// while "bx" or "b" yield null.
		if (input.length() < 2 || input.charAt(1) != separator)
			return null;

		for (int i = 0; i < letters.length; i++)
		{
			if (input.charAt(formatPart) == letters[i])
			{
				return new TextSegment3(Character.toString(letters[i]), input.substring(0, formatPart + 2));
			}
		}

		return null;
	}

	@Override
	final String formatNumber(int value)
	{
		// The value is not used: the result is always a null character followed by the separator.
		return new StringBuilder("\0").append(separator).toString();
	}

	private int indexOfLetter(String input)
	{
		// Only a spec of exactly one character can match a letter, so "ab" gives -1.
		if (input.length() != 1)
			return -1;

		for (int i = 0; i < letters.length; i++)
		{
			if (letters[i] == input.charAt(0))
				return i;
		}
		return -1;
	}
}
