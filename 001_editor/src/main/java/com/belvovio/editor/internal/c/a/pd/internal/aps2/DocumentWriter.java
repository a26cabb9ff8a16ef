/*
 * Holds the target stream and an indentation flag, and lazily creates a single ElementWriter over
 * that stream which handlers reach through getCache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class DocumentWriter extends SerializerBase
{
	private boolean indented = false;
	private Stream stream;
	private ElementWriter cache;

	public DocumentWriter(Stream stream)
	{
		this.stream = stream;
	}

	public boolean isIndented()
	{
		return indented;
	}

	public void setIndented(boolean value)
	{
		indented = value;
	}

	public ElementWriter getCache()
	{
		return cache;
	}

	public ApsWriter getWriter()
	{
		// getCache stays null until this first runs.
		if (cache == null)
			cache = new ElementWriter(this, stream);
		
		return new ApsWriter(this);
	}
}
