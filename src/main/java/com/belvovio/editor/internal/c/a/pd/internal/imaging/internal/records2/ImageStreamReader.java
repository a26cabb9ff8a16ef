package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.PlaceableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Reads binary metafile records from a stream.
 */
public class ImageStreamReader {
    private final byte[] scratch = new byte[4];
    private final StreamContainer2 reader;
    private IntSet idPool;
    private long savedOffset;
    private int nextId;

    public ImageStreamReader(Stream2 stream) {
        this.reader = new StreamContainer2(stream);
    }

    public long getPosition() {
        return this.reader.getPosition();
    }

    /**
     * The internal stream container.
     */
    public StreamContainer2 getReader() {
        return this.reader;
    }

    public long getSavedOffset() {
        return this.savedOffset;
    }

    public void setSavedOffset(long value) {
        this.savedOffset = value;
    }

    /**
     * Reads a metafile header, including the optional placeable header.
     */
    public final boolean readRecord(MetafileHeader record, boolean metafileLevelOnly) {
        boolean isTopLevelHeader = false;
        if (this.reader.getLength() < 9) {
            return false;
        }

        if (record == null) {
            record = new MetafileHeader();
            isTopLevelHeader = true;
        }

        long magic = this.readUInt32();
        PlaceableHeader headerData = record.getPlaceableHeader();
        if (magic == 2596720087L) {
            record.setPlaceable(true);
            headerData.setHandle(this.readUInt16());
            headerData.setBoundingBox(this.readRectangle());
            headerData.setUnitsPerInch(this.readUInt16());
            headerData.setReserved(this.readInt32());
            headerData.setChecksum(this.readUInt16());
        } else {
            this.reader.seek(-4, 1);
        }

        record.setType(this.readInt16());
        record.setHeaderSize(this.readInt16());
        record.setVersion(this.readInt16());
        record.setSize(this.readUInt32());
        record.setNumOfObjects(this.readUInt16());
        record.setMaxRecord(this.readUInt32());
        record.setNumOfMembers(this.readInt16());
        boolean result = record.checkValid(metafileLevelOnly);
        if (!isTopLevelHeader) {
            if (record.getType() == 0) {
                this.readInt16();
            }

            Rectangle2 rect = record.getPlaceableHeader().getBoundingBox();
            record.getPlaceableHeader().setLogicalSize(new Size2(ExtendedMath.abs(rect.getWidth()), ExtendedMath.abs(rect.getHeight())));
        }

        return result;
    }

    /**
     * Reads a record header: a 32-bit size followed by a 16-bit type.
     */
    public RecordHeader2 readRecordHeader() {
        RecordHeader2 recordHeader = new RecordHeader2();
        recordHeader.setSize(this.readUInt32());
        recordHeader.setType(this.readInt16());
        return recordHeader;
    }

    /**
     * Reads 2 bytes as unsigned 16-bit integer.
     */
    public int readUInt16() {
        byte[] buffer = this.scratch;
        this.reader.read(buffer, 0, 2);
        return ((buffer[1] & 255) << 8 | buffer[0] & 255);
    }

    /**
     * Reads 4 bytes as unsigned 32-bit integer.
     */
    public long readUInt32() {
        byte[] buffer = this.scratch;
        this.reader.read(buffer, 0, buffer.length);
        return (((long) buffer[3] & 255L) << 24 | ((long) buffer[2] & 255L) << 16 | ((long) buffer[1] & 255L) << 8 | ((long) buffer[0] & 255L)) & 0xFFFFFFFFL;
    }

    /**
     * Reads 2 bytes as signed 16-bit integer.
     */
    public short readInt16() {
        byte[] buffer = this.scratch;
        this.reader.read(buffer, 0, 2);
        return (short) ((buffer[1] & 255) << 8 | buffer[0] & 255);
    }

    public short[] readShortArray(int count) {
        this.checkAvailable(count, 2);
        byte[] buffer = new byte[count * 2];
        this.reader.read(buffer, 0, buffer.length);
        short[] result = new short[count];

        for (int i = 0; i < count; ++i) {
            result[i] = (short) (int) (((buffer[i * 2 + 1] & 255) << 8 | buffer[i * 2] & 255));
        }

        return result;
    }

    /**
     * Reads 4 bytes as signed 32-bit integer.
     */
    public int readInt32() {
        byte[] buffer = this.scratch;
        this.reader.read(buffer, 0, buffer.length);
        return (buffer[3] & 255) << 24 | (buffer[2] & 255) << 16 | (buffer[1] & 255) << 8 | buffer[0] & 255;
    }

    /**
     * Reads array of signed 32-bit integers.
     */
    public int[] readInt32Array(int count) {
        this.checkAvailable(count, 4);
        byte[] buffer = new byte[count * 4];
        this.reader.read(buffer, 0, buffer.length);
        int[] result = new int[count];

        for (int i = 0; i < count; ++i) {
            result[i] = (buffer[i * 4 + 3] & 255) << 24 | (buffer[i * 4 + 2] & 255) << 16 | (buffer[i * 4 + 1] & 255) << 8 | buffer[i * 4] & 255;
        }

        return result;
    }

    /**
     * Reads an ANSI string encoded with windows code page 1250.
     * An odd length is padded by one byte, which is stored in extraByte[0].
     */
    public String readAnsiString(int length, byte[] extraByte) {
        this.checkAvailable(length, 1);
        int paddedLength = length;
        if (length % 2 > 0) {
            paddedLength = length + 1;
        }

        byte[] buffer = new byte[paddedLength];
        this.reader.read(buffer, 0, paddedLength);
        extraByte[0] = paddedLength > length ? buffer[length] : (byte) 0;
        return TextEncoding.getEncoding(1250).decode(buffer, 0, length);
    }

    /**
     * Reads a zero terminated string of at most maxLength bytes.
     */
    public String readZeroTerminatedString(int maxLength) {
        int available = (int) Math.min((long) maxLength, Math.max(0L, this.reader.getLength() - this.reader.getPosition()));
        int length = available;
        byte[] buffer = new byte[available];

        for (int i = 0; i < available; ++i) {
            this.reader.read(buffer, i, 1);
            if (buffer[i] == 0) {
                length = i;
                break;
            }
        }

        if (maxLength % 2 != 0) {
            this.reader.readByte();
        }

        return TextEncoding.getDefault().decode(buffer, 0, length);
    }

    /**
     * Reads count unsigned 16-bit values.
     */
    public int[] readInt32Values(long count) {
        this.checkAvailable(count, 2);
        int[] pointsIndices = new int[(int) count];

        for (int i = 0; (long) i < count; ++i) {
            pointsIndices[i] = this.readUInt16();
        }

        return pointsIndices;
    }

    /**
     * Reads a 16-bit point stored as y followed by x.
     */
    public Point2 readPointYX() {
        Point2 point = new Point2();
        point.setY(this.readInt16());
        point.setX(this.readInt16());
        return point;
    }

    /**
     * Reads a point made of two unsigned 16-bit values.
     */
    public Point2 readPoint() {
        return new Point2(this.readUInt16(), this.readUInt16());
    }

    /**
     * Reads 16-bit points into a point array.
     */
    public Point2[] readPoints(int count) {
        this.checkAvailable(count, 4);
        short[] shorts = this.readShortArray(count * 2);
        Point2[] result = new Point2[count];

        for (int i = 0; i < count; ++i) {
            result[i] = new Point2(shorts[i * 2], shorts[i * 2 + 1]);
        }

        return result;
    }

    /**
     * Reads a rectangle stored as left, top, right, bottom.
     */
    public Rectangle2 readRectangle() {
        short[] coords = this.readShortArray(4);
        return new Rectangle2(coords[0], coords[1], coords[2] - coords[0], coords[3] - coords[1]);
    }

    /**
     * Reads a rectangle whose coordinates are stored in reverse order.
     */
    public Rectangle2 readReversedRectangle() {
        short[] coords = this.readShortArray(4);
        short y = coords[0];
        short x = coords[1];
        short height = coords[2];
        short width = coords[3];
        return new Rectangle2(width, height, x - width, y - height);
    }

    /**
     * Reads a set of bytes and returns them as byte array.
     */
    public byte[] readBytes(int count) {
        this.checkAvailable(count, 1);
        byte[] buffer = new byte[count];
        this.reader.read(buffer, 0, count);
        return buffer;
    }

    /**
     * Reads a byte.
     */
    public byte readByte() {
        this.reader.read(this.scratch, 0, 1);
        return this.scratch[0];
    }

    /**
     * Reads an RGB color followed by a fourth byte; returns an opaque ARGB color and stores the fourth byte in alpha[0].
     */
    public int readColorWithAlpha(byte[] alpha) {
        byte[] buffer = this.scratch;
        this.reader.read(this.scratch, 0, 4);
        alpha[0] = buffer[3];
        return 0xff000000 | (buffer[0] & 255) << 16 | (buffer[1] & 255) << 8 | buffer[2] & 255;
    }

    /**
     * Reads 4 bytes of an RGB color and returns it as an opaque ARGB color; the fourth byte is ignored.
     */
    public int readColor() {
        byte[] buffer = this.scratch;
        this.reader.read(this.scratch, 0, 4);
        return 0xff000000 | (buffer[0] & 255) << 16 | (buffer[1] & 255) << 8 | buffer[2] & 255;
    }

    /**
     * Allocates a unique ID, reusing the smallest released one if any.
     */
    public int allocateId() {
        int id = -1;
        int[] values = this.idPool.toArray();
        int count = this.idPool.size();

        int i;
        for (int j = 0; j < count; ++j) {
            i = values[j];
            if (i < id || id == -1) {
                id = i;
            }
        }

        if (id != -1) {
            this.idPool.remove(id);
        } else {
            id = this.nextId++;
        }

        return id;
    }

    /**
     * Releases the unique ID so that it gets re-used when needed.
     */
    public void releaseId(int id) {
        this.idPool.add(id);
    }

    public void reset() {
        this.idPool = new IntSet();
        this.nextId = 0;
    }

    private void checkAvailable(long count, int elementSize) {
        long available = Math.max(0L, this.reader.getLength() - this.reader.getPosition());
        if (count < 0 || count > available / elementSize) {
            throw new IllegalArgumentException("count");
        }
    }
}
