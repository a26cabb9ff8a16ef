/*
 * Draws an ellipse on the host graphics from a shading record. The record's fill values are
 * converted to a rectangle whose X, Y, width and height are passed as the ellipse's box. The
 * option byte selects the stored object that is converted into the pen.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ShadingProperties;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class DrawPointHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		ShadingProperties rec = (ShadingProperties) record;
		// The slot must hold a CellFormat, since the cast throws otherwise; masking makes a byte
		// of -1 address slot 255.
		CellFormat cell = (CellFormat) gl.getObject2(rec.getOptionByte() & 0xFF);
		Pen2 pen = PenConverter.convertPen(cell);
		RectangleF2 rect = RectangleArrayConverter.toRectangle(rec.getFill());

		gl.getHost().drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}
}
