/*
 * Reads and writes a record of two single-precision values, wrapping the incoming object in a
 * PairBlock. Read takes first then second and stores the wrapper back in entry[0]. Configure
 * writes them in that same order, so reordering either side would exchange the two values on a
 * round trip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PairBlock;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class PairSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        PairBlock objects = new PairBlock(entry[0]);
        objects.setFirst(reader.readSingle());
        objects.setSecond(reader.readSingle());
        entry[0] = objects;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        // The cast expects a PairBlock, such as the one read produces.
        PairBlock pair = TypeHelper.cast(entry, PairBlock.class);
        writer.write(pair.getFirst());
        writer.write(pair.getSecond());
    }
}
