package com.belvovio.editor.internal.layout4;

/**
 * Holds the cell attributes this entity belongs to. It is null until set.
 */
class OwnerHolder extends Entity2
{
    private CellAttributes owner;

    final CellAttributes getOwner()
    {
        return owner;
    }

    final void setOwner(CellAttributes value)
    {
        owner = value;
    }
}
