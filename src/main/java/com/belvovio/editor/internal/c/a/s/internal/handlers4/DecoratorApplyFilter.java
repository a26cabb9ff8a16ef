/*
 * Reads one four-byte colour value and stores it on a BrushColorRecord, which replaces the generic
 * record in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourByteReader;
import com.belvovio.editor.internal.emfplus.records.BrushColorRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class DecoratorApplyFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer)
    {
        BrushColorRecord pathBrushRecord = new BrushColorRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        // The result of FourByteReader is cast to ArgbColor2. Any other result type fails here
        // with a ClassCastException before slot 0 is changed.
        pathBrushRecord.setColor((ArgbColor2)new FourByteReader().read(reader));
        record[0] = pathBrushRecord;
        return true;
    }
}
