/*
 * Reads a count followed by that many rectangle entries and checks the count against the record's
 * data size. The entries are stored on an EmfPlusFillRects2 that replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusFillRects2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class ConditionalTransformHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final EmfPlusFillRects2 fillRects = new EmfPlusFillRects2(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        fillRects.setCount(reader.readUInt32());
        // The count is bounded by the data size in bytes, so a count of 100 in a 40-byte record
        // throws before any entry is read.
        if (fillRects.getCount() < 0 || fillRects.getCount() > fillRects.getDataSize()) {
            throw new WmfStructureException("Element count exceeds the record size.");
        }
        // The compressed flag picks the entry layout: readSubrecords when compressed, readPairs
        // otherwise.
        if (fillRects.isCompressed()) {
            fillRects.setRectData(ArrayReaders.readSubrecords(fillRects.getCount(), reader));
        } else {
            fillRects.setRectData(ArrayReaders.readPairs(fillRects.getCount(), reader));
        }
        record[0] = fillRects;
        return true;
    }
}
