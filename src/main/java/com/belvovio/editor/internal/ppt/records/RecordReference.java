package com.belvovio.editor.internal.ppt.records;

/// <summary>
/// Reference to an existing record by its offset and size.
/// </summary>
public final class RecordReference {
    /// <summary>
    /// Offset of the reference
    /// </summary>
    private long offset;

    /// <summary>
    /// Size of the record
    /// </summary>
    private long size;

    private CounterHolder referencedRecord;

    /**
     * Offset and size are fixed at construction. No setters exist.
     */
    public RecordReference(long offset, long size) {
        this.offset = offset;
        this.size = size;
    }

    /// <summary>
    /// Gets the offset of the reference.
    /// </summary>
    public long getOffset() {
        return offset;
    }

    /// <summary>
    /// Gets the size of the referenced record.
    /// </summary>
    public long getSize() {
        return size;
    }

    public void setReferencedRecord(CounterHolder referencedRecord) {
        // The referenced record can be assigned only once. A second non-null assignment throws,
        // while a null assignment leaves it open.
        if (this.referencedRecord != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("m_referencedRecord is assigned already.");

        this.referencedRecord = referencedRecord;
    }

}
