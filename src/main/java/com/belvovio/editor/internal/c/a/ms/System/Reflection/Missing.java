package com.belvovio.editor.internal.c.a.ms.System.Reflection;

/**
 * Represents a missing value. This class cannot be inherited.
 */
public final class Missing
{
	/**
	 * The single instance that represents a missing value.
	 */
	public static final Missing Value = new Missing();

	/**
	 * The private constructor makes Value the only instance, so a missing value can be tested by
	 * reference comparison.
	 */
	private Missing()
	{
	}
}
