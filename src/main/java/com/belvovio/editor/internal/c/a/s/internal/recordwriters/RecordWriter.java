package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Base of the record writers: each subclass writes one kind of sized record body to the writer.
 */
public abstract class RecordWriter {
    public abstract void write(SizedObject obj, BinaryWriter writer);
}
