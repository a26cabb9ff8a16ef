package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

import java.nio.charset.Charset;

/**
 * Reads the fields of WMF records from a stream, little-endian, in the layouts WmfWriter writes:
 * 16-bit words, 32-bit integers, points as x, y (or y, x), rectangles as left, top, right, bottom
 * (or reversed), 24-bit colours. It remembers where the current record starts.
 */
public class RecordReader {
    /** The code page WmfWriter writes text in. */
    private static final Charset TEXT_ENCODING = Charset.forName("windows-1250");

    private final StreamContainer container;
    private long recordStart;

    public RecordReader(StreamContainer container) {
        this.container = container;
    }

    public StreamContainer getContainer() {
        return container;
    }

    public long getPosition() {
        return container.getPosition();
    }

    public long getRecordStart() {
        return recordStart;
    }

    public void setRecordStart(long value) {
        recordStart = value;
    }

    /** True when that many more bytes remain in the stream. */
    public boolean canRead(long byteCount) {
        return byteCount >= 0 && container.getPosition() + byteCount <= container.getLength();
    }

    public byte[] readBytes(int count) {
        byte[] data = new byte[count];
        int read = 0;
        while (read < count) {
            int n = container.read(data, read, count - read);
            if (n <= 0) {
                throw new IllegalStateException("Unexpected end of the metafile stream.");
            }
            read += n;
        }
        return data;
    }

    public byte[] readByteArray(int count) {
        return readBytes(count);
    }

    public byte readByte() {
        return readBytes(1)[0];
    }

    /** A signed 16-bit value. */
    public short readShort() {
        byte[] b = readBytes(2);
        return (short) ((b[0] & 0xFF) | (b[1] & 0xFF) << 8);
    }

    public short readInt16() {
        return readShort();
    }

    /** An unsigned 16-bit value. */
    public int readWord() {
        return readShort() & 0xFFFF;
    }

    public int readUShort() {
        return readWord();
    }

    public int readUInt16() {
        return readWord();
    }

    public int readInt() {
        byte[] b = readBytes(4);
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    public int readInt32() {
        return readInt();
    }

    public int[] readInts(long count) {
        int[] values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = readInt();
        }
        return values;
    }

    /** Three bytes high to low and a zero byte, as WmfWriter.writeInt24 writes them. */
    public int readInt24() {
        byte[] b = readBytes(4);
        return (b[0] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | (b[2] & 0xFF);
    }

    /** Three bytes high to low and a tag byte (WmfWriter.writeTaggedInt); the tag goes to tag[0]. */
    public int readTaggedInt(byte[] tag) {
        byte[] b = readBytes(4);
        tag[0] = b[3];
        return (b[0] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | (b[2] & 0xFF);
    }

    /** Text of byteCount bytes; it ends at the first zero byte, if any. */
    public String readString(int byteCount) {
        byte[] data = readBytes(byteCount);
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, TEXT_ENCODING);
    }

    /**
     * Text of byteCount bytes followed, when the count is odd, by the pad byte that keeps the
     * record word-aligned (WmfWriter.writePaddedString); the pad byte goes to pad[0].
     */
    public String readString(int byteCount, byte[] pad) {
        String text = new String(readBytes(byteCount), TEXT_ENCODING);
        if (byteCount % 2 != 0) {
            pad[0] = readByte();
        }
        return text;
    }

    /** A point written as x, then y. */
    public Point readPoint() {
        short x = readShort();
        short y = readShort();
        return new Point(x, y);
    }

    /** A point written as y, then x. */
    public Point readPointYX() {
        short y = readShort();
        short x = readShort();
        return new Point(x, y);
    }

    public Point[] readPoints(int count) {
        Point[] points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = readPoint();
        }
        return points;
    }

    /** A rectangle written as left, top, right, bottom. */
    public Rectangle readRectangle() {
        short left = readShort();
        short top = readShort();
        short right = readShort();
        short bottom = readShort();
        return Rectangle.fromLeftTopRightBottom(left, top, right, bottom);
    }

    /** A rectangle written as bottom, right, top, left. */
    public Rectangle readRectangleReversed() {
        short bottom = readShort();
        short right = readShort();
        short top = readShort();
        short left = readShort();
        return Rectangle.fromLeftTopRightBottom(left, top, right, bottom);
    }
}
