/*
 * Holds an offset, a limit and an enabled flag as plain mutable properties, with no checks and no
 * defaults beyond Java's zero and false.
 */
package com.belvovio.editor.internal.mail;

final class Options
{
	private int offset;
	private int limit;
	private boolean enabled;

	public final int getOffset()
	{
		return offset;
	}

	public final void setOffset(int value)
	{
		offset = value;
	}

	public final int getLimit()
	{
		return limit;
	}

	public final void setLimit(int value)
	{
		limit = value;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}
}
