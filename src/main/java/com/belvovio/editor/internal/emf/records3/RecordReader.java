package com.belvovio.editor.internal.emf.records3;

/**
 * Base class for record reader.
 */
public abstract class RecordReader {
    public RecordReader() {
    }

}
