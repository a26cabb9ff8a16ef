/*
 * Writes a sequence of records, each through the handler registered for its type, with a 12-byte
 * header reported by getHeaderSize. The header body carries type, flags, total size and extra, and
 * setRecordSize fills size and extra from the int it is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.AbstractRecordWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class EntryLayout extends AbstractRecordWriter<PdfObject> {

    public EntryLayout(BinaryWriter binaryWriter, WriteContext writeContext) {
        super(binaryWriter, writeContext);
    }

    @Override
    public int getHeaderSize() {
        return 12;
    }

    @Override
    protected void writeBody(BinaryWriter binaryWriter, PdfObject pdfObject) {
        // Type and flags go out through write, size and extra as 32-bit ints, in that fixed order.
        binaryWriter.write(pdfObject.getType());
        binaryWriter.write(pdfObject.getFlags());
        binaryWriter.writeInt32(pdfObject.getSize());
        binaryWriter.writeInt32(pdfObject.getExtra());
    }

    @Override
    protected void setRecordSize(PdfObject pdfObject, int i) {
        // Size counts the 12-byte header while extra holds just the given value: given 20, size
        // becomes 32 and extra 20.
        pdfObject.setSize(i + this.getHeaderSize());
        pdfObject.setExtra(i);
    }

    public void writeEntries(PdfObject[] pdfObjects) {
        for (int i = 0; i < pdfObjects.length; i++) {
            PdfObject obj = pdfObjects[i];
            // each entry is written by the handler registered for its type
            this.writeRecord(RecordRegistry.getHandler(obj.getType()), obj);
        }
    }
}
