/*
 * Builds a rectangle directly from four fields of a short-properties record, without reading
 * either context.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPropertiesRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class QuadRectOperation extends Handler {
	@Override
	public RectangleHolder createSerializer(RecordBase serializer, RenderContext2 context,
			DeviceContext deviceContext) {
		ShortPropertiesRecord properties = (ShortPropertiesRecord) serializer;

		// First and second give the left and top, and seventh and eighth the right and bottom, in
		// the same argument order GlyphBoundsOperation uses. The third to sixth fields are not
		// read.
		return (RectangleHolder.fromCoordinates(properties.getFirst(),
                properties.getSecond(),
                properties.getSeventh(),
                properties.getEighth()));
	}
}
