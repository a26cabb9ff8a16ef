/*
 * Writes a character range as two ints, first then length, without the unsigned mask that other
 * writers apply.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CharRange;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class SizeWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        CharRange range = (CharRange) sizedObject;
        output.writeInt(range.getFirst());
        output.writeInt(range.getLength());
    }
}
