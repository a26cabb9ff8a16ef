package com.belvovio.editor.internal.emf.plus.records;

/**
 * Object payloads. Writers emit getType before this object's own bytes.
 */
public abstract class EmfPlusObjectBase extends EmfPlusRecord2
{
    /**
     * Get the type of the object
     * @return type of the object
     */
    public abstract int getType();

    @Override
    public int getRecordType()
    {
        return 16392;
    }
}
