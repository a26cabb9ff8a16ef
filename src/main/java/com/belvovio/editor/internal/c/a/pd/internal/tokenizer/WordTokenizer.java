package com.belvovio.editor.internal.c.a.pd.internal.tokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.inline.AutoLinkDocument;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;

/**
 * Tokenizer for word-like tokens (both words and numbers).
 */
public class WordTokenizer extends TokenFactory
{
	@Override
	protected Token create(AutoLinkDocument document)
	{
		final CharStream stream = document.getHead();
		
		final int line = stream.getLine();
		final int col = stream.getColumn();
		
		final int index = stream.getIndex();
		
		// The current character is always part of the word. The run stops before whitespace, ASCII
		// punctuation or end of input (-1), leaving them for other tokenizers.
		int cNext;
		while(true) {
			cNext = stream.peekNext();
			if (AsciiCharClass.isWhitespace(cNext))
				break;
			if (isAsciiPunctuation(cNext))
				break;
			if (-1 == cNext) 
				break;
			stream.consume();
		}
		
		return Token.newString(
			stream.substring(index, stream.getIndex()),
			line, col, index, stream.getIndex());
	}
}
