/*
 * Reads two rectangles with RectangleFReader, stored as the primary and secondary values of a
 * PropertyBlock, followed by a 32-bit count. The block is then placed in records[0].
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.PropertyBlock;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ShortPairBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        PropertyBlock record = (PropertyBlock) (new PropertyBlock(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setPrimaryValue(RectangleFReader.readRectangleF(reader).copy());
        record.setSecondaryValue(RectangleFReader.readRectangleF(reader).copy());
        // The count is the last field read, after both rectangles.
        record.setCount(reader.readInt());
        records[0] = record;
        return true;
    }
}
