package com.belvovio.editor.internal.c.a.i.internal.stream;

import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.StreamSourceBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Encapsulates a Stream as a stream source.
 *
 */
public class StreamSource2 extends StreamSourceBase
{
	private final Stream stream;
	private final boolean ownsStream;
	
	/**
	 * Initializes a new instance of the StreamSource2 class.
	 */
	public StreamSource2(Stream stream) 
	{
	    // The single-argument form always passes ownsStream as false.
	    this(stream, false);
	}

	public StreamSource2(Stream stream, boolean ownsStream)
	{
	    this.stream = stream;
	    this.ownsStream = ownsStream;
	}

	/**
	 * Gets the source stream.
	 *
	 */
	public Stream getStream() 
	{ 
		return this.stream; 
	}

	/**
	 * Gets a value indicating whether this source owns the source Stream.
	 *
	 */
	public boolean getOwnsStream() 
	{ 
		return ownsStream; 
	}

	@Override
	public OffsetStream createStream() 
	{
	    // Each call wraps the same underlying stream and passes the ownership flag on to every
	    // OffsetStream it creates.
	    return new OffsetStream(this.stream, this.ownsStream);
	}
}
