/*
 * Fills a polygon on the host graphics through fillPolygonWithPen, passing a pen and a point array
 * built from an indexed-properties record. The option byte selects the stored object that is
 * turned into the pen. The items are converted with the record's enabled flag and a fixed false
 * second flag.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.IndexedProperties;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class FillPathHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		IndexedProperties rec = (IndexedProperties) record;
		// Masking with 0xFF maps the signed option byte to a slot from 0 to 255; for example, -16
		// becomes 240.
		CellFormat cell = (CellFormat) gl.getObject2(rec.getOptionByte() & 0xFF);
		Pen2 pen = PenConverter.convertPen(cell);
		FloatPoint[] points = PointArrayConverter.toPoints(rec.getItems(), rec.isEnabled(), false);

		gl.getHost().fillPolygonWithPen(pen, points);
	}
}
