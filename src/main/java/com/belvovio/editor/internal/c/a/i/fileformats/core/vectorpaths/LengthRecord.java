package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Sub path length record
 */
public class LengthRecord extends VectorPathRecord {

    // number of records in subpath
    private int recordCount;

    private boolean closed;

    // Bezier knot Subpath linked record count
    private int bezierKnotRecordsCount;

    // path operations
    private int pathOperations;

    // vector shape index
    private int shapeIndex;

    /**
     * Reads the 16-bit type at bytes 0-1 and accepts only 0 (closed) or 3 (open); any other value
     * throws. The record count is not read from the data and stays 0.
     */
    public LengthRecord(byte[] data) {
        short type = ByteConverter2.toInt16(data, 0);
        if (type == 0) {
            this.closed = true;
        } else if (type == 3) {
            this.setOpen(true);
        } else {
            throw new ArgumentException("Incorrect data for LengthRecord creation");
        }
        this.bezierKnotRecordsCount = ByteConverter2.toInt16(data, 2);
        this.pathOperations = ByteConverter2.toInt16(data, 4);
        // The 0xFFFF mask reads the shape index as unsigned (0..65535), while the knot count and
        // path operations keep the sign of the 16-bit field.
        this.shapeIndex = ByteConverter2.toInt16(data, 14) & 0xFFFF;
    }

    /**
     * A new record is open (closed defaults to false) and uses path operation 1, CombineShapes.
     */
    public LengthRecord() {
        pathOperations = 1;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean value) {
        closed = value;
    }

    public final boolean isOpen() {
        return !closed;
    }

    public final void setOpen(boolean value) {
        closed = !value;
    }

    public final int getRecordCount() {
        return recordCount;
    }

    public final void setRecordCount(int value) {
        recordCount = value;
    }

    @Override
    public short getType() {
        // The type comes only from the closed flag, giving back the same two values the byte
        // constructor accepts.
        return this.closed ? (short) 0 : 3; 
    }

    public final int getBezierKnotRecordsCount() {
        return bezierKnotRecordsCount;
    }

    public final void setBezierKnotRecordsCount(int value) {
        bezierKnotRecordsCount = value;
    }

    public final int getPathOperations() {
        return pathOperations;
    }

    public final void setPathOperations(int value) {
        pathOperations = value;
    }

    public final int getShapeIndex() {
        return shapeIndex;
    }

    public final void setShapeIndex(int value) {
        shapeIndex = value;
    }

    @Override
    public byte[] toBytes() {
        byte[] retBytes = new byte[getRecordLength()];
        // The type fits in the second byte of the 16-bit field, so byte 0 stays zero.
        retBytes[1] = (byte) (closed ? 0 : 3);
        ByteConverter2.writeInt16((short) bezierKnotRecordsCount, retBytes, 2);
        ByteConverter2.writeInt16((short) pathOperations, retBytes, 4);
        // This byte is always written as 1, whatever was at byte 7 when the record was read.
        retBytes[7] = 1;        
        // Values above 32767 wrap to a negative short but keep the same 16 bits, so 40000 reads
        // back as 40000 through the masked read.
        ByteConverter2.writeInt16((short) shapeIndex, retBytes, 14);
        return retBytes;
    }
}
