/*
 * Presents a ByteBuffer2 as a readable, writable, seekable Stream that keeps its own position.
 * read and write ask the buffer for the segments covering the range from the current position,
 * then copy between the caller's array and each segment's bytes. readFrom and writeTo hand the
 * whole transfer to the buffer. Each operation advances the position afterwards, and writeTo
 * disposes the stream when done. The length comes from the buffer and cannot be changed here.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**** Provides stream access to the data of a buffer proxy. ****/
public class BufferProxyStream extends Stream implements ISyncRootProvider {

    private final ByteBuffer2 proxy;

    /**
     * Returned by getSyncRoot so callers such as StreamByteArray's fill helper and
     * ValueAccessor.getSyncLock can serialize access; no method in this class locks it itself.
     */
    private final Object lock = new Object();
    @Override
    public final Object getSyncRoot() {
        return lock;
    }

    private long position;

    /**** Initializes a new instance of <see cref="BufferProxyStream"/> class. ****/
    public BufferProxyStream(ByteBuffer2 bufferProxy) {
        if (bufferProxy == null) {
            throw new ArgumentNullException("bufferProxy");
        }
        // Null is rejected here, so every later call can use the proxy without checking.
        proxy = bufferProxy;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        return proxy.getLength();
    }

    @Override
    public void setLength(long value) {
        throw new NotSupportedException();
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        // The position is stored as given, with no bounds check, and is only cast to int later
        // when ranges are requested.
        position = value;
    }

    /**** Reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read. ****/
    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Clamps to the bytes left: with length 100, position 90 and count 20, readCount is 10 and
        // only 10 bytes are requested.
        int readCount = MathUtils.min(count, proxy.getLength() - (int) position);
        Iterator iterator = proxy.enumerateRange((int) position, readCount, true, false).iterator();
        try {
            while (iterator.hasNext()) {
                BufferSegment seg = (BufferSegment) iterator.next();
                int segLength = (int) MathUtils.min(count, seg.length);
                System.arraycopy(seg.getBytes(), (int) seg.offset, buffer, offset, segLength);
                offset += segLength;
            }
        } finally {
            // The enumeration is disposed in finally, so whatever it holds is released even when a
            // copy throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        position += readCount;
        return readCount;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        Iterator iterator = proxy.enumerateRange((int) position, count, false, false).iterator();
        try {
            while (iterator.hasNext()) {
                BufferSegment seg = (BufferSegment) iterator.next();
                int segLength = (int) MathUtils.min(count, seg.length);
                System.arraycopy(buffer, offset, seg.getBytes(), (int) seg.offset, segLength);
                offset += segLength;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The position moves by the full requested count, not by what the segments received.
        position += count;
    }

    @Override
    public void flush() {
    }

    @Override
    public long seek(long offset, int origin) {
        switch (origin) {
            case 0: // begin
                position = offset;
                break;
            case 1: // current
                position += offset;
                break;
            case 2: // end
                // End-relative seeks subtract the offset: length 100 and offset 10 give position
                // 90.
                position = getLength() - offset;
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }
        return position;
    }

    /**** Reads from the specified stream and writes to the current stream by specified count of bytes. ****/
    public final int readFrom(Stream stream, int count) {
        int result = proxy.readFrom(stream, (int) position, count);
        // Advances by count, not by the result the buffer reports.
        position += count;
        return result;
    }

    /**** Writes to the specified stream from the current stream by specified count of bytes, then disposes the current stream. ****/
    public final void writeTo(Stream stream, int count) {
        proxy.writeTo(stream, (int) position, count);
        position += count;
        // dispose intermediate buffer
        dispose();
    }
}
