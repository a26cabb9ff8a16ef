/*
 * Reads and writes a fixed record body in this order: a 32-bit flags value, a bounds block handled
 * by BoundsWrapper, then a width and a height stored as 32-bit integers in a Vector2. readData and
 * writeData must keep the same order, and getRecordSize assumes the bounds block takes 16 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class ColorRecord4 extends Record {

    private int flags;
    private BoundsWrapper bounds = new BoundsWrapper();
    private Vector2 extent = new Vector2();

    public ColorRecord4() {
        this.getHeader().setRecordType(12001);
    }

    @Override
    protected void readData(BinaryReader2 reader) {

        this.flags = reader.readInt32();

        this.bounds.read(reader);

        int width = reader.readInt32();
        int height = reader.readInt32();

        // Each read replaces extent with a new Vector2, whereas setExtent passes the existing
        // object to copyTo.
        this.extent = new Vector2(width, height);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.write(this.flags & 0xFFFFFFFFL);

        this.bounds.write(writer);

        writer.writeInt(this.extent.getX());
        writer.writeInt(this.extent.getY());
    }

    @Override
    public int getRecordSize() {
        // 4 flag bytes + 16 bounds bytes + 8 extent bytes = 28; this must change whenever the
        // layout in readData or writeData changes.
        return 4 + 0x10 + 8;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final DateTimeValue getBounds() {
        return this.bounds.getBounds();
    }

    public final void setBounds(DateTimeValue value) {
        this.bounds.copyBoundsTo(value.toVector2());
    }

    public final Vector2 getExtent() {
        return this.extent;
    }

    public final void setExtent(Vector2 value) {
        value.copyTo(this.extent);
    }
}
