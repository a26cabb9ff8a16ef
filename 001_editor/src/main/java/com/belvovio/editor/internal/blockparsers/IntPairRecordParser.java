/*
 * Reads two floats, x followed by y, into a FloatPairRecord built from records[0], and that record
 * then replaces the slot.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FloatPairRecord;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IntPairRecordParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        FloatPairRecord record = (FloatPairRecord) (new FloatPairRecord(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        // Both values come straight from readFloat with no range check, so NaN or infinite values
        // pass through unchanged.
        record.setX(reader.readFloat());
        record.setY(reader.readFloat());
        records[0] = record;
        return true;
    }
}
