package com.belvovio.editor.internal.c.a.s.internal.resources;

import com.belvovio.editor.internal.io2.SeekableStream;

import java.io.InputStream;

/**
 * Looks up a bundled resource through the class loader of the given class.
 */
public final class ResourceLoader
{
	private ResourceLoader()
	{
	}

	/**
	 * A name starting with '/' is taken from the class-path root, any other name relative to the
	 * package of anchor (Class.getResourceAsStream). Returns null when there is no such resource.
	 */
	public static SeekableStream loadResource(Class<?> anchor, String name)
	{
		InputStream resourceStream = anchor.getResourceAsStream(name);
		return resourceStream == null ? null : SeekableStream.fromJava(resourceStream);
	}
}
