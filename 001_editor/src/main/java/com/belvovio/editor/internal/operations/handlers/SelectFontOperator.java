/*
 * Looks up an object-table entry of the device context by the record's index. When that entry is a
 * CellGrid, it returns a holder with a copy of its fill color; otherwise it returns an empty
 * holder.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class SelectFontOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		IntValueRecord value = (IntValueRecord) component1;
		// Only the low 16 bits serve as the index, so 65537 selects entry 1 and -1 selects 65535.
		// An index at or past the table length returns empty before the array is accessed.
		if ((((int) value.getValue() & 65535) >= component3.getObjectTable().length)) {
			return RectangleHolder.createEmpty();
		}

		CellGrid pen = TypeHelper.asType(component3.getObjectTable()[(int) value.getValue() & 65535], CellGrid.class);
		if (pen != null) {
			// Only a non-null CellGrid result yields a color; every other case falls through to
			// empty.
			return new RectangleHolder(pen.getFill().getColor().copy());
		}

		return RectangleHolder.createEmpty();
	}
}
