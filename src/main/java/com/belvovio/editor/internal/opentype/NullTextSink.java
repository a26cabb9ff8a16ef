/*
 * A ResourceTracker that always reports itself as not open and ignores open and close.
 */
package com.belvovio.editor.internal.opentype;

public class NullTextSink implements ResourceTracker
{
	@Override
	public final boolean isOpen()
	{
		return false;
	}

	@Override
	public final void open(String name)
	{
	}

	@Override
	public final void close(String name)
	{
	}
}
