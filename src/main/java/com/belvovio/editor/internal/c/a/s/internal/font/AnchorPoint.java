/*
 * Anchor point with an int x and a short y that can be read from a binary reader, written to a
 * writer, copied, and compared field by field.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class AnchorPoint
        extends PropertyBase {
    public int xCoordinate;
    public short yCoordinate;

    public AnchorPoint() {
    }

    public AnchorPoint(int xCoordinate, short yCoordinate) {
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
    }

    /**
     * The x value comes from readUInt cast to int and the y value from readShort, so the order of
     * reads must match the stream layout.
     */
    public AnchorPoint(BinaryReader2 reader) {
        this.xCoordinate = (int) reader.readUInt();
        this.yCoordinate = reader.readShort();
    }

    public final void write(BinaryWriter writer) {
        // Only the low 16 bits of x are written; for example, x = 0x12345 is written as 0x2345,
        // and the remaining bits are dropped.
        writer.writeShort((int) this.xCoordinate & 0xFFFF);
        writer.writeShort(this.yCoordinate);
    }

    public void copyTo(AnchorPoint dest) {
        dest.xCoordinate = this.xCoordinate;
        dest.yCoordinate = this.yCoordinate;
    }

    /**
     * Builds a fresh instance and fills it through copyTo; clone and Clone both return this copy.
     */
    public AnchorPoint duplicate() {
        AnchorPoint dst = new AnchorPoint();
        this.copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    private boolean fieldsEqual(AnchorPoint other) {
        return other.xCoordinate == this.xCoordinate && other.yCoordinate == this.yCoordinate;
    }

    /**
     * Null gives false and the same reference gives true; any other AnchorPoint is equal when both
     * x and y match.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof AnchorPoint)) {
            return false;
        }

        return this.fieldsEqual((AnchorPoint) obj);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object dest) {
        // The cast means dest must be an AnchorPoint, otherwise a ClassCastException is thrown.
        this.copyTo((AnchorPoint) dest);
    }
}
