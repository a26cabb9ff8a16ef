/*
 * Static facade whose loading, name-resolution and measuring methods each forward their arguments
 * unchanged to a FontRegistry method, often under a different name. Glyph metrics are computed
 * here from a font's glyph table and metrics entry. The class also holds font family name
 * constants and a text-direction enumeration registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexutils;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.CharMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.PageContent;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Font-related helpers.
 */
public class LatexFonts
{
    /**
     * The constructor is private because the class has only static members and cannot be
     * instantiated from outside.
     */
    private LatexFonts()
    {
    }
    public static FontProgram loadFont(String fontName, int style, int fallbackSize)
    {
        return FontRegistry.getCachedFont(fontName, style, fallbackSize);
    }

    public static String getFontName(String oldFontName, int defaultStyle)
    {
        return FontRegistry.resolveFontName(oldFontName, defaultStyle);
    }
    /**
     * The result is the rectangle that FontRegistry.measureString returns; nothing is loaded here
     * despite the name.
     */
    public static Rectangle2 loadFontWithContext(String fontName, Font2 font)
    {
        return FontRegistry.measureString(fontName, font);
    }
    public static FontProgram loadFontByName(String fullName)
    {
        return FontRegistry.readFontFile(fullName);
    }

    public static FontFace getFontProgram(String name)
    {
        return FontRegistry.openFont(name);
    }

    public static FontProgram loadFontFile(String fontName, int style, int defaultSize)
    {
        return FontRegistry.findFont(fontName, style, defaultSize);
    }

    /**
     * The family lookup here also passes a default size, unlike getFontName, which passes only the
     * style.
     */
    public static String resolveFontName(String oldFontName, int defaultStyle, int defaultSize)
    {
        return FontRegistry.findFontByFamily(oldFontName, defaultStyle, defaultSize);
    }
    public static String[] findFontFamilies(String name, int style, float defaultSize)
    {
        return FontRegistry.lookupFontFile(name, style, defaultSize);
    }


    /**
     * Translates a character to a given font program and returns its metrics
     */
    public static CharMetrics getGlyphMetrics(char character, Font2 font)
    {
        // The character is mapped to a glyph through the font's character map, and that glyph's
        // metrics entry is then looked up by its glyph index.
        Glyph2 glyph = font.getFont().getGlyphTable().getCharMap().getGlyph(character);
        PageContent pageContent = font.getMetrics().getGlyph(new LongValue(glyph.getGlyphIndex()));
        BoundingBox bbox = pageContent.getBounds();

        // Each of the three values is multiplied by units per em and divided by the entry's render
        // order. They are passed in this order: advance width, XMax and negated YMin, so when
        // units per em equals the render order a YMin of -200 yields 200.
        return new CharMetrics(
                glyph.getAdvanceWidth() * font.getFont().getUnitsPerEm() / pageContent.getRenderOrder(),
                (float)bbox.getXMax() * font.getFont().getUnitsPerEm() / pageContent.getRenderOrder(),
                -(float)bbox.getYMin() * font.getFont().getUnitsPerEm() / pageContent.getRenderOrder());
    }
    public static final String CM_SANS_SERIF_FONT = "Computer Modern Sans Serif";
    public  static final String CM_ROMAN_FONT = "Computer Modern Roman";
    public static final String TIMES_NEW_ROMAN_FONT = "Times New Roman";
    public static final String LATIN_MODERN_ROMAN_FONT = "Latin Modern Roman";

    public static final String CM_TYPEWRITER_FONT = "Computer Modern Typewriter";
    public static final String CM_MATH_SYMBOLS_FONT = "Computer Modern math symbols";
    public static final String EUFRAK_FONT = "Eufrak";

    /**
     * The enumeration is backed by Integer. The static block registers the display names Visual
     * and Logical for 0 and 1, and the private constructor prevents instances.
     */
    public static final class TextDirection extends EnumBase
    {
        public static final int VISUAL = 0;
        public static final int LOGICAL = 1;

        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(LatexFonts.TextDirection.class, Integer.class)
            {
                {
                    addValue("Visual", 0L);
                    addValue("Logical", 1L);
                }
            });
        }
        private TextDirection()
        {
        }
    }

}
