/*
 * Describes a TrueType simple font for PDF output. When the font has subsetting enabled, it feeds
 * every shown character to a glyph mapper and writes that subset ahead of the base font data.
 * composeName adds a Bold, Italic or BoldItalic suffix to the base name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

class TrueTypeFont extends SimpleFont
{
    private GlyphMapper glyphSubset;

    TrueTypeFont(ContentContext context, int charDigitCount, FontFile2 fontData, int lastPageBreak)
    {
        super(context, charDigitCount, fontData, lastPageBreak);

        this.setEncoding(new GlyphEncoding(context, this));
        this.setMaxChar((char)maxCode);

        // Sized maxCode + 1 so that code maxCode itself has a slot.
        this.setUsedChars(new boolean[maxCode + 1]);
        if (isSubsetting())
        {
            this.glyphSubset = new GlyphMapper(fontData, false, false);
        }
    }

    @Override
    String getFontSubtype()
    {
        return "/TrueType";
    }

    @Override
    public void writeTo(Stream2 writer)
    {
        if (isSubsetting())
        {
            // The subset is written before the base class output.
            this.glyphSubset.writeTo(writer, true, false);
        }

        super.writeTo(writer);
    }
    private boolean isSubsetting()
    {
        return font.isSubsetEnabled();
    }

    @Override
    void recordGlyphs(String s)
    {
        if (isSubsetting())
        {
            for (int i = 0; i < s.length(); i++)
            {
                char ch = s.charAt(i);
                // The returned glyph id is discarded; the call is made only to register the
                // character with the mapper.
                this.glyphSubset.getGlyphId(ch);
            }
        }
        super.recordGlyphs(s);
    }

    @Override
    protected String composeName()
    {
        TextBuilder2 name = new TextBuilder2();
        name.append(this.getBaseName());

        // For example, base name "Arial" in bold italic becomes "Arial,BoldItalic"; a regular
        // style gets no suffix.
        if (isBold() && isItalic())
        {
            name.append(",BoldItalic");
        }
else if (isBold())
        {
            name.append(",Bold");
        }
else if (isItalic())
        {
            name.append(",Italic");
        }
        return name.appendJoined(" ", StringUtils.SEPARATOR).toString();
    }
}
