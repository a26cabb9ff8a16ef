/*
 * Reads a float offset and a 32-bit count into a GradientProperties record, then that many points
 * whose encoding follows the record's flags. The points are stored as the record's values.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.GradientProperties;
import com.belvovio.editor.internal.binary.records.IntPointArrayReader;
import com.belvovio.editor.internal.binary.records.ShortPointArrayReader;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TableBlockParserV2 extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        GradientProperties record = (GradientProperties) (new GradientProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        // The float offset comes first and the count second; getIndex then supplies the number of
        // points passed to the chosen reader.
        record.setOffset(reader.readFloat());
        record.setIndex(reader.readInt());
        // isEnabled wins over isVisible: int points first, then short points, then SizeReader as
        // the fallback.
        if (record.isEnabled()) {
            record.setValues(Array.toArray(IntPointArrayReader.readIntPoints(record.getIndex(), reader)));
        } else if (record.isVisible()) {
            record.setValues(Array.toArray(ShortPointArrayReader.readShortPoints(record.getIndex(), reader)));
        } else {
            record.setValues(Array.toArray(SizeReader.readPointArray(record.getIndex(), reader)));
        }
        records[0] = record;
        return true;
    }
}
