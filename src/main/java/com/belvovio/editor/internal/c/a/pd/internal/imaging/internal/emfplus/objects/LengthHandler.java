/*
 * Handles a record whose only payload is one optional floating-point value, present only when the
 * record's extra field is positive; read and configure apply the same test, so both sides agree on
 * whether the value is in the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.LengthObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class LengthHandler extends RecordBase {

    @Override
    public void configure(PdfObject obj, BinaryWriter writer, WriteContext context) {
        LengthObject length = TypeHelper.cast(obj, LengthObject.class);
        // With extra at 0 or below nothing is written, so the body stays empty.
        if (length.getExtra() > 0) {
            writer.write(length.getValue());
        }
    }

    @Override
    public boolean read(PdfObject[] results, BinaryReader2 reader, MetadataHolder metadata) {
        LengthObject res = new LengthObject(results[0]);
        // Extra comes from the object passed in slot 0, so it must already be set when read runs;
        // when it is 0 or negative no bytes are consumed and value keeps whatever the constructor
        // gave it.
        if (res.getExtra() > 0) {
            res.setValue(reader.readSingle());
        }
        results[0] = res;
        return true;
    }
}
