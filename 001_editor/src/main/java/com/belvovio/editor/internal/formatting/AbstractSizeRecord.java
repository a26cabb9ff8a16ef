package com.belvovio.editor.internal.formatting;

/// Abstract size record.
public abstract class AbstractSizeRecord extends BaseRecord {
    /// Create a new instance of the <see cref="AbstractSizeRecord" /> class.
    protected AbstractSizeRecord(BaseRecord stream) {
        // Copies the stream and header fields from the given record.
        super(stream);
    }
}
