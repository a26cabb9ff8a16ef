/*
 * Describes one font by name, charset, weight, width, size and bold flag, together with its
 * metrics and EditorFont. It also decides whether a character has a glyph in that font's character
 * map. Two instances are equal when matchesAll finds those six properties the same, with size
 * compared by MiscUtils.floatEquals. Italic, measured state, metrics and scale play no part in
 * equality. For a measured font the constructor derives a scale from the metrics, and getWidth
 * reads the font's style value instead of the given width.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.GlyphCache;
import com.belvovio.editor.internal.c.a.s.internal.font.IntRect;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FontInfo2
{
    private final FontMetrics2 fontData;
    private final EditorFont font;
    private final boolean italic;

    public final boolean matches(FontInfo2 other)
    {
        return matchesAll(other, fontName, charSet, weight, baseWidth, fontSize, bold);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // If asType gives null, the null check in matchesAll fails, so equals returns false.
        return matches(TypeHelper.asType(obj, FontInfo2.class));
    }

    public static boolean matchesAll(FontInfo2 info, String fontName, byte charSet, int weight, int width, float fontSize, boolean bold)
    {
        return info != (FontInfo2)null && StringHelper.areEqual(info.fontName, fontName) && info.charSet == charSet && info.weight == weight && info.baseWidth == width && info.bold == bold && MiscUtils.floatEquals(info.fontSize, fontSize);
    }
    
    @Override
    public int hashCode()
    {
        // A constant hash gives equal instances equal hash codes, which fits an equals that
        // compares sizes by MiscUtils.floatEquals rather than exactly.
        return 23454;
    }

    public final EditorFont getFont()
    {
        return font;
    }

    public final FontMetrics2 getFontData()
    {
        return fontData;
    }

    public final int getWidth()
    {
        return measured ? font.getStyle() : baseWidth;
    }

    public final boolean isMeasured()
    {
        return measured;
    }
    private final boolean measured;

    public final float getScale()
    {
        return scale;
    }

    private float scale = Float.NaN;
    
    public final boolean isItalic()
    {
        return italic;
    }

    public final float getFontSize()
    {
        return fontSize;
    }

    public final byte getCharSet()
    {
        return charSet;
    }

    final boolean canEncode(char ch)
    {
        // Without a character map there is nothing to look glyphs up in, so no character counts as
        // encodable.
        if (!fontData.getFontFace().getHasCharMap())
        {
            return false;
        }
        byte[] charCodes = CharsetCodec.getBytes(ch, getCharSet());
        GlyphCache fontGlyphs = fontData.getFontFace().getCmapTable();
        // Each byte b of the encoded character is tried at three code points 256 apart: 61440+b,
        // then 61696+b, then 61952+b. For b = 65 these are 61505, 61761 and 62017. The character
        // fails if any byte has no glyph at all three, and an empty byte array passes.
        for (byte charCode : charCodes)
        {
            if ((charCode & 0xFF) > 255)
            {
                return false;
            }
            IntRect glyph;
            glyph = fontGlyphs.findGlyph((char)(61440 + (charCode & 0xFF)));

            if (glyph == (IntRect)null)
            {
                glyph = fontGlyphs.findGlyph((char)(61696 + (charCode & 0xFF)));
            }
            if (glyph == (IntRect)null)
            {
                glyph = fontGlyphs.findGlyph((char)(61952 + (charCode & 0xFF)));
            }
        
            if (glyph == (IntRect)null)
            {
                return false;
            }
        }
        return true;
    }
    public final String fontName;
    private final int weight;

    private final boolean bold;

    /// <summary>
    /// Initializes a new instance of the <see cref="FontInfo2" /> class.
    /// </summary>
    /// <param name="fontName">Name of the font.</param>
    /// <param name="charSet">The font charset.</param>
    /// <param name="weight">The font weight.</param>
    /// <param name="fontSize">Size of the font.</param>
    /// <param name="width">The font width.</param>
    /// <param name="bold">Specifies that font is bold.</param>
    /// <param name="measured">True when font is measured</param>
    /// <param name="fontData">The font data.</param>
    /// <param name="font">The font.</param>
    /// <param name="italic">Specifies that font is italic.</param>
    public FontInfo2(String fontName, byte charSet, int weight, float fontSize, int width, boolean bold, boolean measured, FontMetrics2 fontData, EditorFont font, boolean italic)
    {
        this.fontSize = fontSize;
        this.charSet = charSet;
        this.baseWidth = width;
        this.fontName = fontName;
        this.weight = weight;
        this.bold = bold;
        this.measured = measured;
        this.fontData = fontData;
        this.italic = italic;

        if (measured)
        {
            // Only measured fonts get a scale: the metrics' scale factor rounded to one decimal
            // place. Unmeasured fonts keep NaN.
            scale = (float)MathHelper.round(this.fontData.getScaleFactor(), 1);

            if (scale == 0)
            {
                FontFace font2 = this.fontData.getFontFace();
                float units = font2.getMaxMemory() * 1000;
                float delta = font2.getFlags() * 1000;
                // Fallback when rounding gave 0: the factor 1000 cancels, so the scale is 1.1
                // times flags over max memory. For flags 1 and max memory 2, units is 2000, delta
                // is 1000, and scale is 1100/2000 = 0.55.
                scale = (delta + delta * 0.1f) / units;
            }
        }

        this.font = font;
    }
    private final int baseWidth;
    private final float fontSize;
    /**
     * The constructor always replaces the initial 1, since field initializers run before the
     * constructor body.
     */
    private byte charSet = 1;
}
