package com.belvovio.editor.internal.c.a.s.internal.records;

/**
 * Base class of the record writers.
 */
public abstract class RecordWriter {
}
