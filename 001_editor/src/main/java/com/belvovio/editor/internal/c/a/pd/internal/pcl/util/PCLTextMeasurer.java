/*
 * Measures text extents for PCL fonts and returns AWT rectangles. measure picks the path: fonts
 * that have a soft font are summed glyph by glyph from that font's own data, and all others go to
 * FontMetrics2.measureString, converted through Ms2JavaConverter. spacesForWidth builds on measure
 * to pad a given width with spaces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.util;

import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapFont;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.MemoryByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

public class PCLTextMeasurer
{
    private Graphics2D graphics;
    private BufferedImage image;
    private FontRenderContext fontContext;

    /**
     * @param txt
     * @param font
     * @return dimensions of required text.
     */
    public Rectangle2D measure(String txt, Font2 font)
    {
        if (font.hasSoftFont())
        {
            return measureBounds(txt, font);
        }
        return measureFontBounds(txt, font.getFontMetrics());
    }

    public Rectangle2D measureFont(String text, FontMetrics2 fontMetrics)
    {
        return measureFontBounds(text, fontMetrics);
    }

    /**
     * Generate n-length space-only string with the given font
     *
     * @param width
     * @param font
     * @return String with n-length
     */
    public String spacesForWidth(float width, Font2 font)
    {
        Rectangle2D spaceBounds = measure(" ", font);
        // The count is rounded up so the spaces cover at least the requested width; a width of 25
        // and a space 6 wide give 25 / 6 ≈ 4.17, so 5 spaces.
        int spaceCount = (int) Math.ceil(width / (float) spaceBounds.getWidth());
        // The ceiling yields 0 when the requested width is 0.
        if (spaceCount == 0)
        {
            // at least one space
            spaceCount = 1;
        }
        char[] chs = new char[spaceCount];
        Arrays.fill(chs, ' ');
        return new String(chs);
    }

    public Rectangle2D measureFontBounds(String text, FontMetrics2 fontMetrics)
    {
        return Ms2JavaConverter.toRectangle(fontMetrics.measureString(text));
    }

    public Rectangle2D measureBounds(String txt, Font2 font)
    {
        // x accumulates the advance of each character; a soft font that is neither TrueType nor
        // bitmap leaves it at 0.
        float x = 0;
        if (font.getSoftFont() instanceof TrueTypeFont)
        {
            TrueTypeFont ttFont = (TrueTypeFont) font.getSoftFont();
            // The font program is parsed once per call from the header's raw font data and then
            // reused for every character.
            FontProgram fp = FontProgram.load(new FontContext(FontFormat.TTF,
                    new MemoryByteStream(
                            ((TrueTypeFontHeader) ttFont.getHeader()).getFontData())));

            for (char ch : txt.toCharArray())
            {
                TrueTypeCharacter character = (TrueTypeCharacter) ttFont.getCharacter(ch);
                // Characters missing from the soft font add no width.
                if (character != null)
                {
                    // The advance width over units per em gives the width in em units, which the
                    // font size then scales.
                    float unitsPerEm = (float) (fp.getMetrics().getAdvanceWidth(new LongValue(character.getGlyphId()))
                            / fp.getMetrics().getUnitsPerEm());
                    x += unitsPerEm * font.getSize();
                }
            }
        }
        else if (font.getSoftFont() instanceof BitmapFont)
        {
            BitmapFont bitmapFont = (BitmapFont) font.getSoftFont();
            for (char ch : txt.toCharArray())
            {
                BitmapCharacter character = (BitmapCharacter) bitmapFont.getCharacter(ch);
                if (character != null)
                {
                    // The bitmap delta is divided by 4 and then by 4.1666665; a delta of 100 gives
                    // 25, then about 6.0.
                    x += character.getDeltaX() / 4f / 4.1666665f;
                }
                else if (ch == ' ')
                {
                    // A space that has no bitmap glyph falls back to a quarter of the font pitch,
                    // so a pitch of 10 gives 2.5.
                    x += font.getPitch()/4f;
                }
            }

        }
        // The height is always the font size and the origin is 0,0, so only the width depends on
        // the text.
        return new Rectangle2D.Float(0, 0, x, font.getSize());
    }
}
