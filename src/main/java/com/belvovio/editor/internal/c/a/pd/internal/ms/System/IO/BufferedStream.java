/*
 * Puts one lazily allocated byte buffer in front of another Stream, and the buffer holds either
 * unread read-ahead or pending writes. Each operation clears one kind before using the other.
 * Reads fill the buffer only when it is empty and first push out any pending writes. Writes first
 * seek the wrapped stream back over unread bytes. Seek, flush, setLength and dispose all clear the
 * buffer, and getPosition corrects the wrapped stream's position by whatever is still buffered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * The .NET BufferedStream: one buffer over another stream, used either for reading or for writing.
 * Bytes read ahead are given back (by seeking) before a write or a flush; bytes written are passed on
 * when the buffer fills, on flush, seek, setLength and dispose.
 */
public class BufferedStream extends Stream {
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    private Stream stream;
    private final int bufferSize;
    /**
     * Allocated only on first use, so requests of at least bufferSize may never allocate it.
     */
    private byte[] buffer;
    /**
     * Unread bytes are buffer[readPos, readLen); they are stored only while no writes are pending.
     */
    private int readPos;
    private int readLen;
    /**
     * Count of pending bytes at the start of buffer, which are not yet in the wrapped stream.
     */
    private int writePos;

    public BufferedStream(Stream stream) {
        this(stream, DEFAULT_BUFFER_SIZE);
    }

    public BufferedStream(Stream stream, int bufferSize) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        if (bufferSize <= 0)
            throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
        this.stream = stream;
        this.bufferSize = bufferSize;
    }

    @Override
    public boolean canRead() {
        return stream != null && stream.canRead();
    }

    @Override
    public boolean canSeek() {
        return stream != null && stream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return stream != null && stream.canWrite();
    }

    @Override
    public long getLength() {
        // Pending writes must reach the wrapped stream before its length counts them.
        if (writePos > 0)
            flushWrite();
        return stream.getLength();
    }

    /**
     * Example: after a 4096-byte fill the wrapped stream is at 4096, and with readPos 100 this
     * returns 4096 + (100 - 4096) = 100.
     */
    @Override
    public long getPosition() {
        // The underlying stream stands at the end of the read-ahead, or before the pending writes.
        return stream.getPosition() + (readPos - readLen + writePos);
    }

    @Override
    public void setPosition(long position) {
        if (position < 0)
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        // Seeking with origin 0 also pushes pending writes and drops the read-ahead.
        seek(position, 0);
    }

    @Override
    public void flush() {
        if (writePos > 0)
            flushWrite();
        else if (readPos < readLen && stream.canSeek())
            flushRead();
        readPos = 0;
        readLen = 0;
        stream.flush();
    }

    @Override
    public int read(byte[] array, int offset, int count) {
        if (array == null)
            throw new ArgumentNullException("array");
        if (offset < 0 || count < 0 || array.length - offset < count)
            throw new ArgumentOutOfRangeException("count");

        int n = readLen - readPos;
        if (n == 0) {
            // The writes must be in the wrapped stream first so the read continues after them.
            if (writePos > 0)
                flushWrite();
            // A request at least as large as the buffer goes straight to the stream.
            if (count >= bufferSize) {
                readPos = 0;
                readLen = 0;
                return stream.read(array, offset, count);
            }
            ensureBuffer();
            // Math.max turns a -1 end-of-stream result into 0, so readLen never goes negative.
            readLen = Math.max(0, stream.read(buffer, 0, bufferSize));
            readPos = 0;
            n = readLen;
            if (n == 0)
                return 0;
        }
        // A read never spans a refill. With 10 unread bytes and count 50 it returns 10 even if
        // more data follows.
        if (n > count)
            n = count;
        System.arraycopy(buffer, readPos, array, offset, n);
        readPos += n;
        return n;
    }

    @Override
    public long seek(long offset, int origin) {
        if (writePos > 0) {
            // After pushing the writes, the wrapped stream is at the caller's position, so origin
            // 1 needs no correction.
            flushWrite();
        } else if (origin == 1) {
            // Relative to the caller's position, which lies behind the stream's by the unread bytes.
            offset -= (readLen - readPos);
        }
        readPos = 0;
        readLen = 0;
        return stream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        if (value < 0)
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        // The buffer is emptied before the length changes, so no stale bytes are written or kept.
        flush();
        stream.setLength(value);
    }

    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null)
            throw new ArgumentNullException("array");
        if (offset < 0 || count < 0 || array.length - offset < count)
            throw new ArgumentOutOfRangeException("count");

        if (writePos == 0) {
            // Rewinding over the unread bytes makes the write land at the caller's position.
            if (readPos < readLen)
                flushRead();
            else {
                readPos = 0;
                readLen = 0;
            }
        }

        if (writePos > 0) {
            int room = bufferSize - writePos;
            if (room > 0) {
                if (room >= count) {
                    System.arraycopy(array, offset, buffer, writePos, count);
                    writePos += count;
                    // A full buffer is pushed at once, so writePos stays below bufferSize between
                    // calls.
                    if (writePos == bufferSize)
                        flushWrite();
                    return;
                }
                // Example: bufferSize 4096, writePos 4000, count 200 copies 96 bytes and flushes,
                // then buffers the remaining 104.
                System.arraycopy(array, offset, buffer, writePos, room);
                writePos += room;
                offset += room;
                count -= room;
            }
            flushWrite();
        }

        // What does not fit in an empty buffer goes straight to the stream.
        if (count >= bufferSize) {
            stream.write(array, offset, count);
            return;
        }
        // An empty write leaves the buffer unallocated.
        if (count == 0)
            return;
        ensureBuffer();
        System.arraycopy(array, offset, buffer, 0, count);
        writePos = count;
    }

    @Override
    protected void dispose(boolean disposing) {
        try {
            if (disposing && stream != null) {
                // The inner finally closes the wrapped stream even when flush throws.
                try {
                    flush();
                } finally {
                    stream.close();
                }
            }
        } finally {
            // With stream null, canRead, canSeek and canWrite return false.
            stream = null;
            buffer = null;
            super.dispose(disposing);
        }
    }

    private void ensureBuffer() {
        if (buffer == null)
            buffer = new byte[bufferSize];
    }

    /** Gives the read-ahead back to the stream, so its position is the caller's again. */
    private void flushRead() {
        // Example: readPos 10, readLen 50 gives seek(-40, 1).
        if (readPos - readLen != 0)
            stream.seek(readPos - readLen, 1);
        readPos = 0;
        readLen = 0;
    }

    private void flushWrite() {
        stream.write(buffer, 0, writePos);
        writePos = 0;
        // Each push of pending writes also flushes the wrapped stream.
        stream.flush();
    }
}
