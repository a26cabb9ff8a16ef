/*
 * Decodes a ListLevelProperties record: a float scale, then start, increment and end ints, then a
 * point array whose length is the end value. The points are read as short points when the record
 * is visible and through SizeReader otherwise.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ListLevelProperties;
import com.belvovio.editor.internal.binary.records.ShortPointArrayReader;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class MapBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ListLevelProperties record = (ListLevelProperties) (new ListLevelProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setScale(reader.readFloat());
        record.setStart(reader.readInt());
        record.setIncrement(reader.readInt());
        record.setEnd(reader.readInt());
        // There is no int-point branch here. The last int read, not start or increment, is the
        // point count: for example, end = 4 reads four points.
        if (record.isVisible()) {
            record.setItems(Array.toArray(ShortPointArrayReader.readShortPoints(record.getEnd(), reader)));
        } else {
            record.setItems(Array.toArray(SizeReader.readPointArray(record.getEnd(), reader)));
        }
        records[0] = record;
        return true;
    }
}
