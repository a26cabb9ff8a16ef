/*
 * Reads and writes a shape record in a fixed order: a 32-bit id, an anchor, an options value,
 * 32-bit flags, then one byte each for layer and group. Anchor and options are read into their
 * existing objects and have no setters, so callers change them in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// Shape record: identifier, anchor, options, flags, layer and group.
public class OfficeArtShapeRecord extends BaseXmlWriter {

    /**
     * A long, so the full unsigned 32-bit id range fits.
     */
    private long shapeId;
    private Rectangle3 anchor = new Rectangle3();
    private Point2 options = new Point2();
    private long flags;
    /**
     * Layer and group are stored as shorts, but only one byte each reaches the stream, so values
     * must stay within a byte's range to round-trip.
     */
    private short layer;
    private short group;

    public long getShapeId() {
        return shapeId;
    }

    public void setShapeId(long value) {
        shapeId = value;
    }

    public Rectangle3 getAnchor() {
        return anchor;
    }

    public Point2 getOptions() {
        return options;
    }

    /// Shape flags. 
    public long getFlags() {
        return flags;
    }

    public void setFlags(long value) {
        flags = value;
    }

    /// The layer of the shape.
    public short getLayer() {
        return layer;
    }

    public void setLayer(short value) {
        layer = value;
    }

    /// The group number of the shape.
    public short getGroup() {
        return group;
    }

    public void setGroup(short value) {
        group = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setShapeId(BitConverter2.readUInt32(reader));
        getAnchor().writeValue(reader);
        getOptions().writeValue(reader);
        setFlags(BitConverter2.readUInt32(reader));
        setLayer(BitConverter2.readByte(reader));
        setGroup(BitConverter2.readByte(reader));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The write order must mirror emitValue exactly, since the fields are written with no
        // per-field tags.
        BitConverter2.writeUInt32(writer, getShapeId());
        getAnchor().writeValue(writer);
        getOptions().writeValue(writer);
        BitConverter2.writeUInt32(writer, getFlags());
        BitConverter2.writeByte(writer, getLayer());
        BitConverter2.writeByte(writer, getGroup());
    }
}
