/*
 * Reads one rectangle for a ShadingProperties record, choosing the reader by the record's
 * visibility flag, and stores a copy of it as the fill before replacing records[0].
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ShadingProperties;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CollectionBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ShadingProperties record = (ShadingProperties) (new ShadingProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        // Visible records are read with RectangleReader and all others with RectangleFReader, so
        // this flag alone decides which rectangle layout is taken from the stream.
        if (record.isVisible()) {
            record.copyFillTo(RectangleReader.readRectangleF(reader).copy());
        } else {
            record.copyFillTo(RectangleFReader.readRectangleF(reader).copy());
        }
        records[0] = record;
        return true;
    }
}
