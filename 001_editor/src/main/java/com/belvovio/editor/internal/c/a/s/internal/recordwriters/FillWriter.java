/*
 * Writes the optional parts of a path gradient brush, each guarded by a bit in the flags given at
 * construction. Bit 2 adds a transform matrix, bit 4 or 8 adds a blend pattern, and bit 64 adds
 * focus scale data. They always appear in the order transform, blend, focus. ImageRecordWriter
 * supplies the flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FillWriter extends RecordWriter {
    private final long flags;

    public FillWriter(long flags) {
        this.flags = flags;
    }

    public void write(SizedObject sizedObject, BinaryWriter output) {
        PathGradientBrushData rec = (PathGradientBrushData) sizedObject;
        if ((this.flags & 2) == 2) {
            new PenWriter().write(rec.getTransformMatrix(), output);
        }
        // When both bits are set, bit 4 takes precedence. For example, flags 12 write through
        // BlendPositionsWriter only.
        if ((this.flags & 4) != 0 || (this.flags & 8) != 0) {
            if ((this.flags & 4) == 4) {
                new BlendPositionsWriter().write(rec.getBlendPattern(), output);
            } else if ((this.flags & 8) == 8) {
                new BrushWriter().write(rec.getBlendPattern(), output);
            }
        }
        if ((this.flags & 64) == 64) {
            new ShapeGeometry().write(rec.getFocusScaleData(), output);
        }
    }
}
