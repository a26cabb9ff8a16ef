package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Size value followed by six unused bytes.
 */
public class BlipStoreEntryHeader extends BaseXmlWriter {

    /**
     * Size of data
     */
    private short size;

    /**
     * Gets the size.
     *
     * @return The size.
     */
    public short getSize() {
        return size;
    }

    /**
     * Sets the size.
     *
     * @param value
     *        The new size.
     */
    public void setSize(short value) {
        size = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // 2 bytes of size plus 6 skipped bytes: the structure is always 8 bytes.
        this.setSize(reader.readInt16());
        // Skip the six bytes that follow
        reader.readBytes(6);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The skipped bytes are not kept, so writing back always produces zeros in their place.
        writer.writeInt16(this.getSize());
        // Just emit zeros
        writer.writeBytes(new byte[] {0, 0, 0, 0, 0, 0});
    }

}
