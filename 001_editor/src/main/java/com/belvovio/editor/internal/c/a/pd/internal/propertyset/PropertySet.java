/*
 * Reads and writes a binary property set made of a header with byte order, format version, format
 * id and entry count. The header is followed by a table of (guid, offset) pairs, and each entry's
 * data sits at its offset. The stream constructor parses the table and then seeks to each offset
 * to build a PropertyEntry. writeTo lays out the table and then appends every entry's bytes after
 * it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertyset;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PropertySet {
    private Guid2 formatId = Guid2.EMPTY.copy();
    private final GenericList<PropertyEntry> entries = new GenericList<PropertyEntry>();

    public PropertySet() {
    }

    public PropertySet(Stream stream) {
        // Reading starts from position 0, and the offsets read from the table are treated as
        // absolute stream positions.
        stream.setPosition(0);
        BinaryReader2 reader = new BinaryReader2(stream, TextEncoding.getDefault());

        // Byte order
        reader.readUInt16();

        // Only format version 0 is accepted; any other value aborts the read.
        if ((reader.readUInt16() & 0xffff) != 0) {
            throw new UnsupportedOperationException("Cannot read property set in this format.");
        }

        reader.readReserved();

        // Format Id
        this.formatId = new Guid2(reader.readBytes(16));

        int entryCount = reader.readInt32();
        Guid2[] formatIds = (Guid2[]) Array2.wrap(Array2.createInstance(TypeHelper.getType(Guid2.class), entryCount));
        int[] offsets = new int[entryCount];

        for (int i = 0; i < entryCount; ++i) {
            formatIds[i] = new Guid2(reader.readBytes(16));
            offsets[i] = reader.readInt32();
        }

        // Each entry is reached by seeking to its own offset, so entry data need not be stored in
        // table order.
        for (int i = 0; i < entryCount; ++i) {
            reader.getBaseStream().setPosition(offsets[i]);
            entries.addItem(new PropertyEntry(formatIds[i].copy(), reader));
        }
    }

    public void writeTo(Stream stream) {
        // Each table record is a 16-byte guid plus a 4-byte offset.
        final int entrySize = 20;
        BinaryWriter writer = new BinaryWriter(stream, TextEncoding.getDefault());

        // ByteOrder = 0xFFFE
        writer.writeInt(0xFFFE);

        // FormatVersion = 0x0
        writer.writeInt(0);

        // Version
        writer.writeLong(131333L);

        // Format ID
        writer.writeGuid(formatId.getId());

        writer.writeUInt32(entries.size());

        // Data begins right after the table. With the header ending at position P and two entries,
        // the first offset is P + 40, and the second is P + 40 plus the first entry's byte length.
        int dataStart = (int) stream.getPosition() + entrySize * entries.size();

        MemoryStream2 dataStream = new MemoryStream2();
        for (int i = 0; i < entries.size(); ++i) {
            PropertyEntry entry = entries.get_Item(i);
            writer.writeGuid(entry.getKey().getId());
            writer.writeUInt32(dataStart + (int) dataStream.getLength());

            byte[] data = entry.getBytes();
            dataStream.write(data, 0, data.length);
        }

        // Entry bytes are buffered separately so the table can hold final offsets before any data
        // is written.
        stream.write(dataStream.toArray(), 0, (int) dataStream.getLength());
    }

    public GenericList<PropertyEntry> getEntries() {
        return entries;
    }
}
