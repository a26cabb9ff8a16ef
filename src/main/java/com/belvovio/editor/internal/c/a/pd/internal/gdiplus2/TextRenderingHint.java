package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the quality of text rendering.
 */
public final class TextRenderingHint extends EnumBase
{
    /**
     * Specifies that the character is drawn using its glyph bitmap, if one exists.
     * Otherwise, the character is drawn using its anti-aliased glyph bitmap.
     * Hinting is not used.
     */
    public static final byte renderingHintSystemDefault = 0;

    /**
     * Specifies that the character is drawn using its glyph bitmap.
     * Hinting is advanced according to the hint used to create the font and glyph.
     */
    public static final byte renderingHintSingleBitPerPixelGridFit = 1;

    /**
     * Specifies that the character is drawn using its glyph bitmap.
     * Hinting is not used.
     */
    public static final byte renderingHintSingleBitPerPixel = 2;

    /**
     * Specifies that the character is drawn using its anti-aliased glyph bitmap.
     * Hinting is advanced according to the hint used to create the font and glyph.
     */
    public static final byte renderingHintAntialiasGridFit = 3;

    /**
     * Specifies that the character is drawn using its anti-aliased glyph bitmap or color glyph bitmap.
     * Hinting is not used.
     */
    public static final byte renderingHintAntialias = 4;

    /**
     * Specifies that the character is drawn using ClearType.
     * Hinting is advanced according to the hint used to create the font and glyph.
     */
    public static final byte renderingHintClearTypeGridFit = 5;

    private TextRenderingHint()
    {
    }

    static
    {
        // Runs once at class initialization. Reading the byte fields does not trigger it, since
        // they are compile-time constants.
        EnumBase.register(new TextRenderingHintInfo());
    }

    private static final class TextRenderingHintInfo extends EnumBase.ConstantEnumBuilder
    {
        TextRenderingHintInfo()
        {
            // Byte.class matches the byte fields, and values 0 to 5 fit a signed byte.
            super(TextRenderingHint.class, Byte.class);

            // Values must match the fields one for one. The odd values 1, 3 and 5 are the grid-fit
            // forms that use hinting, and 2 and 4 draw the same kinds of bitmap without hinting.
            addConstant("TextRenderingHintSystemDefault", 0L);
            addConstant("TextRenderingHintSingleBitPerPixelGridFit", 1L);
            addConstant("TextRenderingHintSingleBitPerPixel", 2L);
            addConstant("TextRenderingHintAntialiasGridFit", 3L);
            addConstant("TextRenderingHintAntialias", 4L);
            addConstant("TextRenderingHintClearTypeGridFit", 5L);
        }
    }
}
