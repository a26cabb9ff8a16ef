/*
 * Concrete XrefEntry made from object number, generation and offset; the setters restore values
 * the super constructor already set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

class DefaultXrefEntry extends XrefEntry
{
    public DefaultXrefEntry(int objectNumber, int generation, long fileOffset)
    {
        super(objectNumber,generation,fileOffset);
        setObjectIdValue(objectNumber);
        setGeneration( generation);
        setOffset(fileOffset);
    }
}
