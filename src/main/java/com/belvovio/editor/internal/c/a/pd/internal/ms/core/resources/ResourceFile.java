package com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * One named entry of a resources archive and the stream of its (uncompressed) data.
 */
public final class ResourceFile
{
	private final String name;
	private final Stream data;

	public ResourceFile(String name, Stream data)
	{
		this.name = name;
		this.data = data;
	}

	public String getName()
	{
		return this.name;
	}

	public Stream getData()
	{
		return this.data;
	}
}
