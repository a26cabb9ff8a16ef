/*
 * Reads and writes a binary record whose payload is a fixed GUID followed by a length-prefixed
 * byte array. applyStyle and writeContent share this layout, so they must change together.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

/** Запись с двоичными данными, которым предшествует идентифицирующий GUID. */
final class EmbeddedObjectRecord extends ShapeLeveledItem {
private byte[] data;

private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 guid = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2("{937c1a34-151d-4610-9ca6-a8cc9bdb5d83}");

    /** Инициализирует новый экземпляр класса EmbeddedObjectRecord. */
    EmbeddedObjectRecord(int options, int id) {
        super(options, id);
    }

    /** Initializes new instance of EmbeddedObjectRecord. */
    EmbeddedObjectRecord(int rh, byte[] data) {
        // The size is 20 plus the data length, matching writeContent: 16 GUID bytes, a 4-byte
        // length and then the data, so 100 bytes of data give 120.
        super(0x700, 20 + data.length);
        this.data = data;
    }

    /**
     Returns the record data.
    */
    final byte[] getData() {
        return this.data;
    }

    @Override
    final void applyStyle(com.belvovio.editor.internal.support.internal.BinaryReader2 br) throws Exception{
        // The first 16 bytes are checked against the class GUID by Guid2.verify before the length
        // and the data are read.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.verify(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(br.readBytes(16)), guid);
        this.data = br.readBytes(br.readInt());
    }

    @Override
    final void writeContent(BinaryWriter bw) throws Exception{
        bw.writeBytes(guid.toByteArray());
        bw.writeInt(this.data.length);
        bw.writeBytes(this.data);
    }

}
