/*
 * Reads and writes an IntegerObject as a single 32-bit integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.records.IntegerObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;

public class IntegerSerializer extends RecordBase {
    @Override
    public boolean read(PdfObject[] model, BinaryReader2 reader, MetadataHolder codecs) {
        // The incoming model[0] is wrapped, and the wrapper replaces it in the array slot, which
        // serves as the output parameter for the result.
        IntegerObject barrier = new IntegerObject(model[0]);
        barrier.setValue(reader.readInt32());
        model[0] = barrier;
        return true;
    }

    @Override
    public void configure(PdfObject model, BinaryWriter writer, WriteContext rules) {
        IntegerObject barrier = TypeHelper.cast(model, IntegerObject.class);
        writer.writeInt32(barrier.getValue());
    }
}
