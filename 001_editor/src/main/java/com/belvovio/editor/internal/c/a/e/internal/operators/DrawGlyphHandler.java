/*
 * Draws an arc on the host graphics from a line-spacing record. The record's fill values become
 * the bounding rectangle, the option byte picks the pen object, and the spacing-before and
 * spacing-after values are passed as drawArc's last two arguments.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.LineSpacingProperties;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class DrawGlyphHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		LineSpacingProperties rec = (LineSpacingProperties) record;
		CellFormat cell = (CellFormat) gl.getObject2(rec.getOptionByte() & 0xFF);
		Pen2 pen = PenConverter.convertPen(cell);
		// The rectangle's X, Y, width and height are read separately below, so drawArc receives
		// the box as four floats rather than as the rectangle object.
		RectangleF2 rect = RectangleArrayConverter.toRectangle(rec.getFill());

		gl.getHost().drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), rec.getSpacingBefore(), rec.getSpacingAfter());
	}
}
