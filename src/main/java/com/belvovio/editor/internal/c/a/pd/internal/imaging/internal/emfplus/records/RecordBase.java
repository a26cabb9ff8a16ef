/*
 * Base class of the EMF+ record handlers. readHeader fills the common header that RecordReader
 * reads before dispatching. The default configure writes no bytes and only sets the context status
 * to 2; handlers with their own data override it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.RecordLayout;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public abstract class RecordBase extends RecordLayout<PdfObject> {

    /**
     * Reads two 16-bit and two 32-bit values, 12 bytes in all, which matches the 12-byte minimum
     * that RecordReader checks.
     */
    public static void readHeader(PdfObject record, BinaryReader2 reader) {
        record.setType(reader.readInt16());
        record.setFlags(reader.readInt16());
        record.setSize(reader.readInt32());
        record.setExtra(reader.readInt32());
    }

    @Override
    public void configure(PdfObject record, BinaryWriter writer, WriteContext arg) {
        arg.status = 2;
    }
}
