package com.belvovio.editor.internal.c.a.s.internal.records3;

/**
 * Base class of the object readers.
 */
public abstract class RecordReader {
}
