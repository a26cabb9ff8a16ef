/*
 * Converts the parent record to a border record and stores it back in the first array slot. Its
 * border style is a rectangle that RectangleFReader decodes from the stream.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.BorderRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ItemHandler extends RecordParser {
    /**
     * @param records The parent records to fill.
     * @param stream  The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        BorderRecord borderRecord = new BorderRecord(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // RectangleFReader, not this class, decides how many bytes are consumed here.
        borderRecord.setBorderStyle(RectangleFReader.readRectangleF(reader));
        records[0] = borderRecord;
        return true;
    }
}
