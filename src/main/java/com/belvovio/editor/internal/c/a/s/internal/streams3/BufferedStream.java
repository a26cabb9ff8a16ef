/*
 * Reads up to a given number of bytes from a source stream in advance and serves later reads from
 * that buffer before falling through to the source. The constructor fills the buffer, trimmed to
 * the bytes actually read. read copies from the buffer while the position is inside it, splits a
 * request across buffer and source at the boundary, and passes reads straight to the source once
 * the buffer is used up. Apart from read and getData, canSeek returns false and the other stream
 * members throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;

/**
 Buffered stream.
 */
public class BufferedStream extends SeekableStream {
    private final SeekableStream baseStream;
    /**
     * Holds exactly the bytes read in advance, so its length can be less than the requested buffer
     * length when the source has fewer bytes.
     */
    private final byte[] privateData;
    private int bytesRead;
    /**
     * Offset in privateData of the next buffered byte. read never moves it past the buffer length.
     */
    private long position;

    @Override
    public boolean canRead() {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    @Override
    public long getLength() {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    @Override
    public long getPosition() {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    @Override
    public void setPosition(long value) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    public final byte[] getData() {
        return privateData;
    }

    public BufferedStream(SeekableStream sourceStream, int bufferLen) {
        if (sourceStream == null) {
            throw new ArgumentNullException("sourceStream");
        }

        baseStream = sourceStream;
        // The read-ahead happens here, so the source stream has already moved past these bytes
        // when the constructor returns.
        privateData = readBytes(sourceStream, bufferLen);

        position = 0;
    }

    @Override
    public void flush() {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    @Override
    public void setLength(long value) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    @Override
    public int read(byte[] buffer, int i, int len) {
        // Once the buffer is used up, reads go directly to the source, which continues right after
        // the buffered bytes.
        if (position >= getData().length)
        {
            return baseStream.read(buffer, i, len);
        }
        else if (getData().length - position >= len)
        {
            // The whole request fits in the buffer. For example, a 10-byte read at position 0 of a
            // 16-byte buffer copies bytes 0 to 9 and moves the position to 10.
            BufferCopy.copyArrays(ArrayHelper2.wrap(getData()), (int)position, ArrayHelper2.wrap(buffer), i, len);
            position += len;
            return len;
        }
        else
        {
            // The request crosses the end of the buffer. With a 16-byte buffer, position 10 and
            // len 8, the last 6 buffered bytes are copied and 2 more are requested from the
            // source. The position is then pinned to the end of the buffer.
            long bufLen = getData().length - position;
            long readLen = len - bufLen;
            byte[] l = new byte[(int)bufLen];
            BufferCopy.copyArrays(ArrayHelper2.wrap(getData()), (int)position, ArrayHelper2.wrap(l), 0, (int)bufLen);
            byte[] r = new byte[(int)readLen];
            int rl = baseStream.read(r, 0, (int)readLen);
            BufferCopy.copyArrays(ArrayHelper2.wrap(l), 0, ArrayHelper2.wrap(buffer), i, l.length);
            BufferCopy.copyArrays(ArrayHelper2.wrap(r), 0, ArrayHelper2.wrap(buffer), i + l.length, rl);
            position = getData().length;
            // Returns the buffered bytes plus however many the source actually returned, which can
            // be fewer than were requested.
            return (int)(bufLen + rl);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }

    /**
     * Uses a single read call into an array of the requested size, then copies only the bytesRead
     * bytes that were filled. A short source therefore gives a shorter buffer.
     */
    private byte[] readBytes(SeekableStream pdfStream, int ahead)
    {
        byte[] buffer = new byte[ahead];
        bytesRead = pdfStream.read(buffer, 0, ahead);
        byte[] rb = new byte[bytesRead];
        BufferCopy.copyArrays(ArrayHelper2.wrap(buffer), 0, ArrayHelper2.wrap(rb), 0, bytesRead);
        return rb;
    }
}
