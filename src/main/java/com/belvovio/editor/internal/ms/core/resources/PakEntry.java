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
	 * Keeps the entry name and the stream.
	 */
	public PakEntry(final String name, final SeekableStream stream)
	{
		this.name = name;
		this.stream = stream;
	}

	/**
	 * Name of the embedded file
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Stream with the embedded file contents
	 */
	public SeekableStream getStream()
	{
		return this.stream;
	}
}
