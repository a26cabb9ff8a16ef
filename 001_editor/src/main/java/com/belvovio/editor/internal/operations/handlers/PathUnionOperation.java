/*
 * Computes the box around the outline origins of a glyph record's glyphs, or an empty rectangle
 * when the record's code is zero or negative.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.GlyphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PathUnionOperation extends Handler {

	@Override
	public RectangleHolder createSerializer(RecordBase record,
			RenderContext2 context, DeviceContext deviceContext) {
		GlyphRecord glyphRecord = (GlyphRecord) record;

		if (glyphRecord.getCode() > 0) {
			// Each glyph adds only its outline origin, as a zero-size rectangle, so glyph sizes
			// are not part of the result. The first glyph seeds the box, and visiting it again in
			// the loop changes nothing.
			Rectangle2 unionRectangle = new Rectangle2(glyphRecord.getGlyphs()[0].
                    getOutline().getOrigin(), new Size2());

			// the union result is copied back into unionRectangle
			for (int i = 0; i < glyphRecord.getGlyphs().length; i++)
					Rectangle2.union(unionRectangle.getBounds(),
							new Rectangle2(glyphRecord.getGlyphs()[i].getOutline().getOrigin(),
                                    new Size2())).copyTo(unionRectangle);

			return (new RectangleHolder(unionRectangle.getBounds()));
		} else {
			return (RectangleHolder.createEmpty());
		}
	}
}
