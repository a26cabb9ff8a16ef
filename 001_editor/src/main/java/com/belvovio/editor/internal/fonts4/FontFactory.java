package com.belvovio.editor.internal.fonts4;

import com.belvovio.editor.internal.core.shared.platform.internal.fontsource.FontSource2;
import com.belvovio.editor.internal.raster.FontSizeConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Helper methods for font metrics and font fallback
 */
public class FontFactory
{
    private static FontSource2 fontSource = null;
    
    /**
     * Returns the font source used for font factory
     */
    public static FontSource2 getFontSource()
    {
        return fontSource;
    }
    
    /**
     * Calculates the ascent of the font scaled to its size
     *
     * @param   drawingFont The font
     * @param   style   The font style to use for the calculation
     *
     * @return The ascent
     */
    public static float getAscent(DrawingFont drawingFont, int style)
    {
        FontFamily fontFamily = drawingFont.getFamily();
        return scaleMetric(fontFamily, drawingFont, style, fontFamily.getAscent2(style));
    }
    
    /**
     * Calculates the descent of the font scaled to its size
     *
     * @param   drawingFont The font
     * @param   style   The font style to use for the calculation
     *
     * @return The descent
     */
    public static float getDescent(DrawingFont drawingFont, int style)
    {
        FontFamily fontFamily = drawingFont.getFamily();
        return scaleMetric(fontFamily, drawingFont, style, fontFamily.getDescent2(style));
    }
    
    /**
     * Calculates the default line height of the font scaled to its size
     *
     * @param   drawingFont The font
     * @param   style   The font style to use for the calculation
     *
     * @return The line height
     */
    public static float getLineHeight(DrawingFont drawingFont, int style)
    {
        FontFamily fontFamily = drawingFont.getFamily();
        return scaleMetric(fontFamily, drawingFont, style, fontFamily.getLineSpacing(style));
    }
    
    /**
     * Calculates the default leading between adjacent lines of the font scaled to its size
     *
     * @param   drawingFont The font
     * @param   style   The font style to use for the calculation
     *
     * @return The leading
     */
    public static float getLeading(DrawingFont drawingFont, int style)
    {
        FontFamily fontFamily = drawingFont.getFamily();
        // Leading is line spacing minus ascent and descent, in font units, before scaling.
        // Example: 2355 - 1854 - 434 = 67 units.
        return scaleMetric(fontFamily, drawingFont, style, fontFamily.getLineSpacing(style) - fontFamily.getAscent2(style) - fontFamily.getDescent2(style));
    }
    
    public static float scaleMetric(FontFamily family, DrawingFont drawingFont, int style, int rawValue)
    {
        float size = drawingFont.getFont().getSize2D();
        float emSize = family.getUnitsPerEm(style);
        return scaleValue(size, emSize, rawValue);
    }
    
    /**
     * Converts font units to the font's size unit. Example: ascent 1854 units, 2048 units per em,
     * size 12 gives 1854 * 12 / 2048 ≈ 10.86. Float division does not throw when emSize is 0.
     */
    public static float scaleValue(float size, float emSize, int rawValue)
    {
        return rawValue * size / emSize;
    }
    
    public static float toPixels(float value, int gdiCharSet, Graphics2 graphic)
    {
        // A null graphics context converts at a DPI of 1.
        return (float)FontSizeConverter.convertFromPoint(gdiCharSet, graphic == null ? 1 : graphic.getResolutionY(), (double) value) / 1.0f;
    }
    
    public static String replaceEllipsis(DrawingFont drawingFont, String text)
    {
        // Only runs when the text has an ellipsis and the font cannot display all of it. The
        // three-dot version is kept only if the font can then display the whole string.
        if (text.contains("\u2026") && drawingFont.getFont().canDisplayUpTo(text) != -1)
        {
            // Use three dots in place of the ellipsis if the font can display them
            String replaced = text.replaceAll("\u2026", "...");
            if (drawingFont.getFont().canDisplayUpTo(replaced) == -1)
            {
                text = replaced;
            }
        }
        
        return text;
    }
    
    /**
     * Seeks in known families for a font that can display the text.
     * If cannot find a good enough match, return the original font.
     *
     * @param   drawingFont The font to compare to
     * @param   text    The string to check
     *
     * @return The found font or the actual one if nothing else was found
     */
    public static DrawingFont findFallbackFont(DrawingFont drawingFont, String text)
    {
        return findFontForText(drawingFont, text, 0);
    }
    
    /**
     * skipFonts lets a caller ask for a later match than the first, for example when the first
     * candidate was rejected.
     */
    public static DrawingFont findFontForText(DrawingFont drawingFont, String text, int skipFonts)
    {
        // Fonts of the default families are returned as they are
        String[] knownFamilies = FontFallbackRegistry.getDefaultFamilies();
        // Scripts come in ordinal order, which matches the registry rows used below.
        Script[] scripts = Script.copyValues();
        
        for (String family : knownFamilies)
        {
            if (family.equalsIgnoreCase(drawingFont.getFontName()))
            {
                return drawingFont;
            }
        }
        
        // canDisplayUpTo returns -1 when every character is displayable, otherwise the index of
        // the first one that is not.
        int unreadableIndex = DrawingFont.toAwtFont(drawingFont).canDisplayUpTo(text);
        if (unreadableIndex == -1)
        {
            // Font has all the character required
            return drawingFont;
        }
        
        // Classify the rest of the text by character range
        boolean[] usedScripts = new boolean[scripts.length];
        // Counts distinct scripts found, not characters. The scan stops once every script has been
        // seen.
        int unknownCharCodes = 0;
        
        for (Script scriptName : scripts)
        {
            usedScripts[scriptName.ordinal()] = false;
        }
        
        char[] chars = text.toCharArray();
        // Scans from the first undisplayable character but never past index 99. Example: if the
        // first unreadable character is at 120, no script is marked and every candidate below is
        // skipped.
        for (int ch = unreadableIndex; ch < Math.min(chars.length, 100) && unknownCharCodes < usedScripts.length; ch++)
        {
            for (Script script : scripts)
            {
                if (usedScripts[script.ordinal()])
                {
                    continue;
                }
                
                int[][] unicodeRanges = FontFallbackRegistry.getUnicodeRanges(script);
                if (unicodeRanges != null)
                {
                    for (int rangeIndex = 0; rangeIndex < unicodeRanges.length; rangeIndex++)
                    {
                        // A space also marks LATIN. Each script is marked at most once, and one
                        // character can mark several scripts whose ranges contain it.
                        if ((chars[ch] >= unicodeRanges[rangeIndex][0] && chars[ch] <= unicodeRanges[rangeIndex][1])
                            || (chars[ch] == ' ' && script == Script.LATIN))
                        {
                            usedScripts[script.ordinal()] = true;
                            unknownCharCodes++;
                            break;
                        }
                    }
                }
            }
        }
        
        // Font of the default family, used to recognize fonts that resolved to it
        DrawingFont fallbackFont = new DrawingFont(FontFamily.getDefaultFamily(), 10.0f);
        
        // Number of matching fonts skipped so far
        int skippedFonts = 0;
        // The loop below runs only over script rows; the trailing default-families row is never
        // visited.
        java.awt.Font[][] fontsByScript = FontFallbackRegistry.getInstance().getFontsByScript();
        String[][] fontNames = FontFallbackRegistry.getInstance().getFontFamilyNames();

        for (int scriptIndex = 0; scriptIndex < scripts.length; scriptIndex++)
        {
            for (int fontIndex = 0; fontIndex < fontsByScript[scriptIndex].length; fontIndex++)
            {
                java.awt.Font fnt = fontsByScript[scriptIndex][fontIndex];
                // A row longer than its names row came from the font source, so the font's own
                // family name is used.
                String fontName = (fontsByScript[scriptIndex].length > fontNames[scriptIndex].length) ?
                    fnt.getFamily() : fontNames[scriptIndex][fontIndex];

                // Skip fonts that resolved to the default family under another name
                if (fallbackFont.getFontName().equalsIgnoreCase(fnt.getName())
                    && !fallbackFont.getFontName().equalsIgnoreCase(fontName))
                {
                    continue;
                }
                
                // Skip fonts that cannot display the whole text
                if (fnt.canDisplayUpTo(text) != -1)
                {
                    continue;
                }
                
                // Or this is a script we do not need it for
                if ((scriptIndex >= scripts.length || !usedScripts[scriptIndex])
                    && (scriptIndex < scripts.length || unknownCharCodes <= 0))
                {
                    continue;
                }
                
                // Skip the first skipFonts matches unless this is the last listed font of the script
                if (skipFonts > skippedFonts && fontIndex < fontNames[scriptIndex].length - 1)
                {
                    skippedFonts++;
                    continue;
                }
                
                // A scaled font is returned at once, without the height compensation below.
                float scale = FontFallbackRegistry.getInstance().getFontScale(scripts[scriptIndex]);
                
                // Only the size changes; style, unit, character set and vertical flag come from
                // the requested font.
                fallbackFont = new DrawingFont(fontName, drawingFont.getEmSize() * scale, drawingFont.getStyle(), drawingFont.getUnit(), drawingFont.getGdiCharSet(), drawingFont.isVertical());
                if (scale != 1.0f)
                {
                    return fallbackFont;
                }

                // If the height of ascender + descender of the found font is smaller than the original one,
                // enlarge the found font by up to 10 percent to compensate
                float desiredHeight = FontFactory.getAscent(drawingFont, drawingFont.getStyle()) + FontFactory.getDescent(drawingFont, drawingFont.getStyle());
                float hintAbsNormalHeight = FontFactory.getAscent(fallbackFont, fallbackFont.getStyle()) + FontFactory.getDescent(fallbackFont, fallbackFont.getStyle());
                if (hintAbsNormalHeight < desiredHeight)
                {
                    // Enlarges by at most 10% and never shrinks. Example: desired height 12, found
                    // height 10 gives a ratio of 1.2, capped at 1.1, so a 12-point font becomes
                    // 13.2 points.
                    float compensation = Math.min(desiredHeight / hintAbsNormalHeight, 1.1f);
                    fallbackFont = new DrawingFont(fallbackFont.getFamily(), fallbackFont.getEmSize() * compensation, fallbackFont.getStyle(), fallbackFont.getUnit(), fallbackFont.getGdiCharSet(), fallbackFont.isVertical());
                }
                
                return fallbackFont;
            }
        }
        
        // No candidate matched, so the caller keeps its original font.
        return drawingFont;
    }
    
    /**
     * For symbol families only, every char gets 0xF000 ORed in, for example 'A' (0x41) becomes
     * 0xF041. Chars already at or above 0xF000 are unchanged. Other families get the text back as
     * it is.
     */
    public static String markPrivateUse(String familyName, String text)
    {
        String[] fallbackFamilies = FontFallbackRegistry.getFallbackFamilies();

        for (String family : fallbackFamilies)
        {
            if (family.equalsIgnoreCase(familyName))
            {
                char[] chars = text.toCharArray();
                for (int ch = 0; ch < chars.length; ++ch)
                {
                    // Mark private use characters
                    chars[ch] = (char)(0xF000 | ((int)chars[ch]));
                }

                return new String(chars);
            }
        }
        
        return text;
    }
    
    /**
     * Returns whether the font family is among typical fonts for symbol fonts
     *
     * @param   familyName  The name of the font
     *
     * @return True if the font is among these fonts, false otherwise
     */
    public static boolean isKnownFamily(String familyName)
    {
        // A null name is never a known family.
        if (familyName != null)
        {
            for (String knownFamily : FontFallbackRegistry.getFallbackFamilies())
            {
                if (knownFamily.equalsIgnoreCase(familyName))
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Try creating a font face for specified family.
     * 
     * @param   name    The name of the font to load
     * 
     * @return  Returns FontFamily instance
     */
    public static FontFamily createFontFace(String name)
    {
        // Any exception falls back to the default family, so this never returns null from the
        // shown paths.
        try
        {
            return new FontFamily(name, fontSource);
        }
        catch (Exception ex)
        {
            return FontFamily.getDefaultFamily();
        }
    }
    
    /**
     * Try creating a font face for specified family to check if its name is correct.
     * 
     * @param   name    The name of the font to load
     * 
     * @return Returns FontFamily instance or null if invalid font name was specified
     */
    public static FontFamily tryCreateFontFace(String name)
    {
        // Unlike createFontFace, this does not pass the factory's font source and reports failure
        // as null.
        try
        {
            return new FontFamily(name);
        }
        catch (Exception ex)
        {
            return null;
        }
    }
    
    public static boolean isPlainText(DrawingFont drawingFont, String text)
    {
        // Search for symbols like . , ? etc.
        // Text without such symbols is considered plain.
        for (int k = 0; k < text.length(); k++)
        {
            // Iterates by char index, so for a surrogate pair the trailing unit is checked again
            // on its own. Empty text counts as plain.
            int category = CharHelper.getUnicodeCategory(text, k);
            if (category >= 25 && category <= 28)
            {
                return false;
            }
        }
        return true;
    }
}
