/*
 * Matcher that holds fixed text for toString and never matches any value, at any priority.
 */
package com.belvovio.editor.internal.layout4;

final class LiteralValueMatcher extends ValueMatcher
{
	private String text;

	LiteralValueMatcher(String text)
	{
		this.text = text;
	}

	@Override
	final boolean matches(ValueMatcher value, int priority)
	{
		return false;
	}

	@Override
	public final String toString()
	{
		return text;
	}
}
