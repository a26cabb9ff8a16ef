/*
 * Stores a sequence of path entries in packed form. Each entry has a flag byte saying which of
 * four optional parts it has, and only the parts that are present are kept, in separate arrays.
 * PathBuilder appends entries and builds the arrays. write and read stream them in a
 * length-prefixed binary layout. PathAccessor rebuilds per-entry indexes so that parts can be
 * fetched by entry number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PathData {
    /**
     * Packed values only for entries whose flag has bit 1 (x), bit 2 (y) or bit 4 (z). Each
     * array's length equals the count of entries with that bit, not the entry count.
     */
    private float[] xCoords;
    private float[] yCoords;
    private float[] zCoords;
    /**
     * Holds the parts of entries with bit 8. pointFlags holds one byte per entry, and its null
     * state is what isEmpty reports.
     */
    private PathPoint[] points;
    private byte[] pointFlags;

    public PathData() {
    }

    /**
     * getXValues returns the list addPoint fills for bit 1, getYValues the one for bit 2,
     * getZValues the one for bit 4 and getPoints the one for bit 8. Each array therefore lines up
     * with its flag bit.
     */
    private PathData(PathBuilder pathBuilder) {
        this.xCoords = pathBuilder.getXValues().toArray();
        this.yCoords = pathBuilder.getYValues().toArray();
        this.zCoords = pathBuilder.getZValues().toArray();
        this.points = pathBuilder.getPoints().<PathPoint>toArray(new PathPoint[0]);
        this.pointFlags = pathBuilder.getPointFlags().toArray();
    }

    private static void writeFloatArray(float[] array, BinaryWriter writer) {
        // A null array is written as a single length of 0, the same bytes as an empty array, so
        // both read back as null.
        if (array != null) {
            writer.write(array.length);
            for (float f : array) {
                writer.write(f);
            }
            return;
        }
        writer.write(0);
    }

    private static void readFloatArray(float[][] array, BinaryReader2 reader) {
        // The one-element array serves as an out parameter. Its slot is cleared first, so a zero
        // length yields null rather than the old value.
        array[0] = null;
        int length = readLength(reader);
        if (length == 0) {
            return;
        }
        FloatList values = new FloatList();
        for (int i = 0; i < length; i++) {
            values.add(reader.readSingle());
        }
        array[0] = values.toArray();
    }

    private static int readLength(BinaryReader2 reader) {
        int length = reader.readInt32();
        // Rejects negative counts read from the stream with IllegalStateException.
        if (length < 0) {
            throw new IllegalStateException("Invalid length: " + length);
        }
        return length;
    }

    private static byte[] readBytes(BinaryReader2 reader, int length) {
        ByteArrayWriter bytes = new ByteArrayWriter();
        int remaining = length;
        // Reads in chunks of at most 8192 bytes and stops at the first short chunk, so the result
        // can be shorter than length at end of stream. A length of 20000 asks for 8192, then 8192,
        // then 3616.
        while (remaining > 0) {
            int requested = Math.min(remaining, 8192);
            byte[] chunk = reader.readByteArray(requested);
            for (byte b : chunk) {
                bytes.writeByte(b);
            }
            remaining -= chunk.length;
            if (chunk.length < requested) {
                break;
            }
        }
        return bytes.toArray();
    }

    /**
     * Layout: the x, y and z arrays each as an int count followed by floats; then an int point
     * count followed by scaleX, scaleY and offset for each point; then an int flag count followed
     * by the raw flag bytes. read must consume the fields in this same order.
     */
    public void write(Stream2 stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        writeFloatArray(this.xCoords, writer);
        writeFloatArray(this.yCoords, writer);
        writeFloatArray(this.zCoords, writer);
        if (this.points != null) {
            writer.write(this.points.length);
            for (PathPoint p : this.points) {
                writer.write(p.getScaleX());
                writer.write(p.getScaleY());
                writer.write(p.getOffset());
            }
        } else {
            writer.write(0);
        }
        if (this.pointFlags != null) {
            writer.write(this.pointFlags.length);
            writer.write(this.pointFlags);
            return;
        }
        writer.write(0);
    }

    public boolean isEmpty() {
        return this.pointFlags == null;
    }

    public void read(Stream2 stream) {
        BinaryReader2 reader = new BinaryReader2(stream);
        // Each float array is passed in a holder and assigned back, so a zero count on the stream
        // sets the field to null.
        float[][] tmpFloatArray = {this.xCoords};
        readFloatArray(tmpFloatArray, reader);
        this.xCoords = tmpFloatArray[0];
        float[][] tmpArray = {this.yCoords};
        readFloatArray(tmpArray, reader);
        this.yCoords = tmpArray[0];
        float[][] tmpFloatArray2 = {this.zCoords};
        readFloatArray(tmpFloatArray2, reader);
        this.zCoords = tmpFloatArray2[0];
        int pointsLength = readLength(reader);
        // A zero count leaves points unchanged rather than clearing it, and the same holds for
        // pointFlags below. Reading into a reused instance can therefore keep old parts.
        if (pointsLength != 0) {
            ObjectList<PathPoint> pointList = new ObjectList<>();
            PathPoint p = null;
            for (int i = 0; i < pointsLength; i++) {
                p = new PathPoint();
                p.setScaleX(reader.readInt32());
                p.setScaleY(reader.readInt32());
                p.setOffset(reader.readInt32());
                pointList.add(p);
            }
            this.points = pointList.<PathPoint>toArray(new PathPoint[0]);
        }
        int flagsLength = readLength(reader);
        if (flagsLength != 0) {
            this.pointFlags = readBytes(reader, flagsLength);
        }
    }

    public static class PathBuilder {
        private FloatList points = new FloatList();
        private FloatList xValues = new FloatList();
        private FloatList yValues = new FloatList();
        private ObjectList<PathPoint> zValues = new ObjectList<>();
        private ByteArrayWriter pointFlags = new ByteArrayWriter();

        public ObjectList<PathPoint> getPoints() {
            return this.zValues;
        }

        public FloatList getXValues() {
            return this.points;
        }

        public FloatList getYValues() {
            return this.xValues;
        }

        public FloatList getZValues() {
            return this.yValues;
        }

        public ByteArrayWriter getPointFlags() {
            return this.pointFlags;
        }

        public void addX(float x) {
            // An x of zero or below is not stored, which leaves an entry with flag 0.
            addPoint(null, x, 0.0f, 0.0f);
        }

        /**
         * Only present parts are stored: x only when greater than zero, y and z only when nonzero,
         * and the point only when non-null. One flag byte is always written, so addPoint(null,
         * 2.5f, 0f, 3f) stores 2.5 and 3 with the flag 0x05.
         */
        public void addPoint(PathPoint point, float x, float y, float z) {
            // Each bit records which optional component was stored for this entry.
            byte flags = 0;
            if (x > 0.0f) {
                this.points.add(x);
                flags = (byte) ((flags & 255) | 1);
            }
            if (y != 0.0f) {
                this.xValues.add(y);
                flags = (byte) ((flags & 255) | 2);
            }
            if (z != 0.0f) {
                this.yValues.add(z);
                flags = (byte) ((flags & 255) | 4);
            }
            if (point != null) {
                this.zValues.add(point);
                flags = (byte) ((flags & 255) | 8);
            }
            this.pointFlags.writeByte(flags);
        }

        public PathData build() {
            return new PathData(this);
        }
    }

    public static class PathPoint {
        /**
         * Scales default to 1 and offset to 0, which is the state read starts from before it sets
         * each field.
         */
        private int scaleX = 1;
        private int scaleY = 1;
        private int offset;

        public int getScaleX() {
            return this.scaleX;
        }

        public void setScaleX(int scaleX) {
            this.scaleX = scaleX;
        }

        public int getScaleY() {
            return this.scaleY;
        }

        public void setScaleY(int scaleY) {
            this.scaleY = scaleY;
        }

        public int getOffset() {
            return this.offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    public static class PathAccessor {
        private PathData path;
        private int[] xIndices;
        private int[] yIndices;
        private int[] zIndices;
        private int[] pointIndices;

        public PathAccessor(PathData path) {
            this.path = path;
            // Requires a PathData whose pointFlags is set, such as one built or read with at least
            // one entry. Each index array gets one slot per entry.
            this.xIndices = new int[path.pointFlags.length];
            this.yIndices = new int[path.pointFlags.length];
            this.zIndices = new int[path.pointFlags.length];
            this.pointIndices = new int[path.pointFlags.length];
            // Map each entry to its position in the packed arrays, or -1 when absent.
            int xPos = 0;
            int yPos = 0;
            int zPos = 0;
            int pPos = 0;
            // For flags 0x01, 0x03 and 0x02, the x indexes become 0, 1 and -1, and the y indexes
            // become -1, 0 and 1.
            for (int i = 0; i < path.pointFlags.length; i++) {
                byte flags = path.pointFlags[i];
                if ((flags & 255 & 1) == 1) {
                    this.xIndices[i] = xPos;
                    xPos++;
                } else {
                    this.xIndices[i] = -1;
                }
                if ((flags & 255 & 2) == 2) {
                    this.yIndices[i] = yPos;
                    yPos++;
                } else {
                    this.yIndices[i] = -1;
                }
                if ((flags & 255 & 4) == 4) {
                    this.zIndices[i] = zPos;
                    zPos++;
                } else {
                    this.zIndices[i] = -1;
                }
                if ((flags & 255 & 8) == 8) {
                    this.pointIndices[i] = pPos;
                    pPos++;
                } else {
                    this.pointIndices[i] = -1;
                }
            }
        }

        public int getLength() {
            return this.path.pointFlags.length;
        }

        public float getX(int index) {
            // An absent x reads as -1.0f, while an absent y or z reads as 0.0f and an absent point
            // as null. index must be in the range 0 to getLength()-1.
            if (this.xIndices[index] == -1) {
                return -1.0f;
            }
            return this.path.xCoords[this.xIndices[index]];
        }

        public float getY(int index) {
            if (this.yIndices[index] == -1) {
                return 0.0f;
            }
            return this.path.yCoords[this.yIndices[index]];
        }

        public float getZ(int index) {
            if (this.zIndices[index] == -1) {
                return 0.0f;
            }
            return this.path.zCoords[this.zIndices[index]];
        }

        public PathPoint getPoint(int index) {
            if (this.pointIndices[index] == -1) {
                return null;
            }
            return this.path.points[this.pointIndices[index]];
        }
    }
}
