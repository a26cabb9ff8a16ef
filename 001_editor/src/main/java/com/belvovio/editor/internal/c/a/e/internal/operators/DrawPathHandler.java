/*
 * Draws curve segments through points from a gradient-properties record, using a pen from the
 * controller's object table. The values are converted with the record's enabled flag and a fixed
 * true second flag. The record's second offset goes to drawCurveSegments, with a fixed 0 as the
 * last argument.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.GradientProperties;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class DrawPathHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		GradientProperties rec = (GradientProperties) record;
		// The masked option byte indexes the object table in the range 0 to 255.
		CellFormat cell = (CellFormat) gl.getObject2(rec.getOptionByte() & 0xFF);
		Pen2 pen = PenConverter.convertPen(cell);
		FloatPoint[] points = PointArrayConverter.toPoints(rec.getValues(), rec.isEnabled(), true);

		gl.getHost().drawCurveSegments(pen, points, rec.getOffset2(), 0);
	}
}
