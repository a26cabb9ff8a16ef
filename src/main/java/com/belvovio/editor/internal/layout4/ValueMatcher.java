package com.belvovio.editor.internal.layout4;

/**
 * Matches string pattern on input string.
 */
abstract class ValueMatcher
{
	/**
	 * Creates a new ValueMatcher for the specified pattern.
	 *
	 * @param pattern The specified pattern.
	 * @return The ValueMatcher to use for evaluation.
	 */
	static ValueMatcher forPattern(String pattern)
	{
		ExactMatcher match;
		if ((match = ExactMatcher.tryParse(pattern)) != null)
		{
			return match;
		}

		return new LiteralValueMatcher(pattern);
	}

	abstract boolean matches(ValueMatcher targets, int startAt);
}
