/*
 * Reads and writes one external library reference in a binary record stream. `write` emits the
 * name in two forms, then the type code, a length-prefixed library id, a length-prefixed library
 * name, a 16-byte GUID and a flags integer. `readBody` walks a similar layout, keeping only the
 * library id, library name, GUID and flags. It consumes the other values only to advance the
 * stream.
 */
package com.belvovio.editor.internal.layout4;

class ExternalVbaReference extends VbaReference {
    private String libId;
    private String libName;
    private byte[] guid;
    private int flags;

    ExternalVbaReference(String name0) {
        super(name0);
    }

    @Override
    void write(BinaryRecordWriter writer) throws Exception {
        writer.writeStringField((short) 22, getName());
        writer.writeStringRecord((short) 62, com.belvovio.editor.internal.support.internal.CodePage.getDefault(), getName());

        writer.writeShort((short) getType());
        // Measures the id in bytes, using the writer's current encoding rather than its character
        // count, so the length prefix matches what `writeText` emits.
        int libIdLength = writer.getEncoding().encode(libId).length;
        writer.writeInt(libIdLength + 10);
        writer.writeText(libId);
        writer.writeInt(0);
        writer.writeZeroShort((short) 0);
        writer.writeShort((short) 48);

        int libNameLength = writer.getEncoding().encode(libName).length;
        writer.writeInt(libNameLength + 30);
        writer.writeText(libName);

        writer.writeInt(0);
        writer.writeZeroShort((short) 0);

        writer.writeBytes(guid);
        writer.writeInt(flags);
    }

    @Override
    void readBody(DataStreamReader di) throws Exception {
        // Discards a leading integer so the stream is positioned on the library id string.
        di.readInt();
        libId = di.readString();

        di.readInt();
        di.readShortValue();

        // Optional name record
        if (di.peekUnsignedShort() == 22) {
            // The peek does not consume anything, so when the optional record is absent the stream
            // stays on the short that is read next.
            di.readStringOrDefault(22, 62);
        }

        di.readShortValue();

        di.readInt();

        libName = di.readString();

        di.readInt();
        di.readShortValue();

        // The GUID is always read as exactly 16 bytes, and `write` emits the stored array as it
        // is.
        guid = di.readBytes(16);
        flags = di.readInt();
    }

    @Override
    public int getType() {
        return 47;
    }

    @Override
    public String getLibId() {
        return libId;
    }
}
