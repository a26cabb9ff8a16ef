/*
 * Reads and writes a record holding one integer index through IntCodec, wrapping the incoming
 * object in an IndexRecord. Read stores the wrapper back into entry[0] and always reports success.
 * Configure casts the entry and writes the index with the same codec, so both sides use whatever
 * encoding IntCodec defines.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.IntCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.IndexRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class ItemSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        IndexRecord objects = new IndexRecord(entry[0]);
        // The index is the only field, so nothing else is consumed from the reader for this
        // record.
        objects.setIndex(IntCodec.readInt(reader));
        entry[0] = objects;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        IntCodec.writeInt(TypeHelper.cast(entry, IndexRecord.class).getIndex(), writer);
    }
}
