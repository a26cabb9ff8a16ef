/*
 * Converts between an EMF comment record and the EMF+ records embedded in it. readEmfPlus wraps
 * the base record and keeps the data size and identifier. It then lets EmfPlusRecordReader parse
 * the payload using the shared EmfPlusState. writeEmfPlus hands the stored records to
 * EmfPlusRecordWriter together with the caller's counter.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Reader for EmfPlus comments.
 */
public final class EmfPlusCommentReader {
    public static boolean readEmfPlus(EmfRecord[] result, BinaryReader2 reader, int dataSize, int commentIdentifier, EmfPlusState plusState) {
        EmfCommentEmfPlus top = new EmfCommentEmfPlus(result[0]);
        top.setDataSize(dataSize);
        top.setCommentIdentifier(commentIdentifier);

        // A freshly wrapped record must hold no EMF+ records yet; the assertion reports it
        // otherwise.
        Trace.assertTrueWithMessage(top.getEmfPlusRecords() == null, "Emf+ comment record is not empty.");
        EmfPlusRecordReader emfPlusReader = new EmfPlusRecordReader(plusState, reader);
        // The payload length given to the reader is the data size the caller read from the comment
        // header.
        EmfPlusRecord[] plusRecords = emfPlusReader.readRecords(top.getDataSize());
        // A null result becomes an empty array, so getEmfPlusRecords is never null after this
        // call.
        if (plusRecords == null) {
            plusRecords = new EmfPlusRecord[0];
        }
        top.setEmfPlusRecords(plusRecords);
        result[0] = top;

        // Returns false when the comment held no EMF+ records, although record[0] has still been
        // replaced.
        return top.getEmfPlusRecords().length > 0;
    }

    public static void writeEmfPlus(EmfRecord record, BinaryWriter writer, Counter2 metafileSize) {
        EmfCommentEmfPlus top = TypeHelper.cast(record, EmfCommentEmfPlus.class);

        EmfPlusRecordWriter emfPlusWriter = new EmfPlusRecordWriter(writer, metafileSize);
        emfPlusWriter.writeRecords(top.getEmfPlusRecords());
    }

    private EmfPlusCommentReader() {
    }
}
