package com.belvovio.editor.internal.emfplus.records;

/**
 * EMF+ State Record Base
 *
 * Defines the abstract parent of all EMF+ state records
 */
public abstract class StateRecordBase extends EmfPlusRecord2
{
    /**
     * Initializes a new instance of the <see cref="StateRecordBase"/> class.
     */
    public StateRecordBase()
    {
    }

    /**
     * Initializes a new instance of the <see cref="StateRecordBase"/> class.
     *
     * @param withHeader The record with header
     */
    protected StateRecordBase(EmfPlusRecord2 withHeader)
    {
        // Nothing is set here; the header record is handed straight to the base.
        super(withHeader);
    }

}
