/*
 * Supplies cap height and x-height for a TTFont, taking the value the font reports and, when that
 * is zero, estimating it from the outline of the 'X' or 'x' glyph. Both methods use the same
 * estimate: look up the glyph index, fetch its outline, scan every point for the lowest and
 * highest y, and return a tenth of that span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.glyphs.GlyphTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

@DocReference(name = "T:Aspose.Html.Font.TrueType.TTFontHelper")
@ApiType
public class TTFontHelper {
    @ApiStatic
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontHelper.GetCapHeight(TTFont)")
    public static int getCapHeight(TTFont font) {
        // Zero is treated as absent, so a font that truly reports 0 still takes the estimate path.
        int capHeight = font.getCapHeight();
        if (capHeight != 0) {
            return capHeight;
        }
        GlyphTable metrics = font.getGlyphTable(false);
        int charCode = metrics.getGlyphIndex('X');
        // The glyph entry is cast to GlyphOutline; an entry of any other type throws
        // ClassCastException.
        GlyphOutline outline = (GlyphOutline) metrics.getGlyphs().get_Item(charCode);

        int yMin = 0;
        int yMax = 0;

        // estimate from the vertical extent of the glyph's points
        Enumerator points = outline.getPoints().iterator();
        // Seeding yMin and yMax from the first point rather than 0 keeps a glyph lying wholly
        // above the baseline from having its span stretched down to 0; with no points both stay 0
        // and the result is 0.
        if (points.hasNext()) {
            yMax = yMin = ((GlyphPoint) points.next()).getY();
            while (points.hasNext()) {
                int val = ((GlyphPoint) points.next()).getY();
                if (val > yMax) {
                    yMax = val;
                }

                if (val < yMin) {
                    yMin = val;
                }
            }
        }

        // Integer division truncates, e.g. points from y = -12 to y = 718 give 730 / 10 = 73.
        return (yMax - yMin) / 10;
    }

    @ApiStatic
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Font.TrueType.TTFontHelper.GetXHeight(TTFont)")
    public static int getXHeight(TTFont font) {
        int xHeight = font.getXHeight();
        if (xHeight != 0) {
            return xHeight;
        }
        GlyphTable metrics = font.getGlyphTable(false);
        int charCode = metrics.getGlyphIndex('x');
        // Same estimate as getCapHeight, applied to the lowercase glyph.
        GlyphOutline outline = (GlyphOutline) metrics.getGlyphs().get_Item(charCode);

        int yMin = 0;
        int yMax = 0;

        // estimate from the vertical extent of the glyph's points
        Enumerator points = outline.getPoints().iterator();
        if (points.hasNext()) {
            yMax = yMin = ((GlyphPoint) points.next()).getY();
            while (points.hasNext()) {
                int val = ((GlyphPoint) points.next()).getY();
                if (val > yMax) {
                    yMax = val;
                }

                if (val < yMin) {
                    yMin = val;
                }
            }
        }

        return (yMax - yMin) / 10;
    }
}
