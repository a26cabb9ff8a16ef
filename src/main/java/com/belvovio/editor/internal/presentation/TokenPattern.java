package com.belvovio.editor.internal.presentation;

/**
 * One kind of token that TokenScanner looks for: the kind it reports and the regular expression
 * that matches the token's text.
 */
class TokenPattern
{
	private final int kind;
	private final String pattern;

	TokenPattern(int kind, String pattern)
	{
		this.kind = kind;
		this.pattern = pattern;
	}

	public final int getKind()
	{
		return kind;
	}

	public final String getPattern()
	{
		return pattern;
	}
}
