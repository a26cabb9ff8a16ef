/*
 * Big-endian reader over a ByteStream's underlying stream, with every seek made relative to a base
 * offset, so callers address a font inside a larger stream from 0. The constructor seeks to 0,
 * which places the stream at baseOffset. Single-byte and 16-bit reads throw EndOfStreamException
 * on short input, while readBytes returns whatever it got. dispose closes the stream only when the
 * owning ByteStream reports that it owns it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class FontStreamReader implements Disposable {
    private Stream stream;
    private ByteStream owner;
    private long baseOffset;

    public FontStreamReader(ByteStream byteStream, long baseOffset) {
        this.stream = byteStream.getStream();
        this.owner = byteStream;
        this.baseOffset = baseOffset;
        seek(0);
    }

    public Stream getStream() {
        return stream;
    }

    /**
     * Position and length are raw stream values and, unlike seek, are not adjusted by baseOffset.
     */
    public long getPosition() {
        return stream.getPosition();
    }

    public long getLength() {
        return stream.getLength();
    }

    /**
     * True once the position reaches or passes the length; with a length of 10, position 10 is at
     * the end.
     */
    public boolean isAtEnd() {
        return getPosition() > getLength() - 1;
    }

    public void seek(long offset) {
        // Adds baseOffset to every target, so a base of 1000 and seek(16) land at absolute 1016.
        stream.seek(offset + baseOffset, 0);
    }

    public byte readByte() {
        int bt = stream.readByte();
        if (bt == -1)
            throw new EndOfStreamException();
        return (byte) bt;
    }

    public int readUInt16() {
        byte[] buff = new byte[2];
        int rd = stream.read(buff, 0, 2);
        if (rd == 0) throw new EndOfStreamException();
        if (rd < 2) {
            throw new EndOfStreamException();
        }
        // Big-endian: bytes 0x01, 0x02 give 258. A read returning fewer than 2 bytes throws
        // instead of retrying.
        return (((int) buff[0] & 0xff) << 8) + ((int) buff[1] & 0xff);
    }

    public int readUInt16Strict() {
        byte[] buff = new byte[2];
        int rd = stream.read(buff, 0, 2);
        if (rd == 0) throw new EndOfStreamException();
        if (rd < 2) {
            throw new EndOfStreamException();
        }
        return (((int) buff[0] & 0xff) << 8) + ((int) buff[1] & 0xff);
    }


    public byte readByteStrict() {
        int bt = stream.readByte();
        if (bt == -1)
            throw new EndOfStreamException();
        return (byte) bt;
    }


    /**
     * Accumulates num bytes big-endian: num 3 with bytes 01 02 03 gives 66051. num 0 returns 0
     * without reading, and beyond 4 bytes the earliest bytes are shifted out of the int.
     */
    public int readUInt(int num) {
        int result = 0;
        while (num-- > 0) {
            result = (result << 8) | ((int) readByte() & 0xff);
        }
        return result;
    }

    public byte[] readBytes(int count) {
        byte[] buf = new byte[count];
        // Makes one read call only; if it returns fewer than count bytes, a copy holding just
        // those bytes is returned, so callers must check the length.
        int readed = getStream().read(buf, 0, count);
        if (readed != count) {
            byte[] newBuf = new byte[readed];
            Array2.copy(Array2.wrap(buf), Array2.wrap(newBuf), readed);
            return newBuf;
        }

        return buf;
    }

    @Override
    public void dispose() {
        if (owner.isOwned()) {
            stream.close();
        }
    }
}
