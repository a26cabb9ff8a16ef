/*
 * Writes a combine operation as its left operand and then its right operand, each through
 * RegionNodeWriter. No operator value is written here.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CombineOperation;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class PatternWriter extends RecordWriter {
    private final int index;

    public PatternWriter(int index) {
        this.index = index;
    }

    public void write(SizedObject sizedObject, BinaryWriter output) {
        CombineOperation pattern = (CombineOperation) sizedObject;
        // Left is always written before right, and a reader sees the operands in that order.
        new RegionNodeWriter().write(pattern.getLeft(), output);
        new RegionNodeWriter().write(pattern.getRight(), output);
    }
}
