/*
 * A pivot field entry that just stores a type, a format reference and copied item data; the init,
 * insert, delete, move and assign hooks do nothing, wrap returns its context unchanged and names
 * returns null.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class SlicerItem extends PivotFieldsBase
{

    int index = -1;
    byte type;
    ArrayList items;
    byte[] data;
    String name;
    String alias;

    CellFormat2 reference;

    SlicerItem(byte type, CellFormat2 reference)
    {
        this.type = type;
        this.reference = reference;
    }

    @Override
    void init()
    {
    }

    @Override
    FormulaContext wrap(FormulaContext context, int base)
    {
        return context;
    }

    @Override
    byte getType()
    {
        return this.type;
    }

    @Override
    String[] names(FormulaStringBuilder builder)
    {
        return null;
    }

    @Override
    void assign(String[] collection, FormulaContext context)
    {
    }

    @Override
    void onInsert(int row, int col, Worksheet sheet)
    {
    }

    @Override
    void onDelete(int row, int col, Worksheet sheet)
    {
    }

    @Override
    void onMove(int row, int col, Worksheet sheet)
    {
    }

    @Override
    void copyFrom(PivotFieldsBase baseSrc, CopyOptions opts)
    {
        // The cast throws ClassCastException for any other PivotFieldsBase subtype. items and data
        // end up shared by reference with the source, and reference is not copied.
        SlicerItem src = (SlicerItem)baseSrc;
        this.type = baseSrc.getType();
        this.items = src.items;
        this.index = src.index;
        this.data = src.data;
        this.alias = src.alias;
        this.name = src.name;
    }

}
