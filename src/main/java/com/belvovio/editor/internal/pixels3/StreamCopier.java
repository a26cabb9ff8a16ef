/*
 * Copies the whole source stream, read from offset 0, into the container at the container's
 * current position. It works in chunks of up to 1 MiB and throws if any read returns fewer bytes
 * than requested.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpSchemaException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StreamCopier
{
	public static void copyTo(SeekableStream srcStream, StreamContainer2 streamContainer)
	{
		if (srcStream == null)
		{
			throw new ArgumentNullException("srcStream");
		}

		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		final int CHUNK_LENGTH = 1048576;

		long remLength = srcStream.getLength();
		byte[] buff = new byte[CHUNK_LENGTH];
		int bytesRead;
		int offset = 0;

		srcStream.setPosition(0);
		while (remLength > 0)
		{
			int chunkLength = (int)MathHelper.min(remLength, (long)CHUNK_LENGTH);
			// The source position is set from the running offset before each read. Example: a
			// 2,500,000-byte source is read as 1,048,576, then 1,048,576, then 402,848 bytes.
			srcStream.setPosition(offset);
			bytesRead = srcStream.read(buff, 0, chunkLength);
			if (bytesRead != chunkLength)
			{
				throw new XmpSchemaException(StringHelper.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[] { chunkLength, bytesRead }));
			}
			streamContainer.writeRange(buff, 0, bytesRead);
			remLength -= bytesRead;
			offset += bytesRead;
		}
	}
}
