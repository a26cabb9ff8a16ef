/*
 * Reads and writes a record whose body is a single 32-bit count, wrapping the incoming object in a
 * CountRecord. Read stores the wrapper back into entry[0] and returns true. Configure writes the
 * count with writeInt32, matching the readInt32 used on input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.CountRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class SingleIntSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        CountRecord objects = new CountRecord(entry[0]);
        objects.setCount(reader.readInt32());
        entry[0] = objects;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        // The cast expects a CountRecord, such as the one read produces.
        writer.writeInt32(TypeHelper.cast(entry, CountRecord.class).getCount());
    }
}
