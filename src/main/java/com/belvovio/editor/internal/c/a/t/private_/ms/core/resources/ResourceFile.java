/*
 * Pairs a resource name with its content stream; only the stream is exposed, and the name is
 * stored but not read here.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.resources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Stores resource file.
 */
public final class ResourceFile
{
	private String name;
	private Stream stream;

	public ResourceFile(String name, Stream stream)
	{
		this.name = name;
		this.stream = stream;
	}

	public Stream getStream()
	{
		return stream;
	}
}
