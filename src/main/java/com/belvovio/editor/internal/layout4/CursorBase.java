/*
 * A cursor over RTF tokens in which subclasses supply the current token and the advance step, and
 * the helpers read that token before moving.
 */
package com.belvovio.editor.internal.layout4;

abstract class CursorBase
{
	abstract RtfToken getCurrent();

	abstract void advance();

	final boolean isLastAfterAdvance()
	{
		RtfToken current = this.getCurrent();
		advance();
		// The result is true when the token read before advancing was not the end token.
		return current.isEnd() == false;
	}

	final void skip()
	{
		RtfToken current = this.getCurrent();
		if (current.isGroupStart())
		{
			this.getCurrent();
		}
		this.advance();
	}

	final RtfToken peekNext()
	{
		RtfToken current = this.getCurrent();
		if (current.isGroupStart())
		{
			return this.getCurrent();
		}
		return current;
	}
}
