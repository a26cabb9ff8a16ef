/*
 * Computes the box around the outline origins of a list record's items, or an empty rectangle when
 * the record's count is zero or less.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.ListRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class GroupUnionOperation extends Handler {

	@Override
	public RectangleHolder createSerializer(RecordBase record, RenderContext2 context,
			DeviceContext deviceContext) {
		ListRecord listRecord = (ListRecord) record;

		if (listRecord.getCount() > 0) {
			// The first item's origin seeds the box as a zero-size rectangle; the loop then covers
			// the whole items array, including item 0 again, which leaves the box unchanged. Only
			// origins are unioned, so outline sizes never enlarge the result.
			Rectangle2 unionRectangle = new Rectangle2(listRecord.getItems()[0].getOutline().getOrigin(), new Size2());

			// the union result is copied back into unionRectangle
			for (int i = 0; i < listRecord.getItems().length; i++) {
				Rectangle2.union(unionRectangle.getBounds(),
						new Rectangle2(listRecord.getItems()[i].getOutline().getOrigin(), new Size2()))
						.copyTo(unionRectangle);
			}

			return (new RectangleHolder(unionRectangle.getBounds()));
		} else {
			return (RectangleHolder.createEmpty());
		}
	}
}
