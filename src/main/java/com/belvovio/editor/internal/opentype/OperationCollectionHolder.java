/*
 * Holds a replaceable OperationCollection. A new holder starts with a freshly constructed
 * collection that callers may swap through setOperations.
 */
package com.belvovio.editor.internal.opentype;

class OperationCollectionHolder
{
    private OperationCollection operations;

    public OperationCollectionHolder()
    {
        setOperations(new OperationCollection());

    }

    public final OperationCollection getOperations()
    {
        return operations;
    }

    public final void setOperations(OperationCollection value)
    {
        operations = value;
    }
}
