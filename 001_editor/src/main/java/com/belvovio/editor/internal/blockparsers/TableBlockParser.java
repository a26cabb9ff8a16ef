/*
 * Reads spacing before and after as floats, then one rectangle whose reader depends on isExact. A
 * copy of that rectangle becomes the fill of a LineSpacingProperties record, which is placed in
 * records[0].
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.LineSpacingProperties;
import com.belvovio.editor.internal.imaging.RectangleF2;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TableBlockParser  extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        LineSpacingProperties record = (LineSpacingProperties) (new LineSpacingProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setSpacingBefore(reader.readFloat());
        record.setSpacingAfter(reader.readFloat());
        // Whichever reader runs copies its rectangle into this fresh RectangleF2, so both branches
        // reach copyFillTo with the same type.
        RectangleF2 rectangle = new RectangleF2();
        if (record.isExact()) {
            RectangleReader.readRectangleF(reader).copyTo(rectangle);
        } else {
            RectangleFReader.readRectangleF(reader).copyTo(rectangle);
        }
        record.copyFillTo(rectangle.copy());
        records[0] = record;
        return true;
    }
}
