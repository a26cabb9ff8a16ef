/*
 * Builds an OLE frame entity with a flags tag (70), a data size (90) and a text tag (1) registered
 * under "AcDbOleFrame", plus a binary payload held in a separate tag. writeSubclassData writes the
 * common entity data and the subclass marker, then 70 and 90, the payload when it is non-empty,
 * then 1, and finally the extended data.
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

public class OleFrameEntity extends DwgEntity {

    private final ShortTag flags15 = (ShortTag) TagFactory.createAndRegister(70, this, "AcDbOleFrame");
    private final BinaryTag bytesData;
    private final IntTag dataSize = (IntTag) TagFactory.createAndRegister(90, this, "AcDbOleFrame");
    private final StringTag text;

    public OleFrameEntity() {
        // The empty default array lets writeSubclassData skip the payload until setBytes supplies
        // bytes; passing null to setBytes would make that length check throw.
        bytesData = new BinaryTag(310, 1);
        bytesData.setValue(new byte[0]);
        text = (StringTag) TagFactory.createAndRegister(1, this, "AcDbOleFrame");

        setSpace(27);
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

    /**
     * Returns the code 70 tag held in flags15; setFlags writes the same tag.
     */
    public final short getFlags14() {
        return flags15.getValue();
    }

    public final void setFlags(short value) {
        flags15.setValue(value);
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream) {
        writeEntityData(writer, stream);

        writer.writeNamedString(stream, "100", "AcDbOleFrame");
        writer.writeLookupShort(properties, stream, 70, getFlags14(), "AcDbOleFrame");
        writer.writeLookupInt(properties, stream, 90, getDataSize(), "AcDbOleFrame");

        if (getBytes().length > 0) {
            // Unlike Ole2FrameEntity, the payload goes through writeBinaryData with no group code
            // or chunk argument given here.
            writer.writeBinaryData(getBytes(), stream);
        }

        writer.writeLookupString(properties, stream, 1, getText(), "AcDbOleFrame");
        writer.writeExtendedData(stream, getFactory());
    }
}
