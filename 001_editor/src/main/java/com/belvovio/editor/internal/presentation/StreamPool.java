/*
 * Owns one memory stream for each index in the range start inclusive to end exclusive, plus a list
 * of line readers and a zip target. Callers fetch streams by their absolute index and add readers
 * to the shared list. dispose releases the streams, then the readers, then the target.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class StreamPool implements IDisposable
{
	private final ZipTarget target;
	private final MemoryStream2[] streams;
	private final List<LineReader> readers;
	private final int start;
	private final int end;

	public StreamPool(ZipTarget target, int start, int end)
	{
		// Rejects empty and inverted ranges, so the pool holds at least one stream.
		if (end <= start)
		{
			throw new ArgumentException();
		}

		this.target = target;
		this.start = start;
		this.end = end;
		int count = end - start;
		this.streams = new MemoryStream2[count];
		this.readers = new List<LineReader>(count);
		initStreams();
	}

	private void initStreams()
	{
		for (int i = 0; i < streams.length; i++)
		{
			streams[i] = new MemoryStream2();
		}
	}

	public final ZipTarget getTarget()
	{
		return target;
	}

	/**
	 * Converts an absolute index to a slot: with start 5 and end 8, index 6 maps to slot 1.
	 * Indices outside the range throw ArrayIndexOutOfBoundsException.
	 */
	public final MemoryStream2 getStream(int index)
	{
		return streams[index - start];
	}

	/**
	 * Returns the live list, so readers that callers add are disposed along with the pool.
	 */
	public final List<LineReader> getReaders()
	{
		return readers;
	}

	@Override
	public final void dispose()
	{
		for (MemoryStream2 stream : this.streams)
		{
			stream.dispose();
		}

		Iterator iterator = readers.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((LineReader) iterator.next()).dispose();
			}
		}
		finally
		{
			// the enumerator itself may hold resources
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// The target is disposed last, after the streams and readers.
		target.dispose();
	}
}
