/*
 * Builds an OLE2 frame entity whose scalar fields are tags registered under the "AcDbOle2Frame"
 * section, plus a position and a normal vector attached to that section and a binary payload kept
 * in its own tag. Most getters and setters read and write tag values in place, while setPosition
 * and setNormal swap the Vector3 reference. writeSubclassData writes the common entity data and a
 * subclass marker, then each value in a fixed order: 70, 3, position 10/20/30, normal 11/21/31,
 * 71, 72, 73, 90, the binary chunks and 1. It ends with the extended data, and each lookup write
 * is handed the property table, the code, the current value and the section name.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Ole2FrameEntity extends DwgEntity {
    /**
     * Field initializers run before the constructor body, so flags14 and styleName are registered
     * before the vectors and the remaining tags.
     */
    private final ShortTag flags14 = (ShortTag) TagFactory.createAndRegister(70, this, "AcDbOle2Frame");
    private final BinaryTag bytesData;
    private final StringTag styleName = (StringTag) TagFactory.createAndRegister(3, this, "AcDbOle2Frame");
    /**
     * The three codes match the ones writeSubclassData uses for the X, Y and Z of the position;
     * the normal below uses 11, 21 and 31 the same way.
     */
    private Vector3 position2 = Vector3.create(10, 20, 30);
    private Vector3 normal;
    private final ShortTag extraFlags;
    private final ShortTag secondaryFlags;
    private final IntTag dataSize;
    private final StringTag text;

    public Ole2FrameEntity() {
        position2.attach("AcDbOle2Frame", this);
        normal = Vector3.create(11, 21, 31);
        normal.attach("AcDbOle2Frame", this);
        extraFlags = (ShortTag) TagFactory.createAndRegister(71, this, "AcDbOle2Frame");
        secondaryFlags = (ShortTag) TagFactory.createAndRegister(72, this, "AcDbOle2Frame");
        // code 73 is only registered; its value is written back from the property table
        TagFactory.createAndRegister(73, this, "AcDbOle2Frame");
        dataSize = (IntTag) TagFactory.createAndRegister(90, this, "AcDbOle2Frame");
        // The payload tag is made with new rather than createAndRegister, and it starts as an
        // empty array so the write step skips code 310 until setBytes supplies data.
        bytesData = new BinaryTag(310, 1);
        bytesData.setValue(new byte[0]);
        text = (StringTag) TagFactory.createAndRegister(1, this, "AcDbOle2Frame");

        setSpace(28);
    }

    public final String getText() {
        return text.getValue();
    }

    public final void setText(String value) {
        text.setValue(value);
    }

    public final byte[] getBytes() {
        return bytesData.getValue();
    }

    public final void setBytes(byte[] value) {
        bytesData.setValue(value);
    }

    public final int getDataSize() {
        return dataSize.getValue();
    }

    public final void setDataSize(int value) {
        dataSize.setValue(value);
    }

    public final short getSecondaryFlags() {
        return secondaryFlags.getValue();
    }

    public final void setSecondaryFlags(short flags) {
        secondaryFlags.setValue(flags);
    }

    public final short getExtraFlags() {
        return extraFlags.getValue();
    }

    public final void setExtraFlags(short flags) {
        extraFlags.setValue(flags);
    }

    public final Vector3 getNormal() {
        return normal;
    }

    /**
     * Only the reference is replaced and the new vector is not attached here; writeSubclassData
     * reads the coordinates from whatever vector the field holds at write time.
     */
    public final void setNormal(Vector3 value) {
        normal = value;
    }

    public final Vector3 getPosition() {
        return position2;
    }

    /**
     * Same as setNormal: the replacement vector is read at write time but is not attached by this
     * setter.
     */
    public final void setPosition(Vector3 value) {
        position2 = value;
    }

    public final String getStyleName() {
        return styleName.getValue();
    }

    public final void setStyleName(String value) {
        styleName.setValue(value);
    }

    public final short getFlags13() {
        return flags14.getValue();
    }

    public final void setFlags(short value) {
        flags14.setValue(value);
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream) {
        writeEntityData(writer, stream);
        writer.writeNamedString(stream, "100", "AcDbOle2Frame");
        // getFlags13 returns the code 70 tag held in flags14, and setFlags writes that same tag.
        writer.writeLookupShort(properties, stream, 70, getFlags13(), "AcDbOle2Frame");
        writer.writeLookupString(properties, stream, 3, getStyleName(), "AcDbOle2Frame");
        writer.writeLookupDouble(properties, stream, 10, position2.getX(), "AcDbOle2Frame");
        writer.writeLookupDouble(properties, stream, 20, position2.getY(), "AcDbOle2Frame");
        writer.writeLookupDouble(properties, stream, 30, position2.getZ(), "AcDbOle2Frame");
        writer.writeLookupDouble(properties, stream, 11, normal.getX(), "AcDbOle2Frame");
        writer.writeLookupDouble(properties, stream, 21, normal.getY(), "AcDbOle2Frame");
        writer.writeLookupDouble(properties, stream, 31, normal.getZ(), "AcDbOle2Frame");
        writer.writeLookupShort(properties, stream, 71, getExtraFlags(), "AcDbOle2Frame");
        writer.writeLookupShort(properties, stream, 72, getSecondaryFlags(), "AcDbOle2Frame");
        writer.writeLookupValue(properties, stream, 73, properties.get_Item("AcDbOle2Frame").getByCode(73), "AcDbOle2Frame");
        writer.writeLookupInt(properties, stream, 90, getDataSize(), "AcDbOle2Frame");

        // setBytes must not be given null, because this length check then throws a
        // NullPointerException; an empty array writes nothing under 310, and the code 1 text still
        // follows.
        if (getBytes().length > 0) {
            // The payload goes out under group code 310, with 64 passed through to writeBytes.
            writer.writeBytes(getBytes(), stream, 310, 64);
        }

        writer.writeLookupString(properties, stream, 1, getText(), "AcDbOle2Frame");
        writer.writeExtendedData(stream, getFactory());
    }
}
