/*
 * Builds one token at the stream head: a newline token for "\n", "\r" or "\r\n", or else a
 * whitespace token that takes the head character plus every space or tab after it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.inline.AutoLinkDocument;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;

/**
 * Tokenizer for whitespace characters and line breaks.
 */
public class WhitespaceTokenizer extends TokenFactory
{
	@Override
	protected Token create(AutoLinkDocument document)
	{
		final CharStream stream = document.getHead();
		
		final int line = stream.getLine();
		final int col = stream.getColumn();
		final int index = stream.getIndex();
		final int cFirst = stream.charAt(0);
		if (cFirst == '\n')
		{
			return Token.newNewline(
				stream.substring(index, stream.getIndex()),
				line, col, index, stream.getIndex());
		}

		if (cFirst == '\r')
		{
			// A "\r\n" pair is consumed together, so it yields one newline token rather than two.
			if (stream.peekNext() == '\n')
			{
				stream.consume();
			}
			
			return Token.newNewline(
				stream.substring(index, stream.getIndex()),
				line, col, index, stream.getIndex());
		}
		
		int cNext;
		// Only spaces and tabs extend the run, and -1 marks the end of input; the head character
		// itself is not checked.
		while ((cNext = stream.peekNext()) != -1 &&
			(0x20 == cNext || 0x09 == cNext))
		{
			stream.consume();
		}
		
		return Token.newWhitespace(
			stream.substring(index, stream.getIndex()),
			line, col, index, stream.getIndex());
	}
}
