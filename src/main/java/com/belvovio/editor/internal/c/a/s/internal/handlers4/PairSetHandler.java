/*
 * Reads a translation record holding two offsets and stores them on an EmfPlusTranslateTransform
 * that replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusTranslateTransform;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class PairSetHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final EmfPlusTranslateTransform translateTransform = new EmfPlusTranslateTransform(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // Dx is read before Dy; each is a 4-byte single-precision float, 8 bytes in all.
        translateTransform.setDx(reader.readSingle());
        translateTransform.setDy(reader.readSingle());
        record[0] = translateTransform;
        return true;
    }
}
