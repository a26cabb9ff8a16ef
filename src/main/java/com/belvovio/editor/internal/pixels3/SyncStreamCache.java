package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * A cache that hands out one shared, reference-counted {@link SafeStream} per source stream.
 * Each acquire must be matched by one release.
 */
public interface SyncStreamCache
{
	SafeStream acquire(SeekableStream baseStream);

	SafeStream acquire(SeekableStream baseStream, boolean disposeOnComparsion);

	void release(SafeStream syncStream);
}
