package com.belvovio.editor.internal.formatting;

/// Abstract option record.
public abstract class AbstractOptionRecord extends BaseRecord {
    /// Create a new instance of the <see cref="AbstractOptionRecord" /> class.
    protected AbstractOptionRecord(BaseRecord stream) {
        // Takes stream, flags, option, length and offset from the given record.
        super(stream);
    }
}
