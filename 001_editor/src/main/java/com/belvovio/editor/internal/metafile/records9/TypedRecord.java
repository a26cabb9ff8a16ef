package com.belvovio.editor.internal.metafile.records9;

/**
 * Simple record whose default constructor sets the record type to 33.
 */
public class TypedRecord extends EmfSimpleRecord
{
    /**
     * Initializes a new instance of the <see cref="TypedRecord"/> class.
     */
    public TypedRecord()
    {
        // Only this constructor sets the type to 33; the one taking a base record leaves the type
        // to the base constructor.
        setType(33L);
    }

    /**
     * Initializes a new instance of the <see cref="TypedRecord"/> class.
     *
     * @param baseRecord The base record.
     */
    public TypedRecord(EmfRecord2 baseRecord) { super(baseRecord); }
}
