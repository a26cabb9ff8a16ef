package com.belvovio.editor.internal.c.a.i.internal.streams;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.gif.codec.c;
import com.belvovio.editor.internal.c.a.i.internal.streams.a;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads byte data from a {@link StreamContainer} and writes byte data to a stream.
 */
public class StreamBytesConverter implements a
{
	/**
	 * Converts stream data to byte array.
	 *
	 * @param streamContainer the stream container
	 * @return byte array representing the stream data
	 */
	@Override
	public byte[] a(StreamContainer streamContainer)
	{
		// Null is rejected here so the caller gets the parameter name instead of a failure inside
		// c.a.
		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		return c.a(streamContainer);
	}

	/**
	 * Writes byte data to a stream.
	 *
	 * @param data the byte data
	 * @param stream the target stream
	 */
	@Override
	public void a(byte[] data, Stream stream)
	{
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		// Both arguments are checked before c.a runs, so nothing is written when either is null;
		// data is reported first when both are null.
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		c.a(data, stream);
	}
}
