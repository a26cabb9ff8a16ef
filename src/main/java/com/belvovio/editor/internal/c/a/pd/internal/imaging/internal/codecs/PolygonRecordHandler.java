/*
 * Reads and writes a ClipShape record: a rectangle, a data length, an entry count, two further int
 * fields, and the entries handled by EntryCodec. Writing re-encodes the entries into a buffer so
 * the emitted length matches their actual size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.EntryCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class PolygonRecordHandler extends SizedObjectFactory {
    /**
     * Replaces the first slot with the decoded shape. The data length is kept as read, and entries
     * are read by count alone.
     */
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        ClipShape clipShape = new ClipShape(objectBaseArr[0]);
        clipShape.setBounds(RectangleSerializer.readRectangle(binaryReader2));
        clipShape.setDataLength(binaryReader2.readInt32());
        clipShape.setCount(binaryReader2.readInt32());
        clipShape.setStyle(binaryReader2.readInt32());
        clipShape.setThickness(binaryReader2.readInt32());
        clipShape.setEntries(EntryCodec.readEntries(binaryReader2, clipShape.getCount()));
        objectBaseArr[0] = clipShape;
        return true;
    }

    /**
     * Works on a new ClipShape filled with copied field values, so the recomputed data length
     * lands on that copy rather than on the caller's object. The direct cast throws
     * ClassCastException when the object is not a ClipShape.
     */
    @Override
    public void configure(ObjectBase objectBase, BinaryWriter binaryWriter, WriteContext writeContext) {
        ClipShape clipShape = new ClipShape(objectBase);
        ClipShape clipShape2 = (ClipShape) objectBase;
        clipShape.setBounds(clipShape2.getBounds());
        clipShape.setDataLength(clipShape2.getDataLength());
        clipShape.setCount(clipShape2.getCount());
        clipShape.setStyle(clipShape2.getStyle());
        clipShape.setThickness(clipShape2.getThickness());
        clipShape.setEntries(clipShape2.getEntries());
        // Entries are encoded into a temporary buffer first because the length field comes before
        // them; the writer and stream are disposed even if encoding fails.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        byte[] bArr;
        try {
            BinaryWriter binaryWriter2 = new BinaryWriter(memoryStream2);
            try {
                EntryCodec.writeEntries(binaryWriter2, clipShape.getEntries());
                binaryWriter2.flush();
                bArr = memoryStream2.toArray();
            } finally {
                binaryWriter2.dispose();
            }
        } finally {
            memoryStream2.dispose();
        }
        clipShape.setDataLength(bArr.length);
        // Fields go out in parse order, with the count as stored rather than recounted from the
        // entries.
        RectangleSerializer.writeRectangle(binaryWriter, clipShape.getBounds());
        binaryWriter.writeInt32(clipShape.getDataLength());
        binaryWriter.writeInt32(clipShape.getCount());
        binaryWriter.writeInt32(clipShape.getStyle());
        binaryWriter.writeInt32(clipShape.getThickness());
        binaryWriter.writeBytes(bArr, 0, bArr.length);
    }
}
