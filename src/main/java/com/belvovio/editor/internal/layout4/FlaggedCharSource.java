package com.belvovio.editor.internal.layout4;

/**
 * Wrapper for IntRange2 class with enable boolean parameter
 * 
 */
final class FlaggedCharSource extends IntRange2
{
	/**
	 * Package-visible and mutable, read and written directly.
	 */
	boolean enabled;

	FlaggedCharSource(int start, int end, boolean enable)
	{
		super(start, end);
		enabled = enable;
	}
}
