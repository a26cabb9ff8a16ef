/*
 * Supplies AbstractRowSource with the child rows of one data row under one relation, named after
 * the child table; the base class's index walks the array fetched once at construction.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRelation;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;

final class ChildRowEnumerator extends AbstractRowSource
{
	private DataRow[] childRows;
	
	ChildRowEnumerator(DataRow dataRow, DataRelation dataRelation)
	{
		super(dataRelation.getChildTable().getTableName());
		childRows = dataRow.getChildRows(dataRelation);
	}
                                        

    @Override
     protected final boolean isAtEnd()
     {
         return getIndex() >= (childRows.length);
     }

    @Override
     protected final DataRow getCurrentRow()
     {
         return (childRows[getIndex()]);
     }
}
