package com.belvovio.editor.internal.ms.core.resources;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * The file entry represents single file from embedded files collection
 */
public final class PakEntry
{
	private String name;
	private SeekableStream stream;
	/**
	 * Keeps the entry name, but only the stream has a getter.
	 */
	public PakEntry(final String name, final SeekableStream stream)
	{
		this.name = name;
		this.stream = stream;
	}

	/**
	 * Stream with the embedded file contents
	 */
	public SeekableStream getStream()
	{
		return this.stream;
	}
}
