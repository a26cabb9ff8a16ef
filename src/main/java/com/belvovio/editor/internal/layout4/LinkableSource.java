package com.belvovio.editor.internal.layout4;

/**
 * A source that may be linked and that exposes its full name. Both getters may throw.
 */
interface LinkableSource
{
	/**
	 * Gets the full name of the source.
	 */
	public String getSourceFullName() throws Exception;

	/**
	 * Gets a value indicating whether the source is linked.
	 */
	public boolean isLinked() throws Exception;
}
