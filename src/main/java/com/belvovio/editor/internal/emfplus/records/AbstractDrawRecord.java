package com.belvovio.editor.internal.emfplus.records;

/**
 * EMF+ Draw Record Base
 * <p/>
 * Defines the abstract parent of all EMF+ draw records
 */
public abstract class AbstractDrawRecord extends EmfPlusRecord2
{
    /**
     * Initializes a new instance of the <see cref="AbstractDrawRecord"/> class.
     */
    public AbstractDrawRecord()
    {
    }

    /**
     * Initializes a new instance of the <see cref="AbstractDrawRecord"/> class.
     *
     * @param withHeader The record with header
     */
    protected AbstractDrawRecord(EmfPlusRecord2 withHeader)
    {
        // Hands the header record to the base. Draw records add no shared state at this level.
        super(withHeader);
    }
}
