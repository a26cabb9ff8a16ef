/*
 * Builds a rectangle holder from a paragraph record's first-line, right-indent, tab-count and
 * list-level values, without reading or changing either context.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class CreateGlyphRunOperator extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase component1, RenderContext2 component2,
			DeviceContext component3) {
		ParagraphRecord2 paragraphRecord = (ParagraphRecord2) component1;
		// The constructor takes the four values in exactly this order, so reordering the getters
		// changes the holder's geometry. Any other record type fails the cast above with
		// ClassCastException.
		return new RectangleHolder(paragraphRecord.getFirstLine(), paragraphRecord.getRightIndent(),
				paragraphRecord.getTabCount(), paragraphRecord.getListLevel());
	}
}
