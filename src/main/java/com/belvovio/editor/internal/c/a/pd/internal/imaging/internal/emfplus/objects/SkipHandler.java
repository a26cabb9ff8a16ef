package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

/**
 * The handler of record types that have no handler of their own: the record keeps its header and
 * its data part is stepped over. Writing such a record is skipped (the inherited configure).
 */
public class SkipHandler extends RecordBase {

    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        // Moves past the record's data, relative to the current position.
        reader.getStream().seek(entry[0].getExtra(), 1);
        return true;
    }
}
