/*
 * Reads and writes a record made of a bounding rectangle, a data-length int, an entry count and
 * that many entries handled by EntryCodec, held as a TextShape2. When writing, the entries are
 * encoded before the header so the length field reflects the bytes actually produced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextShape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.EntryCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class BrushRecordHandler extends SizedObjectFactory {
    /**
     * Replaces the first array slot with the typed shape and always returns true. The stored data
     * length is kept as read and is not compared with the bytes the entries consume.
     */
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        TextShape2 textShape2 = new TextShape2(objectBaseArr[0]);
        textShape2.setBounds(RectangleSerializer.readRectangle(binaryReader2));
        textShape2.setDataLength(binaryReader2.readInt32());
        textShape2.setCount(binaryReader2.readInt32());
        textShape2.setEntries(EntryCodec.readEntries(binaryReader2, textShape2.getCount()));
        objectBaseArr[0] = textShape2;
        return true;
    }

    /**
     * The entries go into a temporary memory buffer first because the data-length field comes
     * before them. Its length is stored back on the shape, mutating the caller's object; entries
     * encoding to 24 bytes, for example, give a length of 24. The count is written as stored, not
     * recounted from the entries.
     */
    @Override
    public void configure(ObjectBase objectBase, BinaryWriter binaryWriter, WriteContext writeContext) {
        TextShape2 textShape2 = TypeHelper.asType(objectBase, TextShape2.class);
        MemoryStream2 memoryStream2 = new MemoryStream2();
        byte[] bArr;
        try {
            BinaryWriter binaryWriter2 = new BinaryWriter(memoryStream2);
            try {
                EntryCodec.writeEntries(binaryWriter2, textShape2.getEntries());
                binaryWriter2.flush();
                bArr = memoryStream2.toArray();
            } finally {
                binaryWriter2.dispose();
            }
        } finally {
            memoryStream2.dispose();
        }
        textShape2.setDataLength(bArr.length);
        RectangleSerializer.writeRectangle(binaryWriter, textShape2.getBounds());
        binaryWriter.writeInt32(textShape2.getDataLength());
        binaryWriter.writeInt32(textShape2.getCount());
        binaryWriter.writeBytes(bArr, 0, bArr.length);
    }
}
