/*
 * Turns a font into TrueType form. convert builds a TTF subset copy of the wrapped font, adjusts
 * its fsType and name records, then copies the size and bounds-derived values onto the copy.
 * extractBounds supplies the two numbers that applyMetrics spreads over the result's metrics and
 * hhea fields. findGlyph and applyDefaults are protected helpers for subclasses that fill in the
 * result.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class FontConverter implements FontConvertible {
    protected Font2 font;

    public FontConverter(Font2 font) {
        this.font = font;
    }

    @Override
    public TrueTypeFont2 convert() {
        // createTtf must run first, since applyMetrics writes into the font it returns.
        TrueTypeFont2 result = createTtf();

        applyMetrics(result);

        return result;
    }

    protected TrueTypeFont2 createTtf() {
        TrueTypeFont2 result = (TrueTypeFont2)Font2.createSubset(
                FontFormat2.TTF, this.font, new SubsetOptions(true));

        // Raises fsType to 255 when its converted value is below 255; larger values are left as
        // they are.
        if (TypeHelper.toInt(Integer.valueOf(result.getFontProgram().getOs2().getFsType()), 8) < 255) {
            result.getFontProgram().getOs2().setFsType(255);
        }

        // The source's subfamily name is copied, then written into both the family and unique-id
        // name records, so all three match afterward.
        result.setSubfamilyName(this.font.getSubfamilyName());
        result.getFontProgram().getNames().setName(
                NameId.FontFamily, result.getSubfamilyName());

        result.getFontProgram().getNames().setName(
                NameId.UniqueFontId, result.getSubfamilyName());

        return result;
    }

    protected void applyMetrics(TrueTypeFont2 result) {
        double xMax = 0, yMax = 0;
        // One-element arrays act as out parameters for extractBounds.
        double[] temp_xMax = {xMax};
        double[] temp_yMax = {yMax};
        extractBounds(this.font, temp_xMax, temp_yMax);
        xMax = temp_xMax[0];
        yMax = temp_yMax[0];

        result.getMetrics().setSize(this.font.getMetrics().getSize());
        result.getMetrics().setWidth(xMax);
        result.getMetrics().setLeft(yMax);
        result.getMetrics().setHeight(xMax);
        result.getMetrics().setTop(yMax);
        result.getFontProgram().getHhea().setAdvanceX(
                TypeHelper.convert(Double.valueOf(xMax), 14));

        result.getFontProgram().getHhea().setAdvanceY(
                TypeHelper.convert(Double.valueOf(MathUtils.abs(yMax)), 14));
    }

    /**
     * The first value takes the metrics width if positive, else a positive height, else 0. The
     * second takes a nonzero left, else a nonzero top, else 0, keeping its sign. For example,
     * width 0, height 700, left 0 and top -200 give 700 and -200.
     */
    protected void extractBounds(FontInterface source, double[] width,  double[] height) {
        width[0] = 0;
        height[0] = 0;

        if (source.getMetrics().getWidth() > 0) {
            width[0] = source.getMetrics().getWidth();
        }
        else if (source.getMetrics().getHeight() > 0) {
            width[0] = source.getMetrics().getHeight();
        }

        if (MathUtils.abs(source.getMetrics().getLeft()) > 0) {
            height[0] = source.getMetrics().getLeft();
        }
        else if (MathUtils.abs(source.getMetrics().getTop()) > 0) {
            height[0] = source.getMetrics().getTop();
        }
    }

    protected PathObject findGlyph(CoverageTable instance, TrueTypeFont2 result) {
        // Returns null when the source has no glyph information for this entry.
        PathObject glyph = this.font.asSaveable().getGlyphInfo(instance);
        if (glyph == null) {
            return null;
        }

        //   A glyph with an all-zero bounding box takes the font's bounds
        if (glyph.getBounds().getXMin() == 0 && glyph.getBounds().getXMax() == 0 &&
                glyph.getBounds().getYMin() == 0 && glyph.getBounds().getYMax() == 0) {
            glyph.setBounds(result.getMetrics().getBounds());
        }
        return glyph;
    }

    protected static void applyDefaults(TrueTypeFont2 result) {
        // Clears hinting data and sets the encoding's maximum code on the result.
        result.getFontProgram().getHinting().clear();

        result.getFontProgram().getEncoding().setMaxCode(0x00ffffL);
    }
}
