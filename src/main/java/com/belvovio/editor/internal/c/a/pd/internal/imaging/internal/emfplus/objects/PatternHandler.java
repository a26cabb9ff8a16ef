/*
 * Turns a generic record into a PatternObject without handling any payload; read consumes no bytes
 * from the reader and configure writes none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.PatternObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class PatternHandler extends RecordBase {

    @Override
    public void configure(PdfObject obj, BinaryWriter writer, WriteContext context) {
    }

    @Override
    public boolean read(PdfObject[] results, BinaryReader2 reader, MetadataHolder metadata) {
        // The record passed in slot 0 becomes the basis of the PatternObject, which then takes its
        // place, so the caller finds the typed result in the same slot.
        results[0] = new PatternObject(results[0]);
        return true;
    }
}
