/*
 * Writes a BlendColors object as an unsigned color count, then the blend position floats, then the
 * color records, in that order.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendColors;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class ResourceContext extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        BlendColors blendContext = (BlendColors) obj;
        // This method writes the count only once, and writes no separate count between the
        // positions and the colors.
        writer.writeUInt32(blendContext.getBlendColorCount() & 0xFFFFFFFFL);
        PrimitiveArrayWriter.writeFloats(blendContext.getBlendPositions(), writer);
        RecordArrayWriter.writeRecords(blendContext.getBlendColors(), writer);
    }
}
