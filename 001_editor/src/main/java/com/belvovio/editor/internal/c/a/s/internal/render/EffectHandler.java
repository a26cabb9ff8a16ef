/*
 * Draws textured rectangles for an effect-settings record. The paint is built from getColorIndex,
 * read either as an RGB colour or as the index of a brush resource in the context. The record's
 * getColor data becomes a point array, which goes to drawRectsTextured with a 0/1 reflection flag
 * and the amount.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.EffectSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The EMF record handler for effect settings.
 */
public class EffectHandler implements RecordHandler
{
	/**
	 * Handles given property record and the given context.
	 *
	 * @param record Property record
	 * @param context EMF record context
	 * @param document Metafile document
	 */
	@Override
	public void handle(final PropertyRecord record, final EmfRecordContext context, final Metafile document)
			throws RenderException
	{
		EffectSettings settings = (EffectSettings) record;

		TransformablePaint paint;
		// isShadow decides the role of getColorIndex: the same value is a colour in one branch and
		// a lookup index in the other.
		if (settings.isShadow()) {
			// Unlike the other handlers here, this branch uses fromRgb rather than fromArgb to
			// build the colour.
			Color2 color = Color2.fromRgb(settings.getColorIndex());
			paint = new BitmapSurface(color);
		} else {
			Resource pathBrush = (Resource) context.getFont(settings.getColorIndex());
			paint = BrushConverter.convertBrush(pathBrush);
		}

		// drawRectsTextured takes an int, so the boolean is mapped: reflection gives 1, otherwise
		// 0.
		int hasPoints = settings.isReflection() ? 1 : 0;
		// isSoft is passed as the converter's second argument and the third is fixed at true, as
		// in PolygonHandler; LayerHandler passes false there.
		PointF2[] points = PointConverter.toPointFs(settings.getColor(), settings.isSoft(), true);

		context.getCanvas().drawRectsTextured(paint, points, hasPoints, settings.getAmount());
	}
}
