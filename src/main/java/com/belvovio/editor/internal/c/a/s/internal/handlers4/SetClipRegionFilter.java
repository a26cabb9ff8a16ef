/*
 * Reads a floating-point rectangle into a SetClipRegionRecord, which replaces slot 0 of the
 * caller's array. The method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SetClipRegionRecord;

public class SetClipRegionFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        SetClipRegionRecord setClipRegionRecord = new SetClipRegionRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        // FloatRectangleReader sets how many bytes are consumed. A result that is not a
        // FloatRectangle fails the cast and leaves slot 0 unchanged.
        setClipRegionRecord.setClipRect((FloatRectangle) new FloatRectangleReader().read(reader));
        record[0] = setClipRegionRecord;
        return true;
    }
}
