/*
 * Resolves a text value by fetching a stream from the resolver wrapper under the value's key. The
 * stream is read fully into bytes and wrapped in a DecodedText. A missing resolver or stream
 * yields a DecodedText holding null instead of an exception.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.decoding.DecodedText;
import com.belvovio.editor.internal.c.a.s.internal.decoding.TextValue;
import com.belvovio.editor.internal.c.a.s.internal.decoding.ValueResolver;

class StreamDataLoader implements ValueResolver
{
    private final ResourceResolverWrapper resolver;

    public StreamDataLoader(ResourceResolverWrapper resolver)
    {
        this.resolver = resolver;
    }

    @Override
    public final DecodedText resolve(Object data, TextValue value)
    {
        if (resolver == null)
        {
            return new DecodedText(null);
        }

        SeekableStream stream = this.resolver.getEntity(value.getValue());

        if (stream == null)
		{
            return new DecodedText(null);
		}

		MemoryStream2 memoryStream = new MemoryStream2();

        try
		{
			byte[] buffer = new byte[1024];
            int count = 0;
            // Reads in 1024-byte chunks until read returns zero or less. For example, 2500 bytes
            // arrive as 1024, 1024 and 452, and then the loop stops.
            while ((count = stream.read(buffer, 0, buffer.length)) > 0)
			{
                memoryStream.write(buffer, 0, count);
			}

            return new DecodedText(memoryStream.toArray());
		}
        finally
		{
            // Disposes the memory stream on both the normal and the exception path.
            if (memoryStream != null)
			{
                memoryStream.dispose();
			}
		}
	}
}
