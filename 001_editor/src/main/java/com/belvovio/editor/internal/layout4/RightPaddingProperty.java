/*
 * Handles the padding-right property. For a table or a cell format it reads the first value of the
 * item set as a number and sets the right padding only when that read succeeds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

final class RightPaddingProperty extends NumericAggregate
{
    RightPaddingProperty()
    {
        super("padding-right");
    }

    @Override
    final void visitTable(ItemSet items, Table table) throws Exception
    {
        double padding;
        items.getCount();
        CssValue value = items.first();
        RefDouble rd = new RefDouble(padding = 0.0);
        // tryGetDouble fills rd as an out parameter. When it fails, the target's padding is left
        // unchanged instead of being set to 0.
        boolean flag = tryGetDouble(value, rd);
        padding = rd.get();
        if (flag)
        {
            table.setRightPadding(padding);
        }
    }

    @Override
    final void visitCellFormat(ItemSet items, CellFormat format)
    {
        double padding;
        items.getCount();
        CssValue value = items.first();
        RefDouble rd = new RefDouble(padding = 0.0);
        boolean flag = tryGetDouble(value, rd);
        padding = rd.get();
        if (flag)
        {
            format.setRightPadding(padding);
        }
    }
}
