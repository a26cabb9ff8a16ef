package com.belvovio.editor.internal.formatting;

/// Offset record.
public class OffsetRecord extends AbstractValueRecord {
    /// Create a new instance of the <see cref="OffsetRecord" /> class.
    public OffsetRecord(BaseRecord stream) {
        // Adds no state beyond the header fields taken from the given record.
        super(stream);
    }
}
