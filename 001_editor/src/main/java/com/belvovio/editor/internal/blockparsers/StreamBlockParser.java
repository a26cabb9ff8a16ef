/*
 * Reads one affine matrix through ValueReader and stores it as the font style of a FontRecord that
 * wraps records[0]. That record then replaces the slot.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FontRecord;
import com.belvovio.editor.internal.binary.records.ValueReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StreamBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        FontRecord record = (FontRecord) (new FontRecord(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        // The matrix is the only value consumed, and ValueReader decides how many bytes it spans.
        record.setFontStyle(ValueReader.readAffineMatrix(reader));
        records[0] = record;
        return true;
    }
}
