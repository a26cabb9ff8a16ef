/*
 * Writes a translate-transform body as dx followed by dy, the same two-field layout used by the
 * offset writer, with each value passed unchanged to the writer.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusTranslateTransform;
import com.belvovio.editor.internal.records.RecordSerializer;

public class TranslateTransformRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        EmfPlusTranslateTransform translateTransform = (EmfPlusTranslateTransform) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.write(translateTransform.getDx());
        writer.write(translateTransform.getDy());
    }
}
