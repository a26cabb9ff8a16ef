/*
 * Persisted record whose constructor always passes the same two fixed values to its base.
 */
package com.belvovio.editor.internal.ppt.records;

public class PptFixedRecord extends PersistedRecord
{
    public PptFixedRecord()
    {
        super(61471, ((short)1960));
        
    }
}
