/*
 * Static helpers that turn parsed EMF+ values into editor drawing types: packed ints into Color2,
 * six-value matrices into the brushes Matrix2, text metrics into EditorFont, an Indent into
 * ImageAttributes2, and glyph metrics into StringFormat2. The brush and pen converters use the
 * color and transform helpers. The string format conversion starts from the generic typographic
 * format when the record matches it on seven fields, and from a new StringFormat2 otherwise.
 * Either way it then overwrites the format's settings from the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfplus;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TabStop2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.GlyphMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Indent;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Range;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TextMetrics;

public class GraphicsStateConverter
{
    public static Color2 convertEnumValue(int value)
    {
        return Color2.fromArgb(value);
    }

    /**
     * Produces one color per input int, in the same order. An empty array gives an empty result.
     */
    public static Color2[] convertEnumValues(int[] values)
    {
        Color2[] result = new Color2[values.length];

        for (int i = 0; i < values.length; i++)
            result[i] = convertEnumValue(values[i]);

        return result;
    }

    public static com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 convertTransform(Matrix2 matrix)
    {
        // The arguments go in the order scaleX, shearY, shearX, scaleY, translateX, translateY.
        // Swapping the two shear values would transpose the shear.
        return new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2(
            matrix.getScaleX(),
            matrix.getShearY(),
            matrix.getShearX(),
            matrix.getScaleY(),
            matrix.getTranslateX(),
            matrix.getTranslateY());
    }

    public static EditorFont convertFontFamily(TextMetrics fam, boolean supportsKerning)
    {
        // The fifth constructor argument is fixed at (byte) 1. Kerning support comes from the
        // caller.
        return new EditorFont(fam.getLabel(), fam.getRatio(), fam.getLeading(),
            fam.getBaseline(), (byte) 1, supportsKerning);
    }

    public static ImageAttributes2 convertFont(Indent font)

    {
        ImageAttributes2 ia = new ImageAttributes2();
        // The right value is used twice: as the adjustment value, and, compared with 4, as the
        // boolean flag. The top value goes through Color2.fromArgb.
        ia.setAdjustment(font.getRight(), Color2.fromArgb(font.getTop()),
            font.getRight() == 4);
        return ia;
    }

    public static StringFormat2 convertGraphicsState(GlyphMetrics2 state)

    {
        StringFormat2 sf = isDefaultGraphicsState(state)
            ? StringFormat2.getGenericTypographic()
            : new StringFormat2();

        sf.setMargins(state.getKind(), state.getCount());
        // The glyph run must be non-null. Tab stops are set only when its advances array is
        // non-null.
        if (state.getGlyphRun().getAdvances() != null)
            sf.setTabStops(state.getScale(), state.getGlyphRun().getAdvances());

        sf.setTrimming(state.getWidth());
        sf.setLineAlignment(state.getDepth());
        // Measurement ranges come from the glyph ranges. A null glyph array gives an empty range
        // array.
        sf.setMeasurementRanges(convertColorStops(state.getGlyphRun().getGlyphs()));

        sf.setAlignment(state.getFlags());
        // The timestamp is narrowed with an int cast before it is used as the format flags.
        sf.setFormatFlags((int)state.getTimestamp());
        sf.setLanguageId(state.getLimit());
        return sf;
    }

    private static boolean isDefaultGraphicsState(GlyphMetrics2 gs)
    {
        // Compares seven record fields with the generic typographic format's values. A single
        // difference makes the caller start from a new StringFormat2 instead.
        StringFormat2 stdStrFmt = StringFormat2.getGenericTypographic();

        return gs.getTimestamp() == stdStrFmt.getFormatFlags()
            && gs.getFlags() == stdStrFmt.getAlignment()
            && gs.getDepth() == stdStrFmt.getLineAlignment()
            && gs.getHeight() == stdStrFmt.getLeadingMargin()
            && gs.getCount() == stdStrFmt.getTrailingMargin()
            && gs.getWidth() == stdStrFmt.getTrimming()
            && gs.getLimit() == stdStrFmt.getLanguageId();
    }

    private static TabStop2[] convertColorStops(Range[] stops)
    {
        // Returning an empty array for null means setMeasurementRanges is never handed null from
        // here.
        if (stops == null)
            return new TabStop2[0];

        TabStop2[] result = new TabStop2[stops.length];

        for (int i = 0; i < stops.length; i++)
            result[i] = new TabStop2(stops[i].getStart(), stops[i].getEnd());

        return result;
    }
}
