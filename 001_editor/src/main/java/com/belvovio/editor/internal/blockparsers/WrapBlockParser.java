/*
 * Reads nothing from the stream; it only replaces records[0] with a KindRecord built from it and
 * reports success.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.KindRecord;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class WrapBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        records[0] = (KindRecord) (new KindRecord(records[0]));
        return true;
    }
}
