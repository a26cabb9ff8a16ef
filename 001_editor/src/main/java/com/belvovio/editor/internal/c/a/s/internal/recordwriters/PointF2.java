/*
 * Writes a BrushRecord as its int brush index, followed by the brush itself, which
 * ArrayRecordWriter serializes.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class PointF2 extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        BrushRecord pointF = (BrushRecord) obj;
        writer.writeInt(pointF.getBrushIndex());
        new ArrayRecordWriter().write(pointF.getBrush(), writer);
    }
}
