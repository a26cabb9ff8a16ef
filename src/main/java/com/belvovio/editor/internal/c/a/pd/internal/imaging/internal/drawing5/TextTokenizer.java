/*
 * Splits a string into maximal runs of characters that share the same Char2.isUpper result, each
 * run held in a Token whose numeric flag records that result. hasNext both advances and builds the
 * token while next only returns it, so call hasNext once before each next; reset restarts from the
 * first character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Tokenizes text using case and numeric groups.
 */
public class TextTokenizer implements Iterator2
{
	/**
	 * The text being tokenized.
	 */
	private String text;
	/**
	 * Index of the last consumed character; it starts at -1, so empty text makes hasNext return
	 * false at once.
	 */
	private int position = -1;
	private final int length;
	private Token currentToken;

	public TextTokenizer(String text)
	{
		this.text = text;
		this.length = text.length();
	}

	/**
	 * Dispose resources.
	 */
	@Override
	public void dispose()
	{
		this.text = null;
	}

	@Override
	public boolean hasNext()
	{
		if (position == length - 1)
		{
			return false;
		}

		position++;

		char c = text.charAt(position);

		currentToken = new Token(Char2.isUpper(c));
		currentToken.append(c);

		char[] next = new char[]{0};

		while (peekNext(next))
		{
			c = next[0];

			// The check below breaks exactly when this flag differs from the token's; for "ABcd"
			// the first call builds "AB" with the flag true and the second builds "cd".
			boolean isNewToken = Char2.isUpper(c);

			// stop when the next character is of the other kind than the current token
			if ((!currentToken.getNumeric() || !isNewToken) && (currentToken.getNumeric() || isNewToken))
			{
				break;
			}

			position++;

			currentToken.append(c);
		}

		return true;
	}

	/**
	 * Hands back the character after position through the one-element array without consuming it;
	 * past the end it stores 0 and returns false.
	 */
	private boolean peekNext(char[] next)
	{
		int nextPosition = position + 1;

		if (nextPosition < length)
		{
			next[0] = text.charAt(nextPosition);

			return true;
		}
		else
		{
			next[0] = 0;

			return false;
		}
	}

	/**
	 * Resets the tokenizer.
	 */
	@Override
	public void reset()
	{
		position = -1;
		currentToken = null;
	}

	public Token getCurrentToken()
	{
		return this.currentToken;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		return this.getCurrentToken();
	}

	public static class Token
	{
		private final boolean numeric;
		private final TextBuilder2 buffer = new TextBuilder2();

		public Token(boolean numeric)
		{
			this.numeric = numeric;

		}

		void append(char character)
		{
			buffer.append(character);
		}

		public boolean getNumeric()
		{
			return this.numeric;
		}

		public String getText()
		{
			return buffer.toString();
		}
	}
}
