/*
 * Holds a property id paired with an offset, read as two 32-bit integers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertyset;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PropertyIdOffset {
    public int propertyId;
    public int offset;

    public PropertyIdOffset(int propertyId, int offset) {
        this.propertyId = propertyId;
        this.offset = offset;
    }

    public PropertyIdOffset(BinaryReader2 reader) {
        this.propertyId = reader.readInt32();
        this.offset = reader.readInt32();
    }

    /**
     * Writes the two values back in the order they are read, eight bytes in total.
     */
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.propertyId);
        writer.writeUInt32(this.offset);
    }
}
