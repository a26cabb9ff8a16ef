/*
 * Handles a record with no body. Reading only wraps the incoming object in a WrapperBlock and
 * stores it back in entry[0], consuming nothing from the reader, and configure writes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.WrapperBlock;

public class WrapperSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        // The reader and metadata arguments are unused, so the stream position is unchanged after
        // this call and true is always returned.
        entry[0] = new WrapperBlock(entry[0]);
        return true;
    }

    // Nothing is written for this record
    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
    }
}
