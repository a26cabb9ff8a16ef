/*
 * Reads a record's raw payload as bytes into a ByteArrayFormat and replaces slot zero with it. The
 * count carried by the incoming record gives the length.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ByteArrayFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class LengthRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final ByteArrayFormat b = new ByteArrayFormat(r[0]);
        // Rejects negative counts and counts larger than the bytes left in the stream. For
        // example, a count of 10 with only 6 bytes remaining throws ParseException2 before
        // anything is read.
        if (b.getCount() < 0 || b.getCount() > s.getLength() - s.getPosition()) {
            throw new ParseException2("Invalid record data length");
        }
        b.setData(new BinaryReader2(s).readBytes(b.getCount()));
        r[0] = b;
        return true;
    }
}
