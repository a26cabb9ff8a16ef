package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Defines a basic API to write table data.
 */
public abstract class BinaryTable {
    /**
     * Writes immediate table data.
     *
     * @param writer Binary writer reference.
     */
    public abstract void writeTo(BinaryWriter writer);

    /**
     * Serializes table data into a memory stream.
     *
     * @return Returns serialized table data.
     */
    public final MemoryStream2 toBytes() {
        MemoryStream2 stream = new MemoryStream2();
        writeTo(new BinaryWriter((stream)));
        return stream;
    }
}
