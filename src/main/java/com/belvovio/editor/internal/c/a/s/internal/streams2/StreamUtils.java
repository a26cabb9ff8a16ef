/*
 * Copies streams in fixed-size chunks and collects a whole stream into a byte array.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams2;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class StreamUtils {
	
	public static void copyStream(SeekableStream source, SeekableStream destination, int bufferSize) {
        Debug2.assertCondition(source != null);
        Debug2.assertCondition(source.canRead());
        Debug2.assertCondition(destination != null);
        Debug2.assertCondition(destination.canWrite());

        // Rewinds the source first, so the copy, and the array from readAllBytes, covers the whole
        // stream no matter where the caller left its position.
        source.seek(0L, 0);

        byte[] buffer = new byte[bufferSize];

        int count = 0;

        // Stops at the first read that returns zero or less.
        while ((count = source.read(buffer, 0, buffer.length)) > 0) {
            destination.write(buffer, 0, count);
        }
    }
	
	public static byte[] readAllBytes(SeekableStream stream)
    {
        Debug2.assertCondition(stream != null);
        Debug2.assertCondition(stream.canRead());

        MemoryStream2 byteStream = new MemoryStream2();
        try {
            // Uses a 16 KiB buffer; the memory stream is disposed after toArray has taken its
            // contents.
            copyStream(stream, byteStream, 16 * 1024);
            return byteStream.toArray();
        } finally {
            if (byteStream != null) {
            	byteStream.dispose();
            }
        }
    }

}
