/*
 * Wraps an in-memory stream as either a write-only builder or a read-only parser for big-endian
 * TLS fields. The no-argument constructor makes an empty writable stream, and the array
 * constructor makes a readable one over the given bytes. Reads and writes of 1 to 4 bytes go
 * through a lazily created 4-byte scratch array, and 64-bit writes are built from two 32-bit
 * writes. Short reads raise TlsAlertException. Position, length and seeking are passed to the
 * inner stream.
 */
package com.belvovio.editor.internal.imaging.internal.tls;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class TlsBufferStream extends Stream2 {

    /**
     * Both flags are set at construction and never change afterwards. Exactly one of them is true.
     */
    private boolean readable;
    private boolean writable;

    private MemoryStream2 buffer;
    /**
     * Shared by every fixed-width read and write. readScratch returns this array itself, so the
     * next read or write overwrites its bytes.
     */
    private byte[] scratch;

    /**
     * True for an empty buffer as well as after the last byte has been read.
     */
    public boolean isAtEnd() {
        return this.getPosition() >= this.getLength();
    }

    @Override
    public boolean canWrite() {
        return writable;
    }

    @Override
    public boolean canRead() {
        return readable;
    }

    @Override
    public boolean canSeek() {
        return buffer.canSeek();
    }

    @Override
    public long getPosition() {
        return buffer.getPosition();
    }

    @Override
    public void setPosition(long position) {
        buffer.setPosition(position);
    }

    @Override
    public long getLength() {
        return buffer.getLength();
    }

    public TlsBufferStream() {
        buffer = new MemoryStream2(0);
        readable = false;
        writable = true;
    }

    public TlsBufferStream(byte[] data) {
        if (data != null) {
            // A null array gets a default inner stream instead of failing.
            buffer = new MemoryStream2(data);
        } else {
            buffer = new MemoryStream2();
        }
        readable = true;
        writable = false;
    }

    private byte[] readScratch(int cb) {
        // Widths above 4 are rejected because the scratch array holds only four bytes.
        if (cb > 4) {
            throw new ArgumentException("8 bytes maximum");
        }

        if (scratch == null) {
            scratch = new byte[4];
        }

        // A short read, including a read at the end, raises TlsAlertException instead of returning
        // stale scratch bytes.
        if (read(scratch, 0, cb) != cb) {
            throw new TlsAlertException(StringUtils.format("buffer underrun"));
        }
        return scratch;
    }

    public byte readByte3() {
        return readScratch(1)[0];
    }

    public short readUInt16() {
        byte[] scratch = readScratch(2);
        // The masks stop sign extension. Bytes 80 01 give 0x8001, which is returned as the short
        // -32767.
        return (short) (((scratch[0] & 0xFF) << 8) | (scratch[1] & 0xFF));
    }

    public int readUInt24() {
        byte[] scratch = readScratch(3);
        // Three bytes cannot reach the sign bit, so the result always lies between 0 and 16777215.
        return ((scratch[0] & 0xFF) << 16) | ((scratch[1] & 0xFF) << 8) | (scratch[2] & 0xFF);
    }

    public int readUInt32() {
        byte[] scratch = readScratch(4);
        // Values with the top bit set come back negative. For example, FF FF FF FF reads as -1.
        return ((scratch[0] & 0xFF) << 24)
                | ((scratch[1] & 0xFF) << 16)
                | ((scratch[2] & 0xFF) << 8)
                | (scratch[3] & 0xFF);
    }

    /**
     * Reads an arbitrarily sized contiguous block of bytes from the stream into a new array.
     */

    public byte[] readBytes(int count) {
        // A negative count fails at allocation with NegativeArraySizeException.
        byte[] bytes = new byte[count];

        if (read(bytes, 0, count) != count) {
            throw new TlsAlertException("buffer underrun");
        }
        return bytes;
    }

    public void writeByte4(byte value) {
        if (scratch == null) {
            scratch = new byte[4];
        }
        scratch[0] = value;
        write(scratch, 0, 1);
    }

    public void writeUInt16(short value) {
        if (scratch == null) {
            scratch = new byte[4];
        }
        // The high byte is written first, so 0x1234 becomes 12 34.
        scratch[0] = (byte) (value >> 8);
        scratch[1] = (byte) (value);
        write(scratch, 0, 2);
    }

    public void writeUInt24(int value) {
        if (scratch == null) {
            scratch = new byte[4];
        }
        scratch[0] = (byte) (value >> 16);
        scratch[1] = (byte) (value >> 8);
        scratch[2] = (byte) (value);
        write(scratch, 0, 3);
    }

    public void writeUInt32(int value) {
        if (scratch == null) {
            scratch = new byte[4];
        }
        scratch[0] = (byte) (value >> 24);
        scratch[1] = (byte) (value >> 16);
        scratch[2] = (byte) (value >> 8);
        scratch[3] = (byte) (value);
        write(scratch, 0, 4);
    }

    /**
     * Writes a 64-bit integer into the buffer as a sequence of bytes in big endian format.
     */

    public void writeUInt64(long value) {
        // The high 32 bits are written first, then the low 32 bits. For example, the value 1 is
        // written as seven zero bytes followed by 01.
        writeUInt32(((int) (value >> 32)));
        writeUInt32(((int) value));
    }

    /**
     * Writes an explicit contiguous block of bytes into the buffer, such as the output from any crypto operation.
     */

    public void writeBytes(byte[] value) {
        write(value, 0, value.length);
    }

    /**
     * Empties the content and rewinds so the stream can be reused. generateKeyBlock calls it to
     * discard the derived key block.
     */
    public void reset() {
        buffer.setLength(0);
        buffer.setPosition(0);
    }

    public byte[] toByteArray() {
        return buffer.toArray();
    }

    @Override
    public void flush() {
        buffer.flush();
    }

    @Override
    public void setLength(long length) {
        buffer.setLength(length);
    }

    @Override
    public long seek(long offset, int origin) {
        return buffer.seek(offset, origin);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Access depends on the construction flags, not on the inner stream. A writer cannot read
        // back its own bytes through read; toByteArray returns them instead.
        if (readable) {
            return this.buffer.read(buffer, offset, count);
        }
        throw new InvalidOperationException("Read operations are not allowed by this stream");
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (writable) {
            this.buffer.write(buffer, offset, count);
        } else {
            throw new InvalidOperationException("Write operations are not allowed by this stream");
        }
    }
}
