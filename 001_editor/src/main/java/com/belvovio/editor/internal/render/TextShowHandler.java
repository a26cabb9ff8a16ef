/*
 * Draws the text of a TextSettings record. It fetches a TextMetrics from the context by the
 * record's unsigned byte, converts it to an EditorFont, and builds a paint that is either a solid
 * ARGB color or a converted brush. If the record carries a transform, the canvas transform is
 * copied, the record's transform is applied, and the copy is restored in a finally block. Bits of
 * getWeight choose the drawing path: per-character text drawing, or java.awt glyph outlines drawn
 * as paths.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.render.TextRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TextMetrics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.TextSettings;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsStateConverter;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;

/**
 * The Class TextShowHandler.
 */
public class TextShowHandler extends TextRecordHandler {
    /**
     * Handles the record.
     * 
     * @param record
     *            the Property
     * @param context
     *            the EmfRecordContext
     * @param container
     *            the Metafile
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile container) throws RenderException {
        TextSettings textShow = (TextSettings) record;

        // Weight bit 2 sets horz. It goes to the font converter and also becomes the vert
        // parameter of drawGlyphAdvances, where true moves the step along Y instead of X.
        boolean horz = (textShow.getWeight() & 2) != 0;

        TextMetrics family = (TextMetrics) context.getFont(textShow.getByte() & 0xFF);

        EditorFont font = GraphicsStateConverter.convertFontFamily(family, horz);

        TransformablePaint source = createSource(context, textShow);

        // transform stays null when getColor returns null, which tells the finally block to leave
        // the canvas alone. The copy is taken before applyTransform, so the restore undoes exactly
        // this record's change even if drawing throws.
        Matrix2 transform = null;
        try {
            if (textShow.getColor() != null) {
                transform = context.getCanvas().getTransform10().copy();
                context.getCanvas().applyTransform(GraphicsStateConverter.convertTransform(textShow.getColor()));
            }

            com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2[] data = textShow.getGlyphs();
            // All glyph positions, from index 0 to data.length, are converted; the two trailing
            // flags are fixed at false.
            PointF2[] points = PointConverter.toPointFs(data, 0, data.length, false, false);

            String text = textShow.getText();
            // Weight bit 1 selects drawing the characters as text; otherwise each glyph outline is
            // drawn as a path.
            if ((textShow.getWeight() & 1) != 0) {
                drawGlyphAdvances(context, textShow, source, font, horz, text, points);
            } else {
                drawGlyphOutlines(context, textShow, source, font, text, points);
            }
        } finally {
            if (transform != null) {
                context.getCanvas().setTransform14(transform);
            }
        }
    }

    /**
     * isItalic decides how getSize is read: true means an ARGB color, false means an object-table
     * index whose slot must hold a Resource.
     */
    private TransformablePaint createSource(EmfRecordContext context, TextSettings textShow) {
        return textShow.isItalic() ?
                new BitmapSurface(Color2.fromArgb(textShow.getSize())) :
                BrushConverter.convertBrush((Resource) context.getFont(textShow.getSize()));
    }

    private void drawGlyphAdvances(GraphicsRenderer context, TextSettings textShow, TransformablePaint source,
            EditorFont font, boolean vert, String text, PointF2[] points) {
        // delta is the font ascent scaled to the font size, and it is subtracted from every Y this
        // method draws at.
        float delta = measureFontWidth(font);

        // With weight bit 4 the whole string is drawn once at the first point raised by delta, and
        // the other points are unused. points must not be empty.
        if ((textShow.getWeight() & 4) != 0) {
            PointF2 first = new PointF2(points[0].getX(), points[0].getY());
            first.setY(first.getY() - delta);

            context.getCanvas().drawTextInRect(text, font, source, first);
        } else {
            RenderContext2 canvas = context.getCanvas();
            // step comes from the inherited computeOffset with 0.0 and false, and it is the same
            // for every character.
            float step = computeOffset(canvas, font, 0.0F, false);

            // The loop runs getStretch times and indexes both points and text by idx, so both need
            // at least that many entries. For example, with horizontal layout, point (5,20), delta
            // 10 and step 2, the character is drawn at (7,10).
            for (int idx = 0; idx < textShow.getStretch(); idx++) {
                PointF2 location = new PointF2(points[idx].getX(), points[idx].getY() - delta);
                if (vert) {
                    location.setY(location.getY() + step);
                } else {
                    location.setX(location.getX() + step);
                }

                canvas.drawTextInRect(text.substring(idx, idx + 1), font, source, location);
            }
        }
    }

    private void drawGlyphOutlines(GraphicsRenderer context, TextSettings textShow, TransformablePaint source,
            EditorFont font, String text, PointF2[] points) {
        // Glyph codes come from the string's bytes. The glyph vector uses the Graphics font render
        // context, so its outlines are laid out for the renderer's settings.
        int[] chars = toCharCodes(text);
        GlyphVector vector = EditorFont.unwrap(font).createGlyphVector(context.getGraphics().getFontRenderContext(),
                chars);

        RenderContext2 canvas = context.getCanvas();
        // With weight bit 4, every glyph outline is translated to the first point, so all glyphs
        // share one origin. No ascent adjustment is made on this path.
        if ((textShow.getWeight() & 4) != 0) {
            PointF2 first = new PointF2(points[0].getX(), points[0].getY());
            for (int i = 0; i < textShow.getStretch(); i++) {
                Shape shape = vector.getGlyphOutline(i);
                AffineTransform at = AffineTransform.getTranslateInstance(first.getX(), first.getY());
                shape = at.createTransformedShape(shape);

                canvas.drawStyledWithMode(source, GraphicsPath2.fromObject((Object) shape));
            }
        } else {
            // Otherwise glyph i is moved to points[i]. getStretch must not exceed the number of
            // glyphs or points.
            for (int i = 0; i < textShow.getStretch(); i++) {
                PointF2 location = new PointF2(points[i].getX(), points[i].getY());
                Shape shape = vector.getGlyphOutline(i);
                AffineTransform at = AffineTransform.getTranslateInstance(location.getX(), location.getY());
                shape = at.createTransformedShape(shape);

                canvas.drawStyledWithMode(source, GraphicsPath2.fromObject((Object) shape));
            }
        }
    }

    /**
     * Each code is the byte at the same index of text.getBytes(), which uses the platform default
     * charset, masked to 0..255. For example, "A" gives 65.
     */
    private int[] toCharCodes(String text) {
        byte[] bytes = text.getBytes();

        int[] chars = new int[text.length()];
        for (int i = 0; i < text.length(); i++) {
            chars[i] = bytes[i] & 0xFF;
        }

        return chars;
    }

    /**
     * Returns the family ascent for the style, multiplied by the font's em size and divided by the
     * family's em size for that style. For example, ascent 1536, family em 2048 and font size 16
     * give 12.
     */
    private float measureFontWidth(EditorFont font) {
        PlatformFontFamily family = font.getFamily();
        int style = font.getStyle();

        float width = family.getAscent4(style) * font.getEmSize() / family.getEmSize(style);
        return width;
    }
}
