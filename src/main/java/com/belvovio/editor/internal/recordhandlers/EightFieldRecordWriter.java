/*
 * Writes a MatrixRecord body as its eight entries in the order M00, M01, M10, M11, M20, M21, M30,
 * M31, with no masking or conversion. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.MatrixRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class EightFieldRecordWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        BinaryWriter writer = new BinaryWriter(stream);
        MatrixRecord target = (MatrixRecord) record;
        // No mask is applied, so the BinaryWriter overload chosen follows each getter's declared
        // type.
        writer.write(target.getM00());
        writer.write(target.getM01());
        writer.write(target.getM10());
        writer.write(target.getM11());
        writer.write(target.getM20());
        writer.write(target.getM21());
        writer.write(target.getM30());
        writer.write(target.getM31());
        return true;
    }
}
