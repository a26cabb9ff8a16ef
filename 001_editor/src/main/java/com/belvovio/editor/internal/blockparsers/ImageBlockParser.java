/*
 * Fills a CellProperties record from the stream: width and height as ints, a fill rectangle, then
 * a span count followed by that many points. The point encoding is picked by the record's flags.
 * Every read is sequential, so the order of the calls is the layout.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.CellProperties;
import com.belvovio.editor.internal.binary.records.IntPointArrayReader;
import com.belvovio.editor.internal.binary.records.ShortPointArrayReader;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ImageBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        CellProperties record = (CellProperties) (new CellProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setWidth(reader.readInt());
        record.setHeight(reader.readInt());
        record.setFill(RectangleFReader.readRectangleF(reader).copy());
        // The span doubles as the point count for whichever array reader runs next; for example, a
        // span of 3 makes the chosen branch read three points.
        record.setSpan(reader.readInt());
        // This parser tests isHighlighted for the int-point case where its siblings test
        // isEnabled; isVisible then selects short points, and SizeReader is the fallback.
        if (record.isHighlighted()) {
            record.setItems(Array.toArray(IntPointArrayReader.readIntPoints(record.getSpan(), reader)));
        } else if (record.isVisible()) {
            record.setItems(Array.toArray(ShortPointArrayReader.readShortPoints(record.getSpan(), reader)));
        } else {
            record.setItems(Array.toArray(SizeReader.readPointArray(record.getSpan(), reader)));
        }
        records[0] = record;
        return true;
    }
}
