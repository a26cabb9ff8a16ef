/*
 * Reads a BorderProperties record: width and style ints, then a bottom rectangle always read with
 * RectangleFReader. A top rectangle follows, and its reader depends on the visibility flag. Copies
 * of both rectangles are handed to the record.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.BorderProperties;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ObjectSetBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        BorderProperties record = (BorderProperties) (new BorderProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setWidth(reader.readInt());
        record.setStyle(reader.readInt());
        record.copyBottomFillTo(RectangleFReader.readRectangleF(reader).copy());
        // Only the top rectangle's format depends on isVisible: RectangleReader when visible,
        // RectangleFReader otherwise.
        if (record.isVisible()) {
            record.copyTopFillTo(RectangleReader.readRectangleF(reader).copy());
        } else {
            record.copyTopFillTo(RectangleFReader.readRectangleF(reader).copy());
        }
        records[0] = record;
        return true;
    }
}
