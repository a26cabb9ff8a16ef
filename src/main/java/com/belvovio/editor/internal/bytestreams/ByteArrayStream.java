/*
 * Seekable, optionally writable stream over a window of an existing byte array, running from
 * offset up to end. The position field is an absolute index into the array, while getPosition,
 * setPosition and getLength work in window-relative terms. Reads, skips and backward seeks clamp
 * the position to the window. Writes overwrite bytes in place and never grow the window, and
 * mark/reset save and restore a single position.
 */
package com.belvovio.editor.internal.bytestreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class implement seekable stream of bytes
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams
 */
public class ByteArrayStream extends BaseStream {

    /**
     * The caller's array is stored as given, not copied, so writes go straight into it.
     */
    private final byte[] data;
    private final int offset;
    private final int end;
    private final boolean readOnly;

    /**
     * Absolute index into data of the next byte to read or write.
     */
    private int position;
    private int markedPosition;

    /**
     * Construct stream from byte array
     * @param array byte array
     * @param writable stream writing permission
     */
    public ByteArrayStream(byte[] array, boolean writable) {
        this.data = array;
        this.offset = 0;
        this.end = array.length;
        this.readOnly = !writable;
        this.position = 0;
        this.markedPosition = 0;
    }

    /**
     * Construct stream from byte array
     * @param array byte array
     * @param offset offset at which the byte stream starts
     * @param length length of byte stream
     * @param writable stream writing permission
     */
    public ByteArrayStream(byte[] array, int offset, int length, boolean writable) {
        this.data = array;
        this.offset = offset;
        this.end = offset + length;
        this.readOnly = !writable;
        this.position = offset;
        this.markedPosition = offset;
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
        return !this.readOnly;
    }

    @Override
    public long getLength() {
        return this.end - this.offset;
    }

    @Override
    public void setLength(long value) {
        throw new UnsupportedOperationException("The stream is readonly, its length cannot be changed.");
    }

    @Override
    public long getPosition() {
        return this.position - this.offset;
    }

    @Override
    public void setPosition(long value) {
        // Clamps at the end of the window: with offset 5 and length 10, setPosition(12) gives 17,
        // which is cut back to 15, and the next read returns -1.
        if (value >= this.end) {
            this.position = this.end;
        } else {
            this.position = (int)(this.offset + value);
            if (this.position > this.end) {
                this.position = this.end;
            }
        }
    }

    @Override
    public synchronized int read() {
        if (position < end) {
            int ch = data[position++];
            // Masks to 0..255 so a stored byte of -1 is not confused with the end-of-stream
            // result.
            return ch & 0xFF;
        } else {
            return -1;
        }
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) {
        if (end <= position) {
            return -1;
        } else {
            // Clips the request to what remains: with 3 bytes left, read(b, 0, 10) copies and
            // returns 3, and the next call returns -1.
            if (position + len > end) {
                len = end - position;
            }
            System.arraycopy(data, position, b, off, len);
            position += len;
            return len;
        }
    }

    @Override
    public synchronized long skip(long n) {
        // Any overshoot past end is subtracted from n, so the return value is the distance
        // actually moved: with 3 bytes left, skip(10) moves 3 and returns 3.
        position += n;
        if (position > end) {
            n -= (position - end);
            position = end;
        }
        return n;
    }

    @Override
    public long seek(long offset) {
        if (offset > 0) {
            return skip(offset);
        } else {
            // Zero or negative moves backward, clamped at the window start, and the return is the
            // actual signed move: two bytes into the window, seek(-5) stops at the start and
            // returns -2.
            position += offset;
            if (position < this.offset) {
                offset -= this.offset - position;
                position = this.offset;
            }
            return offset;
        }
    }

    @Override
    public synchronized int available() {
        return end - position;
    }

    @Override
    public void mark(int readAheadLimit) {
        // readAheadLimit is ignored; the mark stays valid for any number of reads until the next
        // call to mark.
        markedPosition = position;
    }

    @Override
    public synchronized void reset() {
        position = markedPosition;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public void writeByte(byte b) throws IOException {
        if (!this.canWrite()) {
            throw new IOException("Stream is readonly");
        }
        // Only existing bytes inside the window can be overwritten; writing at end throws rather
        // than growing the array.
        if (this.position < end) {
            this.data[this.position++] = b;
        } else {
            throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but current position exceeds the original data length");
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        if (!this.canWrite()) {
            throw new IOException("Stream is readonly");
        }
        // Checks the whole range first, so a write that would pass end throws without changing any
        // byte or the position.
        if (this.end < this.position + count) {
            throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but currently there is no enough data space");
        } else {
            System.arraycopy(buffer, offset, this.data, position, count);
            this.position += count;
        }

    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public byte[] toArray() {
        // Copies the whole window, whatever the current position is.
        byte[] array = new byte[this.end - this.offset];
        System.arraycopy(this.data, this.offset, array, 0, array.length);
        return array;
    }

    @Override
    public InputStream asInputStream() {
        return this;
    }

    @Override
    public OutputStream asOutputStream() {
        throw new UnsupportedOperationException("The stream is readonly.");
    }
}
