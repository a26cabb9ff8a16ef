/*
 * Serializes and deserializes one registered library reference: write emits the name twice, the
 * fixed type code, a size, then the library id, library name, major version and flags, and
 * readBody reads the size and those four fields back in that order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;

final class RegisteredVbaReference extends VbaReference {
    private short flags;
    private String libId;
    private String libName;
    private int majorVersion;

    RegisteredVbaReference(String name) {
        super(name);
    }

    /// <summary>
    /// Writes the record body.
    /// </summary>
    @SuppressWarnings("RedundantThrows")
    @Override
    final void write(BinaryRecordWriter writer)
            throws Exception {
        writer.writeStringField((short) 22, getName());
        writer.writeStringRecord((short) 62, CodePage.getUnicode(), getName());

        writer.writeShort((short) getType());

        CodePage enc = writer.getEncoding();
        // The size counts the encoded bytes of both strings plus a fixed 14; for example, a
        // 10-byte libId and a 4-byte libName give 28.
        int size
            = +enc.getBytes(libId).length + enc.getBytes(libName).length + 14;
        writer.writeInt(size);
        writer.writeText(libId);
        writer.writeText(libName);
        writer.writeCount(majorVersion);
        writer.writeShort(flags);
    }

    @SuppressWarnings("RedundantThrows")
    @Override
    final void readBody(DataStreamReader reader)
            throws Exception {
        // The size is read only to move past it, so the four fields must be read in exactly the
        // order write emits them.
        reader.readInt(); //size
        libId = reader.readString();
        libName = reader.readString();
        majorVersion = reader.readOffset();
        flags = reader.readWord();
    }

    /// <summary>
    /// Gets the reference type.
    /// </summary>
    /// <value>
    /// The reference type.
    /// </value>
    @Override
    public final int getType() {
        return 14;
    }

    /// <summary>
    /// Gets the library id.
    /// </summary>
    /// <value>
    /// The library id.
    /// </value>
    @Override
    public final String getLibId() {
        return libId;
    }
}
