/*
 * Base for clipboard metafile headers. Each read fills the four fields from the buffer at start
 * and returns the number of bytes it consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf2;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

public abstract class Region2
{
	int version;

	int size;

	int type;

	int reserved;

	public abstract int read(byte[] buffer, int start) throws RenderException;

	public int getVersion()
	{
		return version;
	}

	public int getSize()
	{
		return size;
	}

	public int getType()
	{
		return type;
	}
}
