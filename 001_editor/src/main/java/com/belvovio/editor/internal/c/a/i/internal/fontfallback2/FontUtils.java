package com.belvovio.editor.internal.c.a.i.internal.fontfallback2;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.LayoutBase;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.i.internal.unicode.CodePointClassifier;

import java.awt.Font;

/**
 * Utilities for font-related operations such as mapping from font to related
 * string values.
 */
public class FontUtils {
    /**
     * The font source to use for finding and loading fonts.
     */
    private static LayoutBase source = null;

    /**
     * Constant returned by getDefaultLineSpacing for every style.
     */
    private static final int LINE_SPACING = 571;

    /**
     * Stores the source along which to look for fonts
     */
    public static void setSource(LayoutBase source) {
        FontUtils.source = source;
        // Forwarded so the registry drops its cached fonts and reloads them from the same source.
        FallbackFontRegistry.setSource(source);
    }

    /**
     * Gets the source along which to look for fonts
     */
    public static LayoutBase getSource() {
        return FontUtils.source;
    }

    /**
     * Resets the source along which to look for fonts
     */
    public static void resetSource() {
        // The two sources diverge here. This class goes back to null, which createFontFamily uses,
        // while the registry switches to a new DefaultLayout.
        FontUtils.source = null;
        FallbackFontRegistry.resetSource();
    }

    /**
     * Gets the height of the ascent area for the font family associated with
     * the font style.
     *
     * @param font
     *            Font with information used to get the ascent of the font
     * @param style
     *            Font style to use when getting the ascent
     * @return The height of the ascent area
     */
    public static float getAscent(Font2 font, int style) {
        FontFamily ff = font.getFontFamily();
        return scaleMetric(ff, font, style, ff.getCellAscent(style));
    }

    /**
     * Gets the height of the descent area for the font family associated with
     * the font style.
     *
     * @param font
     *            Font with information used to get the descent of the font
     * @param style
     *            Font style to use when getting the descent
     * @return The height of the descent area
     */
    public static float getDescent(Font2 font, int style) {
        FontFamily ff = font.getFontFamily();
        return scaleMetric(ff, font, style, ff.getCellDescent(style));
    }

    /**
     * Returns spacing between lines of text for the font family associated with
     * the given font style.
     *
     * @param font
     *            Font with information used to get the line spacing of the font
     * @param style
     *            Font style to use when getting the line spacing
     * @return The default spacing between lines of text.
     */
    public static float getLineSpacing(Font2 font, int style) {
        FontFamily ff = font.getFontFamily();
        return scaleMetric(ff, font, style, ff.getLineSpacing(style));
    }

    /**
     * Returns the external leading for the font family associated with
     * the given font style (line spacing - ascent - descent).
     *
     * @param font
     *            Font with information used to get the external leading of the
     *            font
     * @param style
     *            Font style to use when getting the external leading
     * @return The external leading.
     */

    public static float getExternalLeading(Font2 font, int style) {
        FontFamily ff = font.getFontFamily();
        // Computed in design units before scaling. For example, line spacing 2355, ascent 1854 and
        // descent 434 give 67 units. The result turns negative when ascent plus descent exceed the
        // line spacing.
        return scaleMetric(ff, font, style, (ff.getLineSpacing(style) - ff.getCellAscent(style) - ff.getCellDescent(style)));
    }

    /**
     * Scales the metric by the font size
     *
     * @param ff
     *            Font family used to get the em height
     * @param font
     *            Font used for determining the size
     * @param style
     *            Font style
     * @param metric
     *            The unscaled non-em-multiplied metric to scale
     * @return The metric scaled by the size
     */
    public static float scaleMetric(FontFamily ff, Font2 font, int style, int metric) {
        // The size comes from the AWT font, in its own units. The style argument only selects the
        // em height.
        float scale = font.getAwtFont().getSize2D();
        return scaleValue(scale, ff.getUnitsPerEm(style), metric);
    }

    /**
     * Returns the metric scaled using the scale to value using units per em.
     *
     * @param scale
     *            Factor to scale by
     * @param emSize
     *            Number of units per em unit for a given font family and style
     * @param metric
     *            The unscaled non-em-multiplied metric to scale
     * @return The metric scaled by the size
     */
    public static float scaleValue(float scale, float emSize, int metric) {
        // For example, metric 1854 at size 12 with 2048 units per em gives 1854 × 12 / 2048 ≈
        // 10.86. This is float division: an em size of 0 yields infinity (or NaN for a metric of
        // 0) rather than an exception.
        return ((float) metric * scale / emSize);
    }

    /**
     * Converts a value from the page unit to another unit within a given
     * RenderContext.
     *
     * @param value
     *            A value to be converted.
     * @param pageUnit
     *            The unit that value represents.
     * @param context
     *            A RenderContext that is used for conversion.
     * @return The converted value.
     */
    public static float convertUnits(float value, int pageUnit, Rasterizer context) {
        // A null context is treated as 1 dpi.
        int dpi = context == null ? 1 : context.getDpi();
        return ((float) ColorMatrixHelper.convertUnits(pageUnit, dpi, (double) value) / 1f);
    }

    /**
     * Converts a value from one unit to another within a decided RenderContext.
     *
     * @param context
     *            RenderContext used for units conversion.
     * @param srcValue
     *            Value to be converted.
     * @param fromUnit
     *            The unit that srcValue represents.
     * @param toUnit
     *            The unit that values should be converted to.
     * @return The converted value.
     */
    public static float convertUnit(Rasterizer context, float srcValue, int fromUnit, int toUnit) {
        double dstValue;
        double value = 0;
        // Equal units return before either switch, so even an unknown unit code passes through
        // unchanged.
        if (fromUnit == toUnit)
            return srcValue;

        // convert to an intermediate value, then to the target unit
        switch (fromUnit) {
            // The intermediate value is per inch. Codes 0, 1 and 2 divide by the context
            // resolution, 3 by 72, 5 by 300 and 6 by 25.4, while 4 passes through. Codes 0, 1 and
            // 2 need a non-null context, and any other code throws ArgumentException. Example: 36
            // in unit 3 is 0.5 inch, which in unit 6 becomes 12.7.
            case 0:
            case 2:
                value = srcValue / context.getResolution();
                break;
            case 1:
                value = srcValue / context.getResolution();
                break;
            case 3:
                value = srcValue / 72f;
                break;
            case 4:
                value = srcValue;
                break;
            case 5:
                value = srcValue / 300f;
                break;
            case 6:
                value = srcValue / 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid GraphicsUnit");
        }
        switch (toUnit) {
            case 0:
            case 2:
                dstValue = value * (double) context.getResolution();
                break;
            case 1:
                dstValue = value * (double) context.getResolution();
                break;
            case 3:
                dstValue = value * 72f;
                break;
            case 4:
                dstValue = value;
                break;
            case 5:
                dstValue = value * 300f;
                break;
            case 6:
                dstValue = value * 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid GraphicsUnit");
        }

        return (float) dstValue;
    }

    public static String replaceEllipsis(Font2 initialFont, String text) {
        // The text is returned as is unless it holds an ellipsis and the font cannot display the
        // whole string. The three-period form is used only when the font can then display all of
        // it.
        if (!text.contains("…") || initialFont.getAwtFont().canDisplayUpTo(text) == -1) {
            return text;
        }
        String newStr = text.replaceAll("…", "...");
        return initialFont.getAwtFont().canDisplayUpTo(newStr) == -1 ? newStr : text;
    }

    /**
     * Finds a font similar to the provided fonts that supports displaying the
     * text provided.
     *
     * @param initialFont
     *            Font to use as the initial font, and to copy for other font
     *            properties for the selected font
     * @param text
     *            Text for which the selected font must display
     *
     * @return Similar font that can display the text provided, or the initial
     *         font if no similar font can display the text
     */
    public static Font2 findFontForText(Font2 initialFont, String text) {
        return selectFallbackFont(initialFont, text, 0);
    }

    /**
     * Finds a fallback font similar to the provided fonts that supports
     * displaying the text provided.
     *
     * @param initialFont
     *            Font to use as the initial font, and to copy for other font
     *            properties for the selected font
     * @param text
     *            Text for which the selected font must display
     * @param skipCount
     *            Number of fall back fonts to skip in selecting the font
     * @return Similar font that can display the text provided, or the initial
     *         font if no similar font can display the text
     */
    public static Font2 selectFallbackFont(Font2 initialFont, String text, int skipCount) {
        String[] families = FallbackFontRegistry.getDefaultFonts();

        ScriptType[] values = ScriptType.values();

        // the initial font is one of the default fonts
        for (String family : families) {
            // A font named in the default list is returned as is, before any check that it can
            // display the text.
            if (family.equalsIgnoreCase(initialFont.getName())) {
                return initialFont;
            }
        }

        // if the initial font can already display the text, return it
        int startIndex = Font2.toNativeFont(initialFont).canDisplayUpTo(text);
        if (startIndex == -1) {
            return initialFont;
        }

        // find the scripts of the text, beginning from the first code point
        // the initial font cannot display
        boolean[] isRequired = new boolean[values.length];
        for (ScriptType script : values) {
            isRequired[script.ordinal()] = false;
        }

        int required = 0;
        char[] textChars = text.toCharArray();
        // Only chars below index 100 are classified. When the first undisplayable char lies at 100
        // or later, no script is marked, no fallback passes the required-script check, and the
        // initial font is returned.
        int length = Math.min(textChars.length, 100);

        // Chars are single UTF-16 units, so a character outside the Basic Multilingual Plane is
        // seen as two surrogates and marks only HIGH_AND_LOW_SURROGATES. The loop stops once every
        // script is marked.
        for (int i = startIndex; i < length && required < isRequired.length; i++) {
            for (ScriptType script : values) {
                if (!isRequired[script.ordinal()]) // skip the already recognized script
                {
                    int[][] range = FallbackFontRegistry.getCodePointRanges(script);
                    if (range != null) {
                        for (int k = 0; k < range.length; k++) {
                            if (textChars[i] >= range[k][0] && textChars[i] <= range[k][1]
                                    || (textChars[i] == 0x0020 && script == ScriptType.LATIN)) // (latin includes the space-char)
                            {
                                isRequired[script.ordinal()] = true;
                                required++;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Used to spot fallback entries that resolved to the generic sans serif under a different
        // requested name.
        Font2 fontGeneric = new Font2(FontFamily.getGenericSansSerif(), 10f);

        int triedFontsCount = 0;
        Font[][] fallbackFonts = FallbackFontRegistry.getInstance().getFallbackFonts();
        String[][] fallbackFontNames = FallbackFontRegistry.getInstance().getFallbackNames();

        // Scripts are tried in declaration order and the first font passing every check wins. An
        // earlier script therefore takes priority when the text needs several.
        for (int i = 0; i < values.length; i++) {
            for (int f = 0; f < fallbackFonts[i].length; f++) {
                Font currentFallbackFont = fallbackFonts[i][f];
                String fontName;
                // A row longer than its name row came from the source search, so the family name
                // is taken from the font itself.
                if (fallbackFonts[i].length > fallbackFontNames[i].length)
                    fontName = currentFallbackFont.getFamily();
                else
                    fontName = fallbackFontNames[i][f];

                // skip fonts that resolved to the generic font under another name
                if (fontGeneric.getName().equalsIgnoreCase(currentFallbackFont.getName())
                        && !fontGeneric.getName().equalsIgnoreCase(fontName)) {
                    continue;
                }

                // check the range
                if (currentFallbackFont.canDisplayUpTo(text) != -1) {
                    continue;
                }

                // check whether it is a required or probably required
                // code point range
                if (!((i < values.length && isRequired[i]) || (i >= values.length && required > 0))) {
                    continue;
                }

                // skip the requested number of fonts, but never the last
                // font of a script
                if (skipCount > triedFontsCount && f < fallbackFontNames[i].length - 1) {
                    triedFontsCount++;
                    continue;
                }

                float scaling = FallbackFontRegistry.getInstance().getScale(values[i]);

                Font2 fallbackFont = new Font2(fontName, initialFont.getSize() * scaling,
                        initialFont.getStyle(), initialFont.getUnit(), initialFont.getGdiCharSet(), initialFont.getGdiVerticalFont());

                // A registry scale other than 1 is taken as final, without height matching.
                if (scaling != 1f) {
                    // scaling to match intended language
                    return fallbackFont;
                }

                float origFontHeight = FontUtils.getAscent(initialFont, initialFont.getStyle())
                        + FontUtils.getDescent(initialFont, initialFont.getStyle());
                float fallbackFontHeight = FontUtils.getAscent(fallbackFont, fallbackFont.getStyle())
                        + FontUtils.getDescent(fallbackFont, fallbackFont.getStyle());
                // The font is only ever enlarged, by at most 10 percent. Example: original height
                // 12 and fallback height 10 give 1.2, capped to 1.1; a fallback height of 11.5
                // gives about 1.043.
                if (fallbackFontHeight < origFontHeight) {
                    // the fallback-font is sized too small, so we rather size it to a similar
                    // size to the original.
                    float s = Math.min((origFontHeight / fallbackFontHeight), 1.1f); // enlarge by at most 10%
                    fallbackFont = new Font2(fallbackFont.getFontFamily(), fallbackFont.getSize() * s,
                            fallbackFont.getStyle(), fallbackFont.getUnit(), fallbackFont.getGdiCharSet(), fallbackFont.getGdiVerticalFont());
                }

                return fallbackFont;
            }
        }

        return initialFont;
    }

    public static String toSymbolCharacters(String fontFamilyName, String text) {
        String[] families = FallbackFontRegistry.getAllFonts();

        for (String family : families) {
            if (family.equalsIgnoreCase(fontFamilyName)) {
                // This sets the top four bits of each char. Example: 'A' (0x41) becomes 0xF041,
                // but 0x1234 becomes 0xF234, so chars above 0x0FFF lose their own upper bits.
                char[] chars = text.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // map the character into the 0xF000 symbol area
                    chars[i] |= 0xf000;
                }

                return new String(chars);
            }
        }

        return text;
    }

    public static boolean isTextInScript(String text, ScriptType script) {
        if (script == null) // no script: any text fits
            return true;

        char[] textChars = text.toCharArray();
        int length = Math.min(textChars.length, 100); // only the first 100 characters are checked

        // Empty text returns true for a script with ranges. A script without ranges returns false
        // for any text, even empty.
        int[][] range = FallbackFontRegistry.getCodePointRanges(script);
        if (range != null) {
            for (int i = 0; i < length; i++) {
                boolean inrange = false;
                for (int k = 0; k < range.length; k++) {
                    if ((textChars[i] >= range[k][0] && textChars[i] <= range[k][1]) || (textChars[i] == 0x0020)) // (every script includes the space-char)
                    {
                        inrange = true;
                        break;
                    }
                }
                if (!inrange)
                    return false;
            }
        } else
            return false;

        return true;
    }

    /**
     * @return The default line spacing.
     * @param style
     *            The style of the situation which the line spacing is needed.
     */
    public static int getDefaultLineSpacing(int style) {
        // The style is ignored.
        return LINE_SPACING;
    }

    /**
     * Determines whether the specified font family name is one of the
     * known font names.
     *
     * @param familyName
     *            Font name
     * @return true if the specified font is available; otherwise false.
     */
    public static boolean isFontAvailable(String familyName) {
        // Checks the static ALL name list case-insensitively, not the fonts installed on the
        // system. A null name gives false.
        if (familyName != null) {
            String[] families = FallbackFontRegistry.getAllFonts();
            for (String family : families) {
                if (family.equalsIgnoreCase(familyName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Creates a new FontFamily instance from the provided name (using the
     * default source)
     *
     * @param name
     *            Name of the FontFamily to create
     * @return The FontFamily instance, or the generic sans serif family if
     *         the family cannot be created
     */
    public static FontFamily createFontFamily(String name) {
        try {
            // Uses the source set through setSource, which is null after resetSource. Any
            // exception falls back to the generic sans serif family.
            return new FontFamily(name, source);
        } catch (Exception ex) {
        }

        return FontFamily.getGenericSansSerif();
    }

    /**
     * Creates a new FontFamily instance from the provided name, and returns
     * null if the font cannot be loaded
     *
     * @param name
     *            Name of the FontFamily to create
     * @return The FontFamily instance, or null if the family cannot be loaded
     */
    public static FontFamily tryCreateFontFamily(String name) {
        try {
            // Unlike createFontFamily, no source is passed here. Any exception, not only a missing
            // font, yields null.
            return new FontFamily(name);
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Checks that no code point of the given text is excluded by the
     * CodePointClassifier
     *
     * @param initialFont
     *            Font of the text
     * @param text
     *            Text to check
     * @return False if any code point of the text is excluded, otherwise true
     */
    public static boolean isPrintableText(Font2 initialFont, String text) {
        int max = text.length();
        // The index advances one char at a time. For a surrogate pair, the full code point is
        // checked first and then its low surrogate on its own. Empty text returns true.
        for (int idx = 0; idx < max; idx++) {
            int codePoint = text.codePointAt(idx);
            if (CodePointClassifier.isExcluded(codePoint))
                return false;
        }
        return true;
    }
}
