/*
 * Writes a TransformBlend according to a flags word fixed at construction. Bit 2 adds the
 * transform matrix through PenWriter. Bits 4, 8 and 0x10 decide which blend pattern entries follow
 * and which writer handles each one.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformBlend;

public class TransformBlendWriter extends RecordWriter {

    private final long flags;

    public TransformBlendWriter(long flags) {
        this.flags = flags;
    }

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        TransformBlend typedObject = (TransformBlend) obj;

        // When bit 2 is set, the matrix comes before any pattern entry. For example, flags 0x0A
        // write the matrix, then entry 1.
        if ((flags & 2L) > 0L) {
            new PenWriter().write(typedObject.getTransformMatrix(), writer);
        }
        // flag bits 4, 8 and 0x10 select which blend pattern entries are written
        if ((flags & 4L) == 0L) {
            // With bit 4 clear: if 8 is also clear nothing is written; 8 alone writes entry 1; 8
            // together with 0x10 writes entries 0 and 1, each through BrushWriter.
            if ((flags & 8L) == 0L) {
                if ((flags & 0x10L) == 0L) {
                }
            } else if ((flags & 0x10L) == 0L) {
                new BrushWriter().write(typedObject.getBlendPattern()[1], writer);
            } else {
                new BrushWriter().write(typedObject.getBlendPattern()[0], writer);
                new BrushWriter().write(typedObject.getBlendPattern()[1], writer);
            }
        } else if ((flags & 8L) == 0L) {
            if ((flags & 0x10L) == 0L) {
                new ResourceContext().write(typedObject.getBlendPattern()[0], writer);
            } else {
                new BrushWriter().write(typedObject.getBlendPattern()[0], writer);
            }
        }
    }

}
