package com.belvovio.editor.internal.core.engine.graphics.internal.font;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads the font's stream relative to a base offset. Seeks add that offset, but getPosition,
 * getLength and isEndOfStream report absolute stream values.
 */
class OffsetStreamReader implements IDisposable {
    private Stream stream;
    private CffFont font;
    private long offset;

    public OffsetStreamReader(CffFont font, long offset) {
        this.stream = font.getStream();
        this.font = font;
        this.offset = offset;
        // Starts at the base offset, not at the stream's start.
        seek(0);
    }

    public Stream getStream() {
        return stream;
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public long getLength() {
        return stream.getLength();
    }

    /**
     * True once the absolute position reaches the stream length, regardless of the base offset.
     */
    public boolean isEndOfStream() {
        return getPosition() > getLength() - 1;
    }

    /**
     * Moves the stream position to the requested offset.
     */
    public void seek(long offset) {
        stream.seek(offset + this.offset, 0);
    }

    /**
     * Reads the byte from the current stream positions and advances the
     * position.
     *
     * @return Byte read from the stream.
     */
    public byte readByte() {
        int value = stream.readByte();
        if (value == -1) {
            throw new EndOfStreamException();
        }

        return (byte) value;
    }

    /**
     * Reads the ushort from the current stream positions and advances the
     * position.
     *
     * @return Ushort read from the stream.
     */
    public int readUShort() {
        byte[] buffer = new byte[2];
        int bytesRead = stream.read(buffer, 0, 2);
        // Also throws when only one of the two bytes is available.
        if (bytesRead == 0 || bytesRead < 2) {
            throw new EndOfStreamException();
        }
        // Big-endian. Bytes 1 and 2 give 258.
        int value = ((buffer[0] & 0xff) << 8) + (buffer[1] & 0xff);
        return value;
    }

    public int readUShortChecked() {
        byte[] buffer = new byte[2];
        int bytesRead = stream.read(buffer, 0, 2);
        if (bytesRead == 0 || bytesRead < 2) {
            throw new EndOfStreamException();
        }
        int value = ((buffer[0] & 0xff) << 8) + (buffer[1] & 0xff);
        return value;
    }

    /**
     * Reads the raw byte from the current stream positions and advances the
     * position.
     *
     * @return Byte read from the stream.
     */
    public byte readRawByte() {
        int value = stream.readByte();
        if (value == -1) {
            throw new EndOfStreamException();
        }

        return (byte) value;
    }

    /**
     * Big-endian over size bytes. Bytes 1, 2, 3 with size 3 give 66051. Size 0 returns 0 and reads
     * nothing.
     */
    public int readUnsigned(int size) {
        int value = 0, i = size;
        int base = 8;
        while (i-- > 0) {
            value = (value << base) | (readByte() & 0xFF);
        }
        return value;
    }

    /**
     * Returns a shorter array instead of throwing when fewer than count bytes are read, so callers
     * must check the length.
     */
    public byte[] readBytes(int count) {
        byte[] buf = new byte[count];
        int result = getStream().read(buf, 0, count);
        if (result != count) {
            byte[] smallerBuf = new byte[result];
            ArrayHelper2.copy(ArrayHelper2.wrap(buf), ArrayHelper2.wrap(smallerBuf), result);
            buf = smallerBuf;
        }
        return buf;
    }

    /**
     * Leaves the stream open unless the font owns it, because the stream is shared with the font.
     */
    public void dispose() {
        if (font.isStreamOwner()) {
            stream.close();
        }
    }
}
