/*
 * Reads big-endian integers and raw bytes from a seekable stream, with every position taken
 * relative to a base offset into that stream. The constructor takes the stream from a FontResource
 * and seeks to the base, so reading starts at the base offset. Every read advances the shared
 * stream position, so the order of calls decides which bytes each one gets.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class TableReader2 implements IDisposable {
    private SeekableStream reader;
    private FontResource resource;
    private long baseOffset;

    public TableReader2(FontResource resource, long dataOffset) {
        this.reader = resource.getSource();
        this.resource = resource;
        this.baseOffset = dataOffset;
        // Puts the stream at relative position 0, which is the base offset itself.
        this.seek(0L);
    }

    public final SeekableStream getReader() {
        return this.reader;
    }

    public final long getPosition() {
        return this.reader.getPosition();
    }

    public final void seek(long offset) {
        // Offsets are relative: with base 1000, seek(12) moves the stream to absolute byte 1012.
        this.reader.seek(offset + this.baseOffset, 0);
    }

    public final byte readByte() {
        int value = this.reader.readByte();
        // A -1 from the stream marks its end and becomes EndOfStreamException instead of a byte.
        if (value == -1) {
            throw new EndOfStreamException();
        } else {
            return (byte) value;
        }
    }

    public final int readUInt16() {
        byte[] buffer = new byte[2];
        int bytesRead = this.reader.read(buffer, 0, 2);
        // A single read call must return both bytes, and a shorter read throws
        // EndOfStreamException. The first byte is the high one, so 0x01 then 0x02 gives 258.
        if (bytesRead != 0 && bytesRead >= 2) {
            return TypeHelper.toUnsignedInt(Integer.valueOf((TypeHelper.toInt(Byte.valueOf(buffer[0]), 6) << 8) + TypeHelper.toInt(Byte.valueOf(buffer[1]), 6)), 9);
        } else {
            throw new EndOfStreamException();
        }
    }

    public final int readInt16() {
        byte[] buffer = new byte[2];
        int bytesRead = this.reader.read(buffer, 0, 2);
        if (bytesRead != 0 && bytesRead >= 2) {
            return TypeHelper.toUnsignedInt(Integer.valueOf((TypeHelper.toInt(Byte.valueOf(buffer[0]), 6) << 8) + TypeHelper.toInt(Byte.valueOf(buffer[1]), 6)), 9);
        } else {
            throw new EndOfStreamException();
        }
    }

    public final byte readSignedByte() {
        int value = this.reader.readByte();
        if (value != -1) {
            return (byte) value;
        } else {
            throw new EndOfStreamException();
        }
    }

    public final int readUIntN(int bytes) {
        int total = 0;
        int shift = bytes;
        // Builds a big-endian value from the given number of bytes. Reading 0x01, 0x00, 0x00 with
        // bytes = 3 gives 65536, and bytes = 0 returns 0.
        while (shift-- > 0) {
            total = total << 8 | TypeHelper.toInt(Byte.valueOf(this.readByte()), 6);
        }
        return total;
    }

    public final byte[] readBytes(int count) {
        byte[] buffer = new byte[count];
        int bytesRead = this.getReader().read(buffer, 0, count);
        // A short read returns a smaller array holding only the bytes actually read, so callers
        // must check its length.
        if (bytesRead != count) {
            byte[] tail = new byte[bytesRead];
            ArrayHelper2.copy(ArrayHelper2.wrap(buffer), ArrayHelper2.wrap(tail), bytesRead);
            return tail;
        } else {
            return buffer;
        }
    }

    @Override
    public final void dispose() {
        // The stream is closed only while the resource reports itself valid.
        if (this.resource.isValid()) {
            this.reader.close();
        }
    }
}
