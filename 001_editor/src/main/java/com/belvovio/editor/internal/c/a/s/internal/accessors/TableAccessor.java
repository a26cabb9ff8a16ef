/*
 * Reads a row index and a column index from a style-property table; both are typed by
 * TableIndexKind and differ only in identifier, 196 for the row and 197 for the column.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.Reference.TableIndexKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;

public class TableAccessor extends NativeObjectBase
{
    public TableAccessor(StyleProperties context)
    {
        super(context);
    }

    public final int getRowIndex()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(TableIndexKind.class), 196);
    }

    public final int getColumnIndex()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(TableIndexKind.class), 197);
    }
}
