/*
 * Writes numbers, GUIDs, byte arrays and encoded text to a Stream in the byte order of the given
 * BitConverter2. For each fixed-size write, the converter encodes into one reused scratch buffer,
 * and writeRaw then sends its first 1, 2, 4, 8 or 16 bytes after checking the disposed flag. Text
 * goes through the chosen TextEncodings with no length prefix, so a reader must learn its end some
 * other way. The scratch buffers are instance state, so two threads writing at once could mix
 * their bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.endian;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class EndianBinaryWriter implements IDisposable {

    private static final String VALUE_PARAM = "value";
    
    private final boolean leaveOpen;
    private final Stream stream;
    private final BitConverter2 bitConverter;
    private final TextEncodings encoding;
    private boolean disposed;
    /**
     * Sixteen bytes fit the largest fixed-size value, a GUID, and also the at most five bytes of a
     * 7-bit encoded int.
     */
    private final byte[] buffer = new byte[16];
    /**
     * Lets write(char) reuse the char-array path, so one char takes as many bytes as the encoding
     * gives it, not always two.
     */
    private final char[] charBuffer = new char[1];

    public EndianBinaryWriter(BitConverter2 bitConverter, Stream stream, boolean leaveOpen) {
        this(bitConverter, stream, TextEncodings.getDefault(), leaveOpen);
    }

    public EndianBinaryWriter(BitConverter2 bitConverter, Stream stream, TextEncodings encoding, boolean leaveOpen) {

        this.disposed = false;

        if (bitConverter == null) {
            throw new ArgumentNullException("bitConverter");
        }
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        // The null checks come first, so canWrite is only asked of a non-null stream.
        if (!stream.canWrite()) {
            throw new ArgumentException("Stream isn't writable", "stream");
        }
        this.stream = stream;
        this.bitConverter = bitConverter;
        this.encoding = encoding;
        this.leaveOpen = leaveOpen;
    }

    public BitConverter2 getBitConverter() {
        return this.bitConverter;
    }

    public TextEncodings getEncoding() {
        return this.encoding;
    }

    public Stream getBaseStream() {
        return this.stream;
    }

    @Override
    public void dispose() {
        if ((!this.disposed) && (this.leaveOpen)) {
            flush();

            this.disposed = true;
            this.stream.dispose();
        }
    }

    public void close() {
        dispose();
    }

    public void flush() {
        checkDisposed();
        this.stream.flush();
    }

    public void seek(int offset, int origin) {
        checkDisposed();
        this.stream.seek(offset, origin);
    }

    /**
     * True is written as the byte 1 and false as 0.
     */
    public void write(boolean value) {
        this.bitConverter.writeBoolean(value, this.buffer, 0);
        writeRaw(this.buffer, 1);
    }

    public void write(short value) {
        this.bitConverter.writeInt16(value, this.buffer, 0);
        writeRaw(this.buffer, 2);
    }

    public void write(int value) {
        this.bitConverter.writeInt32(value, this.buffer, 0);
        writeRaw(this.buffer, 4);
    }

    public void write(long value) {
        this.bitConverter.writeInt64(value, this.buffer, 0);
        writeRaw(this.buffer, 8);
    }

    /**
     * Unsigned values come in a wider type, int for 16 bits and long for 32 bits, so their whole
     * range fits.
     */
    public void writeUInt16(int value) {
        this.bitConverter.writeUInt16(value, this.buffer, 0);
        writeRaw(this.buffer, 2);
    }

    public void writeUInt32(long value) {
        this.bitConverter.writeUInt32(value, this.buffer, 0);
        writeRaw(this.buffer, 4);
    }

    public void writeUInt64(long value) {
        this.bitConverter.writeUInt64(value, this.buffer, 0);
        writeRaw(this.buffer, 8);
    }

    public void write(float value) {
        this.bitConverter.writeSingle(value, this.buffer, 0);
        writeRaw(this.buffer, 4);
    }

    /**
     * The converter fills all 16 bytes as four 32-bit blocks, each in its own byte order.
     */
    public void write(Guid2 guid) {
        this.bitConverter.writeGuid(guid, this.buffer, 0);
        writeRaw(this.buffer, 16);
    }

    public void write(byte value) {
        this.buffer[0] = value;
        writeRaw(this.buffer, 1);
    }

    public void write(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException(VALUE_PARAM);
        }
        writeRaw(value, value.length);
    }

    /**
     * Goes straight to the stream with the caller's offset and length, unlike writeRaw, which
     * always starts at 0.
     */
    public void write(byte[] buffer, int offset, int length) {
        checkDisposed();
        this.stream.write(buffer, offset, length);
    }

    public void write(char value) {
        this.charBuffer[0] = value;
        write(this.charBuffer);
    }

    public void write(char[] chars) {
        if (chars == null) {
            throw new ArgumentNullException(VALUE_PARAM);
        }
        checkDisposed();
        byte[] c = this.encoding.getBytes(chars, 0, chars.length);
        writeRaw(c, c.length);
    }

    public void write(String value) {
        if (value == null) {
            throw new ArgumentNullException(VALUE_PARAM);
        }
        checkDisposed();
        byte[] c = this.encoding.getBytes(value);
        writeRaw(c, c.length);
    }

    /**
     * Writes seven bits per byte, lowest first, and sets the high bit while more bytes follow; 300
     * becomes 0xAC then 0x02, and any int needs at most five bytes.
     */
    public void write7BitEncodedInt(int value) {
        checkDisposed();
        if (value < 0) {
            throw new ArgumentOutOfRangeException(VALUE_PARAM, "Value must be greater than or equal to 0.");
        }
        int pos = 0;
        while (value >= 128) {
            this.buffer[(pos++)] = (byte) (value & 0x7F | 0x80);
            value >>= 7;
        }
        this.buffer[(pos++)] = (byte) value;
        this.stream.write(this.buffer, 0, pos);
    }

    private void checkDisposed() {
        if (this.disposed) {
            throw new ObjectDisposedException("EndianBinaryWriter");
        }
    }

    /**
     * Every write that uses a buffer ends here, starting at offset 0 of the array it is given.
     */
    private void writeRaw(byte[] buffer, int length) {
        checkDisposed();
        this.stream.write(buffer, 0, length);
    }
}
