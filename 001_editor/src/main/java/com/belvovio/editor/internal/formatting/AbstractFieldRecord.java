package com.belvovio.editor.internal.formatting;

/// Abstract field record.
public abstract class AbstractFieldRecord extends BaseRecord {
    /// Create a new instance of the <see cref="AbstractFieldRecord" /> class.
    protected AbstractFieldRecord(BaseRecord stream) {
        // Takes the stream and header fields from the given record; a null record throws.
        super(stream);
    }
}
