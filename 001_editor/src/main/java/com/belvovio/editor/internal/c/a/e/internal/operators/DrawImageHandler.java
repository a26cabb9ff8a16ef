/*
 * Draws an image from a cell-properties record onto a set of points and picks one of two host
 * calls by whether frame attributes exist. The option byte selects a brush object that becomes the
 * source image. The width field selects an optional rect record that becomes those attributes, and
 * the height field is passed as the type. The fill values give a rectangle and the item list gives
 * a point array.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.CommonConverter;
import com.belvovio.editor.internal.c.a.e.internal.convert.ImageConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.CellProperties;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrameSet;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SourceImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.state.BrushObject;
import com.belvovio.editor.internal.c.a.e.internal.state.RectRecord;

public class DrawImageHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		CellProperties rec = (CellProperties) record;
		SourceImage res = ImageConverter.convertImage((BrushObject) gl.getObject2(rec.getOptionByte() & 0xFF));

		// the flag is read but has no effect here
		if (rec.isShaded())
		{
		}

		// Unlike the option byte, the width value is used as the slot index without masking.
		RectRecord prm = (RectRecord) gl.getObject2(rec.getWidth());
		// An empty slot yields null attributes, which sends the draw to drawImagePoints instead of
		// drawImageFrames.
		ImageFrameSet attributes = prm != null ? CommonConverter.convertStrokePath(prm) : null;
		int type = rec.getHeight();
		RectangleF2 l = RectangleArrayConverter.toRectangle(rec.getFillValue());
		FloatPoint[] r = PointArrayConverter.toPoints(rec.getItemsList(), rec.isHighlighted(), false);

		if (attributes == null)
		{
			gl.getHost().drawImagePoints(res, r, l, type);
		}
		else
		{
			gl.getHost().drawImageFrames(res, r, l, type, attributes);
		}
	}
}
