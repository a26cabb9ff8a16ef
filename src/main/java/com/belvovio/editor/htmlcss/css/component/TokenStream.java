/*
 * Wraps the tokenizer's list in a forward cursor for a parser. next consumes tokens, previous
 * shows the last one consumed, and stepBack moves back after lookahead that did not match.
 * position stays between 0 and the list size.
 */
package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.EofToken;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final public class TokenStream
{
	/**
	 * A single shared end marker, returned by next past the end, so next never returns null.
	 */
	private static final EofToken eofToken = new EofToken();
	public TokenStream(List<CssToken> source)
	{
		// Null or empty lists are rejected, so a stream holds at least one token.
		if (CollectionUtils.isEmpty(source))
		{
			throw new ArgumentException("Token source should not be NULL or empty", "source");
		}

		this.position = 0;
		this.tokens = source;
	}

	private int position;
	private final List<CssToken> tokens;


	public final boolean isAtStart()
	{
		return this.position == 0;
	}

	public final boolean isEof()
	{
		return this.position == this.tokens.size();
	}

	public final CssToken next()
	{
		if (this.isEof())
		{
			return eofToken;
		}

		CssToken cssToken = this.tokens.get_Item(this.position);
		this.position += 1;
		return cssToken;
	}

	/**
	 * Returns the token most recently given by next, without moving; before the first next it
	 * returns null.
	 */
	public final CssToken previous()
	{
		if (this.isAtStart())
		{
			return null;
		}

		return this.tokens.get_Item(this.position - 1);
	}

	/**
	 * Moves back up to stepsNumber tokens, stopping at the start, and returns how far it really
	 * moved. For example, at position 2, stepBack(5) sets position 0 and returns 2.
	 */
	public final int stepBack(int stepsNumber)
	{
		if (stepsNumber < 0)
		{
			throw new IllegalArgumentException("stepsNumber");
		}
		if (stepsNumber == 0 || this.isAtStart())
		{
			return 0;
		}

		int current = this.position;
		this.position = Math.max(0, this.position - stepsNumber);
		return current - this.position;
	}

	/**
	 * Consumes one whitespace token if it comes next and reports whether it did. readWhitespace
	 * merges a run into one token, so one call covers a whole run.
	 */
	public final boolean skipWhitespace()
	{
		if (this.isEof())
		{
			return false;
		}

		CssToken token = this.next();
		// token type 19 is whitespace
		if (token.getType() == 19)
		{
			return true;
		}
		else
		{
			this.stepBack(1);
			return false;
		}
	}

}
