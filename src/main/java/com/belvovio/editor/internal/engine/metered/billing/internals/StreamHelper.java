/*
 * Copies a source Stream to another Stream or to an OutputStream in buffer-sized chunks, 81920
 * bytes unless a size is given.
 */
package com.belvovio.editor.internal.engine.metered.billing.internals;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.OutputStream;

/** 
 Stream helper.
*/
public class StreamHelper
{
	public static void copyTo(Stream src, Stream dest)
	{
		copyTo(src, dest, 81920);
	}
	
	public static void copyTo(Stream src, Stream dest, int bufferSize)
	{
		// A seekable source is flushed and rewound to 0 first, so the copy always covers the whole
		// stream, not just what follows its current position.
		if (src.canSeek())
		{
			src.flush();
			src.setPosition(0);
		}

		byte[] buffer = new byte[bufferSize];
		int read;
		// A read of 0 ends the loop, and each write passes only the count actually read.
		while ((read = src.read(buffer, 0, buffer.length)) != 0)
		{
			dest.write(buffer, 0, read);
		}
	}

	public static void copyTo(Stream src, OutputStream dest) throws IOException
	{
		copyTo(src, dest, 81920);
	}

	public static void copyTo(Stream src, OutputStream dest, int bufferSize) throws IOException
	{
		if (src.canSeek())
		{
			src.flush();
			src.setPosition(0);
		}

		byte[] buffer = new byte[bufferSize];
		int read;
		while ((read = src.read(buffer, 0, buffer.length)) != 0)
		{
			dest.write(buffer, 0, read);
		}
	}
}
