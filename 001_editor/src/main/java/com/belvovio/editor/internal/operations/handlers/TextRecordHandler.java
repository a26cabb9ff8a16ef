/*
 * Computes the bounding rectangle of a text-output record. Flag bits in the record's data offset
 * decide whether a stored rectangle is returned at once or used as a clip. The device context
 * supplies the brush, the code page, the current point and the alignment bits held in its
 * poly-fill mode. createSerializer decodes the text and lays out one line with layoutLine, which
 * measures width through measureText and getTextScale. It then widens the box for a negative
 * first-glyph advance, clips it, and rotates it by the brush angle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.TextPainter;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        ImageRecord record = (ImageRecord) srcRecord;
        // Flag bit 2 short-circuits the rest: the palette bounds are returned as stored, even when
        // no brush is set.
        if ((record.getDataOffset() & 2) > 0) {
            return new RectangleHolder(record.getPalette().getBounds().getRectangle());
        }

        // Everything below reads dc.getBrush(), including measureText and getTextScale, so this
        // check is their precondition.
        if (dc.getBrush() == null) {
            return RectangleHolder.createEmpty();
        }

        StringFormat2 format = new StringFormat2();

        if ((record.getDataOffset() & 0x80) > 0) {
            format.setFormatFlags((format.getFormatFlags() | 1));
        }

        if ((record.getDataOffset() & 0x800) > 0) {
            format.setMargins(BindingContext.getLeadingLocale().getLcid(), 2);
        }

        if ((record.getDataOffset() & 0x400) > 0) {
            format.setMargins(BindingContext.getTrailingLocale().getLcid(), 1);
        }

        // The record's own coordinates are the default origin. Bit 1 in the low 16 bits of the
        // poly-fill mode switches to the context's current point instead.
        float x = record.getBitDepth();
        float y = record.getColorType();

        if ((dc.getPolyFillMode() & 0xffff & 1) == 1) {
            x = dc.getCurrentPoint().getX();
            y = dc.getCurrentPoint().getY();
        }

        PointF2 origin = new PointF2(x, y);
        // Decodes getChannels() bytes of getPixels() from offset 0 with the brush's code page. The
        // byte length, not a character count, bounds the text.
        String text = TextPainter.encodingForCodePage(dc.getBrush().getCodePage()).decode(record.getPixels(), 0, record.getChannels());
        EditorFont font = dc.getBrush().getFont();
        FontFace face = dc.getBrush().getFontFace();
        RectangleF2 clip = new RectangleF2();

        GraphicsState state = context.getFormat();
        // Flag bit 4 fills the clip from the palette bounds. Without it, clip stays unfilled and
        // the intersection below is skipped.
        if ((record.getDataOffset() & 4) > 0) {
            RectangleF2.fromRectangle2D(record.getPalette().getBounds()).copyTo(clip);
        }

        RectangleF2 lineBounds = layoutLine(origin.copy(), text, face, font, record.getIndices(), context, dc).copyRect();
        float overhang = 0;
        if (!StringHelper.isNullOrEmpty(text)) {
            overhang = face.scaleMeasure((float) face.getCmapTable().lookupGlyph(text.charAt(0)).getAdvanceWidth(), font.getEmSize()) * getTextScale(dc);
        }

        // Only a negative advance is kept. With overhang -3, the box moves 3 left and grows 3
        // wider, so its right edge stays put. A positive value is dropped.
        if (overhang > 0) {
            overhang = 0;
        }

        RectangleF2 bounds = new RectangleF2(lineBounds.getX() + overhang, lineBounds.getY(), lineBounds.getWidth() - overhang,
                lineBounds.getHeight());

        if ((record.getDataOffset() & 4) > 0) {
            RectangleF2.intersect(bounds.copyRect(), clip.copyRect()).copyTo(bounds);
        }

        // The brush angle is in tenths of a degree and is negated, so 900 rotates by -90 around
        // the origin. The box becomes a region, is transformed, and its bounds are taken from the
        // render context before the saved format is restored.
        if (dc.getBrush().getAngle() != 0) {
            Matrix2 ctm = new Matrix2();
            ctm.rotateAt(-dc.getBrush().getAngle() / 10f, origin.copy());

            ClipRegion region = new ClipRegion(bounds.copyRect());
            region.transform(ctm);
            context.endLayer();
            region.computeBounds(context).copyTo(bounds);
            context.setFormat(state);
        }

        return new RectangleHolder(Rectangle2.fromRectangleF(bounds.copyRect()).copy());
    }

    /**
     * Returns the unrotated box for one line of text at coord, shifted by the alignment bits in
     * the low 16 bits of the poly-fill mode.
     */
    private static RectangleF2 layoutLine(PointF2 coord, String text, FontFace face, EditorFont font, short[] dx, RenderContext2 context, DeviceContext dc) {
        float y;
        float x = coord.getX();
        y = coord.getY();

        // Both bits of 24 must be set for the descender shift. Bit 8 alone shifts y by the full
        // line height instead.
        if ((dc.getPolyFillMode() & 0xffff & 24) == 24) {
            y -= face.scaleMeasure((float) face.getDescender(), font.getEmSize());
        } else if ((dc.getPolyFillMode() & 0xffff & 8) == 8) {
            y -= face.scaleMeasure((float) face.getLineHeight(), font.getEmSize());
        }

        float w = measureText(text, dx, face, font, context, dc);

        // With w 40 and x 100, mask 6 centres the line to x 80, while bit 2 alone right-aligns it
        // to x 60.
        if ((dc.getPolyFillMode() & 0xffff & 6) == 6) {
            x -= w / 2f;
        } else if ((dc.getPolyFillMode() & 0xffff & 2) == 2) {
            x -= w;
        }

        float h = context.measureTextLines(text, font, Integer.MAX_VALUE, StringFormat2.getGenericTypographic()).getHeight();

        return new RectangleF2(x, y, w, h);
    }

    /**
     * Returns 1 in legacy mode, when there is no brush, or when the brush name is empty. Otherwise
     * it returns matrix element 3 over element 0, so elements of 3 and 2 give 1.5.
     */
    public static float getTextScale(DeviceContext dc) {
        float textScale = 1.0f;
        if (!dc.isLegacyMode() && (dc.getBrush() != null) && !StringHelper.isNullOrEmpty(dc.getBrush().getName())) {
            Matrix2 ctm = dc.computeMatrix();
            textScale = ctm.getElements()[3] / ctm.getElements()[0];
        }

        return textScale;
    }

    /**
     * Needs a non-null brush on dc for the code page and the text scale. With dx, the result is
     * the furthest right edge reached by any character. Without dx, it is the scaled string width
     * plus emSize times the sine of the face scale in degrees, so em 20 and scale 30 add 10.
     */
    private static float measureText(String text, short[] dx, FontFace face, EditorFont font, RenderContext2 context, DeviceContext dc) {
        float result = 0;
        if (dx != null) {
            float pos = 0.0f;
            int pixelPos = 0;
            float extent = 0.0f;

            // dx holds one advance per encoded byte of the text
            for (int i = 0; i < text.length() && pixelPos < dx.length; i++) {
                // For text "ab" with dx [10, 10] and glyph widths 12 and 8, extent becomes 12 and
                // then max(12, 10 + 10) = 20. A glyph wider than its dx entry can push the edge
                // past pos.
                extent = MathHelper.max(extent, pos + MathHelper.max((float) dx[pixelPos], face.measureChar(text.charAt(i),
                        font.getEmSize()) * getTextScale(dc)));

                int charByteLen = TextPainter.encodingForCodePage(dc.getBrush().getCodePage()).getByteCount(CharHelper.getCharCode(text.charAt(i)));

                pos += (float) dx[pixelPos];
                // pixelPos skips one dx entry per encoded byte, so a two-byte character uses up
                // two entries. The loop stops once dx is exhausted, even if characters remain.
                pixelPos += charByteLen;
            }

            result = extent - result;
        } else {
            result += face.measureString(text, font.getEmSize()) * getTextScale(dc);
            if (MathHelper.abs(face.getScale()) > 0) {
                result += (float) (font.getEmSize()
                        * MathHelper.sin(MathHelper.abs(face.getScale()) * 3.141592653589793 / 180.0));
            }
        }

        return result;
    }
}
