/*
 * Draws an image from a border-properties record between two rectangles, taken from its bottom and
 * top fill values. The option byte picks the brush object that is converted to the source image,
 * the width field picks an optional rect record for frame attributes, and the style is the type.
 * Without attributes the host draws rectangle to rectangle; with them, the target rectangle is
 * rewritten as three corner points.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.c.a.e.internal.convert.CommonConverter;
import com.belvovio.editor.internal.c.a.e.internal.convert.ImageConverter;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.BorderProperties;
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

public class DrawImageMaskHandler implements RecordHandler
{
	@Override
	public void process(BaseRecord record, GraphicsModeController gl, Metafile metafile) throws EmfException2
	{
		BorderProperties rec = (BorderProperties) record;
		SourceImage res = ImageConverter.convertImage((BrushObject) gl.getObject2(rec.getOptionByte() & 0xFF));
		// An empty slot gives null attributes and so selects the rectangle-to-rectangle call
		// below.
		RectRecord prm = (RectRecord) gl.getObject2(rec.getWidth());
		ImageFrameSet attributes = prm != null ? CommonConverter.convertStrokePath(prm) : null;
		int type = rec.getStyle();
		RectangleF2 l = RectangleArrayConverter.toRectangle(rec.getBottomFill());
		RectangleF2 r = RectangleArrayConverter.toRectangle(rec.getTopFill());

		if (attributes == null)
		{
			gl.getHost().drawImageRegion(res, r, l, type);
		}
		else
		{
			// The corners are top-left, top-right and bottom-right; for r spanning left 10, top
			// 20, right 110 and bottom 70 they are (10,20), (110,20) and (110,70).
			FloatPoint[] points = new FloatPoint[] { new FloatPoint(r.getLeft(), r.getTop()),
					new FloatPoint(r.getRight(), r.getTop()), new FloatPoint(r.getRight(), r.getBottom()) };

			gl.getHost().drawImageFrames(res, points, l, type, attributes);
		}
	}
}
