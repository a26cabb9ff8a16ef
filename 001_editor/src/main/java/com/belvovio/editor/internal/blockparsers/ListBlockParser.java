/*
 * Reads a 32-bit item count, then that many points, into an IndexedProperties record, with the
 * point encoding chosen by the record's flags. The record is then put back in records[0].
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.IndexedProperties;
import com.belvovio.editor.internal.binary.records.IntPointArrayReader;
import com.belvovio.editor.internal.binary.records.ShortPointArrayReader;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ListBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        IndexedProperties record = (IndexedProperties) (new IndexedProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setCount(reader.readInt());
        // The flags are tested in order: isEnabled selects int points, otherwise isVisible selects
        // short points, otherwise SizeReader's point array is used; each branch passes getCount as
        // the number of points to read.
        if (record.isEnabled()) {
            record.setItems(Array.toArray(IntPointArrayReader.readIntPoints(record.getCount(), reader)));
        } else if (record.isVisible()) {
            record.setItems(Array.toArray(ShortPointArrayReader.readShortPoints(record.getCount(), reader)));
        } else {
            record.setItems(Array.toArray(SizeReader.readPointArray(record.getCount(), reader)));
        }
        records[0] = record;
        return true;
    }
}
