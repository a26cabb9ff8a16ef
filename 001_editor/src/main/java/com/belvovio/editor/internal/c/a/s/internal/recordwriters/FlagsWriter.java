/*
 * Writes the optional pair of a line cap record. The primary part goes through ClipWriter when
 * flag bit 1 is set, and the secondary part through PointF2 when bit 2 is set, primary first.
 * ImageInfoWriter passes the record's own flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushPair;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FlagsWriter extends RecordWriter {
    private final long flags;

    public FlagsWriter(long flags) {
        this.flags = flags;
    }

    public void write(SizedObject sizedObject, BinaryWriter output) {
        BrushPair pair = (BrushPair) sizedObject;
        // With flags 0 nothing is written, and with flags 3 both parts are written.
        if ((this.flags & 1) > 0) {
            new ClipWriter().write(pair.getPrimary(), output);
        }
        if ((this.flags & 2) > 0) {
            new PointF2().write(pair.getSecondary(), output);
        }
    }
}
