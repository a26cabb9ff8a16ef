/*
 * Replaces the parent record with a thickness record whose thickness is one float read from the
 * stream. The new record is stored back in the first array slot for the caller.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ThicknessRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ValueHandler extends RecordParser {
    /**
     * @param records The parent records to fill.
     * @param stream  The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ThicknessRecord thicknessRecord = new ThicknessRecord(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // This is the only read, so the record consumes exactly one float's worth of bytes.
        thicknessRecord.setThickness(reader.readFloat());
        records[0] = thicknessRecord;
        return true;
    }
}
