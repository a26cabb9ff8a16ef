/*
 * Handles a record whose payload is two 32-bit integers kept as the first and second fields of a
 * PointPairObject, built in read from the object in slot 0 and written back by configure as two
 * int32 values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PointPairObject;

public class PointPairHandler extends RecordBase {
    @Override
    public void configure(PdfObject obj, BinaryWriter writer, WriteContext context) {
        PointPairObject pair = TypeHelper.cast(obj, PointPairObject.class);
        writer.writeInt32(pair.getSecond());
        writer.writeInt32(pair.getFirst());
    }

    @Override
    public boolean read(PdfObject[] results, BinaryReader2 reader, MetadataHolder metadata) {
        // Slot 0 is read as input and overwritten as output, so callers pass the base record in
        // and take the typed one out of the same array; the overwrite happens only after both
        // integers are read.
        PointPairObject res = new PointPairObject(results[0]);
        res.setFirst(reader.readInt32());
        res.setSecond(reader.readInt32());
        results[0] = res;
        return true;
    }
}
