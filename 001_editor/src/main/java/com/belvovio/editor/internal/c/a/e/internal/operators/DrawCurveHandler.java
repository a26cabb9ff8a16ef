/*
 * Draws a span of a curve through points from a list-level record, with a pen from the
 * controller's object table. The point list is converted with both converter flags false, and the
 * record's start, increment and scale go unchanged to drawCurveSpan.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ListLevelProperties;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class DrawCurveHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		ListLevelProperties rec = (ListLevelProperties) record;
		// Masking with 0xFF keeps the slot index in 0–255, so a byte of -128 selects slot 128
		// rather than a negative index; a non-CellFormat object in that slot makes the cast throw.
		CellFormat cell = (CellFormat) gl.getObject2(rec.getOptionByte() & 0xFF);
		Pen2 pen = PenConverter.convertPen(cell);
		FloatPoint[] points = PointArrayConverter.toPoints(rec.getItemsValue(), false, false);

		gl.getHost().drawCurveSpan(pen, points, rec.getStart(), rec.getIncrement(), rec.getScale());
	}
}
