/*
 * Writes a font as SVG elements through an XmlWriter. writeFont emits a font element with
 * font-face metrics, a missing-glyph and one glyph per code. writePaths emits only standalone path
 * elements named after the font id and code. Both use writeGlyphs, which renders each code's
 * outline with a GlyphRenderer and turns it into path data with CharToken. Ids come from
 * fontIds(), so one font gets the same id in both forms.
 */
package com.belvovio.editor.internal.support.internal;

final class SvgFontWriter extends AbstractEncoder
{
    private XmlWriter writer;

    public SvgFontWriter(FontContext encoderContext, XmlWriter writer)
    {
        super(encoderContext);
        // A null writer falls back to the context's default writer.
        this.writer = (writer == null) ? encoderContext.getDefaultWriter() : writer;
    }

    public final void writeFont(GlyphSource data) throws Exception
    {
        FontEntry3 font = data.getFont();
        String id = fontIds().idFor(font);
        writer.startElement("font");
        writer.attribute("id", id);
        // Font metrics are rescaled by toFontUnits to 1024 per em of the font's own units.
        writer.attribute("horiz-adv-x", Integer.toString(toFontUnits(font.getHorizAdvance(), font)));
        writer.startElement("font-face");
        writer.attribute("font-family", font.getFamilyName());
        writer.attribute("font-weight", MapUtil.fontWeight(font.getStyle()));
        writer.attribute("font-style", MapUtil.fontStyle(font.getStyle()));
        // units-per-em is a fixed string and is not derived from the font.
        writer.attribute("units-per-em", "20480");
        writer.attribute("cap-height", Integer.toString(toFontUnits(font.getCapHeight(), font)));
        writer.attribute("x-height", Integer.toString(toFontUnits(font.getXHeight(), font)));
        writer.attribute("ascent", Integer.toString(toFontUnits(font.getAscent(), font)));
        writer.attribute("descent", Integer.toString(toFontUnits(font.getDescent(), font)));
        writer.startElement("font-face-src");
        writer.startElement("font-face-name");
        writer.attribute("name", font.getFullFontName());
        // These three calls close font-face-name, font-face-src and font-face in turn, leaving
        // font open for the glyphs.
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writeGlyphs(data, false);
        writer.endElement();
    }

    public final void writePaths(GlyphSource data) throws Exception
    {
        writeGlyphs(data, true);
    }

    public static int toFontUnits(int value, FontEntry3 font)
    {
        // Example: value 1000 in a font with 2048 units per em gives 1000*1024/2048 = 500. The
        // product is computed in float, so large values do not overflow int before the division.
        return MapUtil.roundToInt((float) value * 1024.0F / font.getUnitsPerEm());
    }

    private void writeGlyphs(GlyphSource data, boolean excludeFont) throws Exception
    {
        FontEntry3 font = data.getFont();
        // The renderer is given 20480.0F, the same figure written as units-per-em.
        GlyphRenderer renderer = new GlyphRenderer(data, 20480.0F, false, false);
        CharToken converter = new CharToken(true);
        String id = fontIds().idFor(font);
        // Only the full-font form has a missing-glyph element.
        if (!excludeFont)
        {
            writer.startElement("missing-glyph");
            ColumnCollection path = getGlyphPath(renderer, font.getMetrics().getBounds().getMissingGlyph(), true);
            writer.attribute("d", converter.toPathData(path));
            writer.endElement();
        }
        for (int i = 0; i < data.getCodes().getCount(); i++)
        {
            int glyphCode = data.getCodes().getCode(i);
            if (excludeFont)
            {
                writer.startElement("path");
                writer.attribute("id", PasswordVerifier.format("{0}c{1}", id, glyphCode));
            }
            else
            {
                writer.startElement("glyph");
                writer.attribute("unicode", MapUtil.toHexCode(glyphCode));
                writer.attribute("horiz-adv-x", Integer.toString(toFontUnits(font.getAdvance(glyphCode), font)));
            }

            // Code 32 gets the fixed path M0,0 and is never rendered.
            if (glyphCode == 32)
            {
                writer.attribute("d", "M0,0");
            }
            else
            {
                // Outlines are flipped vertically only in the font form. Standalone paths keep the
                // renderer's orientation.
                ColumnCollection glyphPath = getGlyphPath(renderer, glyphCode, !excludeFont);
                writer.attribute("d", converter.toPathData(glyphPath));
            }

            writer.endElement();
        }

    }

    private static ColumnCollection getGlyphPath(GlyphRenderer glyphWriter, int glyphCode, boolean flipY)
    {
        ColumnCollection glyph = glyphWriter.getGlyph(glyphCode);
        if (flipY)
        {
            // The matrix negates y and leaves x and the translation unchanged.
            glyph.transform(new Matrix3(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F));
        }
        return glyph;
    }
}
