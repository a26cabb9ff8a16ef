package com.belvovio.editor.internal.c.a.pd.internal.tokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.inline.AutoLinkDocument;
import com.belvovio.editor.internal.c.a.pd.internal.inline.AutoLinker;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Tokenizer for autolinks. Bare links lose trailing punctuation,
 * unbalanced closing parentheses and a trailing entity reference.
 */
public class DelimitedTokenizer extends TokenFactory
{
	@Override
	protected Token create(AutoLinkDocument document)
	{
		final CharStream stream = document.getHead();
		
		// The start position is captured before the linker and rewind move the stream, so the
		// token is placed where the link began.
		final int line = stream.getLine();
		final int col = stream.getColumn();
		final int index = stream.getIndex();
		
		final AutoLinker.Link link = document.getAutoLinker().next();
		stream.rewind();
		
		String prefix = link.getText();
		int preEnd = prefix.length();
		
		if (link.isBare())
		{
			// Net parenthesis balance of the whole link. A negative value counts the unmatched
			// closing parentheses that may be cut from the end.
			int depth = 0;
			for (int i = 0; i < prefix.length(); ++i)
			{
				switch (prefix.charAt(i))
				{
					case '(':
						++depth;
						break;
					case ')':
						--depth;
						break;
				}
			}
			
			boolean done = false;
			while (!done)
			{
				switch (prefix.charAt(preEnd - 1))
				{
					case '?':
					case '!':
					case '.':
					case ',':
					case ':':
					case '*':
					case '_':
					case '~':
						--preEnd;
						break;
					// A trailing run of letters or digits between '&' and ';' is cut at the '&'
					// and trimming continues. For "a&amp;" preEnd ends at 1. With "&;" or no '&',
					// the ';' stays and trimming stops.
					case ';':
						// drop a trailing entity reference such as "&amp;"
						done = true;
						boolean matched = false;
						for (int i = preEnd - 2; i >= 0; --i)
						{
							if (prefix.charAt(i) == '&')
							{
								if (matched)
								{
									done = false;
									preEnd = i;
								}
								break;
							}
							else if (!AsciiCharClass.isAsciiLetter(prefix.charAt(i)) && 
								!AsciiCharClass.isAsciiDigit(prefix.charAt(i)))
							{
								break;
							}
							matched = true;
						}
						break;
					case ')':
						// Each cut restores one unit of balance, so only unmatched closers go. In
						// "x_(y))" one ')' is removed.
						if (depth < 0)
						{
							++depth;
							--preEnd;
						}
						else
						{
							done = true;
						}
						break;
					default:
						done = true;
						break;
				}
			}
			
			prefix = StringExtensions.substring(prefix, 0, preEnd);
		}
		
		// Prefix length minus one plus the text offset gives the last character. Index 5 with 10
		// characters and offset 0 ends at 14.
		final Token.Raw token = Token.newRaw(prefix, line, col, index, index + prefix.length() - 1 + link.getTextOffset());
		token.setValue(link.getPrefix());
		
		return token;
	}
}
