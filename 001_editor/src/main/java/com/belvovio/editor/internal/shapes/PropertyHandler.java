/*
 * A formula visitor that writes tokens into a CellLocation. A value is resolved through
 * ValueLookup against the owner reader, and ErrorValue.DEFAULT is used when nothing is found. An
 * open writes byte 2, a close writes byte 0 and a separator writes nothing.
 */
package com.belvovio.editor.internal.shapes;

class PropertyHandler implements FormulaVisitor
{
    TokenReader owner;

    void reset()
    {
        this.owner = null;
    }

    @Override
    public void visitValue(Area2 area, CellLocation location)
    {
        CellValue value = ValueLookup.resolve(area, owner);

        if (value == null)
        {
            value = ErrorValue.DEFAULT;
        }

        location.writeCell(value.valueIn(area), area);
    }

    @Override
    public void visitOpen(Area2 area, CellLocation location)
    {
        location.writeByte((byte)2);
        // Code 6 and length 2 are set only when no code was set before, so an earlier code is
        // kept.
        if (location.code == 0)
        {
            location.code = 6;
            location.length = 2;
        }
    }

    @Override
    public void visitClose(Area2 area, CellLocation location)
    {
        location.writeByte((byte)0);
    }

    @Override
    public void visitSeparator(Area2 area, CellLocation location)
    {
    }
}
