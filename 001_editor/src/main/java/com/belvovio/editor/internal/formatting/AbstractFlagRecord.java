package com.belvovio.editor.internal.formatting;

/// Abstract flag record.
public abstract class AbstractFlagRecord extends BaseRecord {
    /// Create a new instance of the <see cref="AbstractFlagRecord" /> class.
    protected AbstractFlagRecord(BaseRecord stream) {
        // Copies header fields from the given record; a null record throws NullPointerException.
        super(stream);
    }
}
