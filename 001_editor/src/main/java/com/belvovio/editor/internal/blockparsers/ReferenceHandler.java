/*
 * Replaces the parent record with a shadow record and stores the result back in the first array
 * slot. Its shadow style is an affine matrix that ValueReader reads from the stream.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.ValueReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ShadowRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ReferenceHandler extends RecordParser {
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ShadowRecord shadowRecord = new ShadowRecord(records[0]);
        // The reader is created inline and used for this single read only.
        shadowRecord.setShadowStyle(ValueReader.readAffineMatrix(new BinaryReader2(stream)));
        records[0] = shadowRecord;
        return true;
    }
}
