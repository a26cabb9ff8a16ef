/*
 * Draws a text string in a rectangle for a shape-settings record. Three context lookups supply the
 * objects: getHeight indexes an optional string-format source, the low byte of the flags indexes
 * the font data, and getWidth is either an ARGB brush colour or a brush index. Format bit 2
 * chooses the mirrored font variant, and adjustBounds may shift the rectangle before the text is
 * drawn. The formatted draw call is used only when a format exists.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsStateConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.GlyphMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TextMetrics;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ShapeSettings;

/**
 * The handler for handling text records.
 */
public class TextRecordHandler implements RecordHandler
{
	private static int counter = 0;

	/**
	 * Handles given property record and draws it in the given context.
	 *
	 * @param record Property record
	 * @param context EMF record context
	 * @param document Metafile document
	 */
	@Override
	public void handle(final PropertyRecord record, final EmfRecordContext context, final Metafile document)
			throws RenderException
	{
		ShapeSettings shapeSettings = (ShapeSettings) record;

		// The lookup may return null, in which case no StringFormat2 is built and format stays
		// null.
		GlyphMetrics2 encodedFont = (GlyphMetrics2)context.getFont(shapeSettings.getHeight());
		StringFormat2 format = null;
		if (encodedFont != null) {
			format = GraphicsStateConverter.convertGraphicsState(encodedFont);
		}
		// The check is true only if a format exists and its flags have the bit with value 2 set;
		// for example, flags 0x06 give true and 0x04 give false. The result affects both font
		// creation and the axis that adjustBounds shifts.
		boolean isMirrored = format != null && (format.getFormatFlags() & 2) != 0;
		EditorFont font = GraphicsStateConverter.convertFontFamily(
				(TextMetrics) context.getFont(shapeSettings.getFlags() & 255), isMirrored);

		TransformablePaint fontBrush = null;
		// isVisible decides whether getWidth is an ARGB colour for a solid BitmapSurface or the
		// index of a Resource brush.
		if (shapeSettings.isVisible()) {
			Color2 brushColor = Color2.fromArgb(shapeSettings.getWidth());
			fontBrush = new BitmapSurface(brushColor);
		} else {
			Resource fontColor = (Resource) context.getFont(shapeSettings.getWidth());
			fontBrush = BrushConverter.convertBrush(fontColor);
		}

		// The rectangle object is changed in place by adjustBounds before it reaches the draw
		// call.
		RectangleF2 fontRect = RectangleConverter.toRectangle(shapeSettings.getData());
		String text = shapeSettings.getName();

		// This must run before drawing so that any shift of fontRect takes effect.
		adjustBounds(context.getCanvas(), font, isMirrored, encodedFont, format, fontRect);

		if (format != null) {
			context.getCanvas().drawTextOnPathFormatted(text, font, fontBrush, fontRect, format);
		} else {
			context.getCanvas().drawTextOnPath(text, font, fontBrush, fontRect);
		}
	}

	/**
	 * Moves fontRect along Y when the text is mirrored, and along X otherwise, by the offset.
	 */
	private void adjustBounds(RenderContext2 hdc, EditorFont font, boolean isMirrored, GlyphMetrics2 encodedFont,
	                             StringFormat2 format, RectangleF2 fontRect)
	{
		float offset = 0.0F;
		// the computed value is not used, so the offset stays 0
		if (encodedFont != null) {
			// The fourth argument is true only when a format exists and is generic-typographic;
			// without encodedFont the ratio is 0 and the flag is false.
			computeOffset(hdc, font, encodedFont.getRatio(), format != null && format.isGenericTypographic());
		} else {
			computeOffset(hdc, font, 0.0F, false);
		}

		if (isMirrored) {
			fontRect.setY(fontRect.getY() + offset);
		} else {
			fontRect.setX(fontRect.getX() + offset);
		}
	}

	/**
	 * Subtracts 1/6 from ratio unless the flag is set, then scales the result by the font's em
	 * size as rounded by FontFallback for this context. For example, ratio 0.5 with the flag false
	 * gives 0.3333 times the scaled size. With ratio 0 and the flag false the result is -1/6 times
	 * the scaled size, not 0.
	 */
	protected float computeOffset(RenderContext2 hdc, EditorFont font, float ratio, boolean isMirrored) {
		ratio -= (isMirrored) ? 0.0F : 0.16666667F;
		// An exact zero skips the font measurement; with the flag false, this happens only when
		// ratio was exactly 0.16666667.
		if (ratio == 0.0F) {
			return 0.0F;
		}
		return FontFallback.scaledRound(font.getEmSize(), font.getUnit(), hdc) * ratio;
	}
}
