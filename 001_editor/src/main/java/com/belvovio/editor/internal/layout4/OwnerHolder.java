package com.belvovio.editor.internal.layout4;

/**
 * Holds the cell attributes this entity belongs to. It is null until set.
 */
class OwnerHolder extends Entity2
{
    private CellAttrCollection owner;

    final CellAttrCollection getOwner()
    {
        return owner;
    }

    final void setOwner(CellAttrCollection value)
    {
        owner = value;
    }
}
