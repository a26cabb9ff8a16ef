package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

/**
 * An empty base. Each subclass declares its own write method.
 */
public abstract class RecordWriter {
}
