package com.belvovio.editor.internal.layout4;

/**
 * Reads a string one char at a time with a look-ahead of three: current() is the char last
 * advanced to, peek1..peek3 the ones after it; past either end both give '\0'.
 */
class CharReader
{
	private final String text;
	private int position = -1;

	CharReader(String text)
	{
		this.text = text == null ? "" : text;
	}

	// No char left to advance to.
	final boolean atEnd()
	{
		return position + 1 >= text.length();
	}

	// Moves to the next char; false once past the last one (current() is then '\0').
	final boolean advance()
	{
		if (position < text.length())
		{
			position++;
		}
		return position < text.length();
	}

	// Steps back one char, so that the next advance() reads the current char again.
	final void unread()
	{
		if (position >= 0)
		{
			position--;
		}
	}

	final char current()
	{
		return charAt(position);
	}

	final char peek1()
	{
		return charAt(position + 1);
	}

	final char peek2()
	{
		return charAt(position + 2);
	}

	final char peek3()
	{
		return charAt(position + 3);
	}

	private char charAt(int index)
	{
		return index >= 0 && index < text.length() ? text.charAt(index) : '\0';
	}
}
