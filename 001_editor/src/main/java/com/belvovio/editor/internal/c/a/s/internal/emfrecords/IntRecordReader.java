/*
 * Reads a transform matrix through ExtPenReader and then a 32-bit mode value, in that order. Both
 * are stored in an EmfModifyWorldTransformRecord that replaces the incoming record in slot 0 of
 * the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.metafile.records9.EmfModifyWorldTransformRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class IntRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        EmfModifyWorldTransformRecord fr = new EmfModifyWorldTransformRecord(record[0]);
        BinaryReader2 br = new BinaryReader2(s);

        fr.setXform((TransformMatrix) new ExtPenReader().read(br));
        // Masked to its low 32 bits so the mode is never negative as a long.
        fr.setMode(br.readUInt32() & 0xFFFFFFFFL);

        record[0] = fr;
        return true;
    }

}
