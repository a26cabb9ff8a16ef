/*
 * Draws a text string from a record into a rectangle on the host graphics. process reads two
 * objects from the controller's object table: a glyph run, which yields a string format when
 * present, and a text record, which is converted to a font. It then builds a brush, either a solid
 * colour from the record or a stored brush spec. The target rectangle passes through
 * applyRunOffset, which calls computeOffset, and drawStringInRect then draws the text with the
 * format or, when there is none, without it.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.fonts4.FontFactory;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.e.internal.convert.CommonConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.HyperlinkProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.StringFormat2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;
import com.belvovio.editor.internal.c.a.e.internal.state.GlyphRun;
import com.belvovio.editor.internal.c.a.e.internal.state.TextRecord;

public class DrawTextRun implements RecordHandler
{
    private static int counter = 0;

    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final HyperlinkProperties properties = (HyperlinkProperties) record;

        // The object-table index of the glyph run comes from getLength2; if that slot holds an
        // object of another type, the cast throws ClassCastException before anything is drawn.
        final GlyphRun glyphRun = (GlyphRun) controller.getObject2(properties.getLength2());
        // Possible issue - if there is no an object will be NULL
        final StringFormat2 stringFormat = glyphRun != null ? CommonConverter.convertPenOptions(glyphRun) : null;
        // Bit value 2 of the format flags sets isVertical. It stays false when there is no format,
        // and it decides both how the font is converted and whether applyRunOffset shifts the
        // rectangle's Y or its X.
        final boolean isVertical = (stringFormat != null && (stringFormat.getFormatFlags() & 2) != 0);

        // Masking with 0xFF keeps only the low eight bits, so the text record index always lies in
        // 0..255.
        final TextRecord data = (TextRecord) controller.getObject2(properties.getOptionByte() & 0xFF);
        final DrawingFont drawingFont = CommonConverter.convertPen(data, isVertical);

        // Create brush.
        final PaintBase brush;
        // getStart is read two ways: when isActive is true it is an ARGB colour for a solid brush,
        // and otherwise it is an object-table index of a BorderSpec that BrushConverter turns into
        // a brush.
        if (properties.isActive())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getStart()));
        }
        else
        {
            final BorderSpec border = (BorderSpec) controller.getObject2(properties.getStart());
            brush = BrushConverter.convertBrush(border);
        }

        // This rectangle is changed in place by applyRunOffset through setX or setY before it is
        // handed to drawStringInRect.
        RectangleF2 rectangle = RectangleArrayConverter.toRectangle(properties.getFill());
        // Get result text.
        final String resultText = properties.getUrl();
        // Apply word alignment left-right/top-bottom.
        applyRunOffset(controller.getHost(), drawingFont, isVertical, glyphRun, stringFormat, rectangle);

        // Without a string format, which is always the case when no glyph run was found, the
        // four-argument drawStringInRect is used.
        if (stringFormat != null)
        {
            controller.getHost().drawStringInRect(resultText, drawingFont, brush, rectangle, stringFormat);
        }
        else
        {
            controller.getHost().drawStringInRect(resultText, drawingFont, brush, rectangle);
        }
    }

    private void applyRunOffset(Graphics2 context, DrawingFont drawingFont, boolean isVertical, GlyphRun glyphRun,
                                StringFormat2 format, RectangleF2 rect)
    {
        // Offset for the result string.
        float offsetForResultString = 0;
        // The computed offset is discarded, so the result string keeps its position.
        if (glyphRun != null)
        {
            // The descent comes from the glyph run, and the generic typographic case applies only
            // when a format exists and reports it.
            computeOffset(context, drawingFont, glyphRun.getDescent(),
                    format != null && format.isGenericTypographic());
        }
        else
        {
            // Without a glyph run, the call uses a descent of 0 in the non-typographic case, so
            // computeOffset works with 0 - 1/6 of an em.
            computeOffset(context, drawingFont, 0, false);
        }

        // Vertical text moves along Y and horizontal text along X, both by the same offset.
        if (isVertical)
        {
            // Apply offset to result string.
            rect.setY(rect.getY() + offsetForResultString);
        }
        else
        {
            rect.setX(rect.getX() + offsetForResultString);
        }
    }

    /**
     * Computes the offset from the given descent scaled by the font's em height.
     */
    protected float computeOffset(Graphics2 graphics, DrawingFont drawingFont, float descent, boolean isGenericTypographic)
    {
        float _descent;
        // Generic typographic formats use the descent as given, and all others subtract one sixth
        // of an em. For example, a descent of 0.5 that is not typographic becomes 0.5 - 0.1667 =
        // 0.3333, and with a 24-pixel em that gives an offset of 8.
        if (isGenericTypographic)
        {
            _descent = descent - 0;
        }
        else
        {
            _descent = descent - (1 / 6f);
        }

        // An adjusted descent of exactly zero returns early and skips the pixel conversion; this
        // happens for a typographic descent of 0 or a non-typographic descent equal to 1/6f.
        if (_descent == 0)
        {
            return 0;
        }

        // FontFactory.toPixels converts the font's em size, given in the font's own unit, to
        // pixels for this graphics context.
        final float eEmHeight = FontFactory.toPixels(drawingFont.getEmSize(), drawingFont.getUnit(), graphics);

        float offset = 0;
        // apply descent offset
        offset += _descent * eEmHeight;
        return offset;
    }
}
