/*
 * Picks and adapts fonts for text that a given font cannot draw, and scales family metrics to a
 * font's point size. selectFallbackFont does most of the work. It finds the first character the
 * font cannot display and marks which ScriptRange groups that character and the ones after it fall
 * into. It then walks FontRegistry's per-script candidate fonts and returns the first one that
 * draws the whole text, or a later one chosen by attemptNumber, resized by a per-script scale or a
 * capped size ratio. The metric getters all go through scaleToEm and scale, and selectFallbackFont
 * uses two of them to compare the original and candidate fonts.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonts;

import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.FontSource2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

import java.awt.Font;

public class FontFallback {
    /**
     * Starts as null; loadFont passes it to the PlatformFontFamily constructor and getFontProvider
     * returns it.
     */
    private static FontSource2 fontProvider = null;

    public static FontSource2 getFontProvider() {
        return fontProvider;
    }

    /**
     * Scales the family's getAscent4 value for the given int to the font's point size;
     * selectFallbackFont passes a font style as that int.
     */
    public static float getAdvanceWidth(EditorFont f, int unit) {
        PlatformFontFamily family = f.getFamily();
        return scaleToEm(family, f, unit, family.getAscent4(unit));
    }

    /**
     * Same scaling, applied to the family's getDescent4 value.
     */
    public static float getLeftBearing(EditorFont f, int unit) {
        PlatformFontFamily family = f.getFamily();
        return scaleToEm(family, f, unit, family.getDescent4(unit));
    }

    /**
     * Same scaling, applied to the family's line spacing.
     */
    public static float getTopBearing(EditorFont f, int unit) {
        PlatformFontFamily family = f.getFamily();
        return scaleToEm(family, f, unit, family.getLineSpacing(unit));
    }

    /**
     * Scales what is left of the line spacing after ascent and descent; spacing 2355, ascent 1854
     * and descent 434 give a raw value of 67 before scaling.
     */
    public static float getLineGap(EditorFont f, int unit) {
        PlatformFontFamily family = f.getFamily();
        return scaleToEm(family, f, unit, family.getLineSpacing(unit) - family.getAscent4(unit) - family.getDescent4(unit));
    }

    /**
     * Converts a value in the family's em units to the native font's point size; size 12, em size
     * 2048 and value 1854 give 12 * 1854 / 2048 = 10.86.
     */
    public static float scaleToEm(PlatformFontFamily family, EditorFont f, int unit, int value) {
        return scale(f.getNativeFont().getSize2D(), family.getEmSize(unit), value);
    }

    /**
     * Multiplies before dividing, in float; an em size of zero yields infinity, or NaN for a zero
     * value, instead of an exception.
     */
    public static float scale(float size, float emSize, int value) {
        return size * value / emSize;
    }

    /**
     * True when the family reports availability for argument 2 but not for argument 0.
     */
    public static boolean isSymbolOnly(PlatformFontFamily family) {
        return family.isFontAvailable(2) && !family.isFontAvailable(0);
    }

    /**
     * Passes the unit, the measurer's origin X (or 1 when no measurer is given) and the size to
     * GraphicsHelper.convertDouble, then narrows the result to float.
     */
    public static float scaledRound(float size, int unit, RenderContext2 measurer) {
        double scaled = GraphicsHelper.convertDouble(unit, measurer == null ? 1 : measurer.getOriginX(), size);
        return (float) scaled / 1.0F;
    }

    /**
     * canDisplayUpTo returns -1 when the whole string can be drawn. The three-period form is kept
     * only if it makes the whole string drawable. For example, "Wait…" becomes "Wait..." when only
     * the ellipsis glyph is missing, but stays unchanged when another character is also missing. A
     * null string throws from contains.
     */
    public static String replaceEllipsisIfUnsupported(EditorFont font, String s) {
        if (s.contains("…")) {
            if (font.getNativeFont().canDisplayUpTo(s) != -1) {
                // The ellipsis is not a regex metacharacter, so replaceAll replaces each
                // occurrence literally.
                String line = s.replaceAll("…", "...");
                if (font.getNativeFont().canDisplayUpTo(line) == -1) {
                    s = line;
                }
            }
        }
        return s;
    }

    /**
     * Starts at attempt 0, so the first qualifying candidate is returned.
     */
    public static EditorFont selectFontFor(EditorFont font, String text) {
        return selectFallbackFont(font, text, 0);
    }

    /**
     * attemptNumber passes over that many qualifying candidates, so a caller can retry with the
     * next one; attempt 2 skips two and returns the third. A qualifying candidate at or past the
     * last named index of its script's row is returned whatever the attempt count. Precondition:
     * the registry's font and name arrays have a row for each ScriptRange ordinal.
     */
    public static EditorFont selectFallbackFont(EditorFont font, String text, int attemptNumber) {
        String[] nameGroup = FontRegistry.getNameGroup36();
        ScriptRange[] ascriptRanges = ScriptRange.copyValues();
        String[] excludedFamilies = nameGroup;
        int n = nameGroup.length;

        int counter;
        String fontFamily;
        // Families listed by FontRegistry.getNameGroup36 are returned unchanged, compared
        // case-insensitively, before any glyph check.
        for(counter = 0; counter < n; ++counter) {
            fontFamily = excludedFamilies[counter];
            if (fontFamily.equalsIgnoreCase(font.getFamilyName())) {
                return font;
            }
        }

        // n becomes the index of the first character the unwrapped native font cannot draw, or -1
        // when it can draw everything.
        n = font.unwrap(font).canDisplayUpTo(text);
        if (n == -1) {
            return font;
        } else {
            boolean[] selectScrs = new boolean[ascriptRanges.length];
            ScriptRange[] rangesToReset = ascriptRanges;
            int rangeCount = ascriptRanges.length;

            int j;
            // Indexing by ordinal works because copyValues returns the constants in declaration
            // order, where position equals ordinal.
            for(j = 0; j < rangeCount; ++j) {
                ScriptRange s = rangesToReset[j];
                selectScrs[s.ordinal()] = false;
            }

            // Mark every script whose ranges contain one of the first characters that cannot be displayed
            counter = 0;
            char[] chars = text.toCharArray();
            // Only indices from n up to 99 are scanned; if the first undrawable character sits at
            // index 100 or later, no script is marked and the original font comes back.
            int limit = Math.min(chars.length, 100);

            int speed;
            // Scanning stops once every script is marked. Characters are tested one UTF-16 unit at
            // a time, so each half of a surrogate pair is checked on its own. A space also marks
            // LATIN when LATIN has ranges.
            for(speed = n; speed < limit; ++speed) {
                if (counter >= selectScrs.length) {
                    break;
                }

                ScriptRange[] ranges = ascriptRanges;
                j = ascriptRanges.length;

                for(int r = 0; r < j; ++r) {
                    ScriptRange range = ranges[r];
                    if (!selectScrs[range.ordinal()]) {
                        int[][] nums = FontRegistry.getUnicodeRanges(range);
                        if (nums != null) {
                            for(int k = 0; k < nums.length; ++k) {
                                if (chars[speed] >= nums[k][0] && chars[speed] <= nums[k][1] || chars[speed] == ' ' && range == ScriptRange.LATIN) {
                                    selectScrs[range.ordinal()] = true;
                                    ++counter;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Only this placeholder's family name is used, in the candidate filter below.
            EditorFont fallbackFont = new EditorFont(PlatformFontFamily.getFallbackFamily(), 10.0F);
            speed = 0;
            // speed counts the qualifying candidates passed over so far.
            Font[][] fonts = FontRegistry.getInstance().getFallbackFonts();
            String[][] names = FontRegistry.getInstance().getNames();

            for(int i = 0; i < ascriptRanges.length; ++i) {
                for(j = 0; j < fonts[i].length; ++j) {
                    Font fontInstance = fonts[i][j];
                    // When a script's font row is longer than its name row, every candidate in
                    // that row uses the font's own family name; otherwise the registry name at the
                    // same index is used.
                    fontFamily = fonts[i].length > names[i].length ? fontInstance.getFamily() : names[i][j];
                    // A candidate qualifies when it draws the entire text and its script was
                    // marked above. It is skipped when its font name equals the placeholder's
                    // family name, unless its chosen family name does too.
                    if ((!fallbackFont.getFamilyName().equalsIgnoreCase(fontInstance.getName()) || fallbackFont.getFamilyName().equalsIgnoreCase(fontFamily)) && fontInstance.canDisplayUpTo(text) == -1 && (i < ascriptRanges.length && selectScrs[i] || i >= ascriptRanges.length && counter > 0)) {
                        if (attemptNumber <= speed || j >= names[i].length - 1) {
                            float scale = FontRegistry.getInstance().getScale(ascriptRanges[i]);
                            // The em size is multiplied by the per-script scale; a scale other
                            // than 1 is returned without the size adjustment below.
                            EditorFont result = new EditorFont(fontFamily, font.getEmSize() * scale, font.getStyle(), font.getUnit(), font.getCharSet(), font.isVertical());
                            if (scale != 1.0F) {
                                return result;
                            }

                            // Compares the ascent-plus-descent metrics of both fonts. A smaller
                            // candidate grows by the ratio, capped at 1.1: 12 against 10 gives
                            // 1.2, capped to 1.1, so a 10-point result becomes 11.
                            float oldSpace = getAdvanceWidth(font, font.getStyle()) + getLeftBearing(font, font.getStyle());
                            float newSpace = getAdvanceWidth(result, result.getStyle()) + getLeftBearing(result, result.getStyle());
                            if (newSpace < oldSpace) {
                                float widthScale = Math.min(oldSpace / newSpace, 1.1F);
                                result = new EditorFont(result.getFamily(), result.getEmSize() * widthScale, result.getStyle(), result.getUnit(), result.getCharSet(), result.isVertical());
                            }

                            return result;
                        }

                        ++speed;
                    }
                }
            }

            // No candidate qualified, so the caller keeps the original font.
            return font;
        }
    }

    // Moves the characters into the private use area for the listed font families
    public static String shiftToPrivateUse(String fontFamily, String text) {
        // Compares case-insensitively against FontRegistry.getDefaultNames; other families get the
        // text back unchanged.
        String[] defaultNames = FontRegistry.getDefaultNames();
        int count = defaultNames.length;

        for(int index = 0; index < count; ++index) {
            String fallbackName = defaultNames[index];
            if (fallbackName.equalsIgnoreCase(fontFamily)) {
                char[] charArray = text.toCharArray();

                for(int i = 0; i < charArray.length; ++i) {
                    // OR-ing sets the top four bits, so 'A' (0x41) becomes 0xF041; characters that
                    // differ only in those bits, such as 0x1041 and 0x0041, map to the same
                    // result.
                    charArray[i] = (char)(charArray[i] | '\uf000');
                }

                return new String(charArray);
            }
        }

        return text;
    }

    /**
     * Checks the same name list as shiftToPrivateUse, so true here means that method remaps the
     * text; a null name returns false.
     */
    public static boolean isSymbolFamily(String fontName) {
        if (fontName != null) {
            String[] defaultNames = FontRegistry.getDefaultNames();
            int count = defaultNames.length;

            for(int index = 0; index < count; ++index) {
                String name = defaultNames[index];
                if (name.equalsIgnoreCase(fontName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Any exception while building the family, including one raised through the provider, yields
     * PlatformFontFamily's fallback family, so callers get a family instead of an exception.
     */
    public static PlatformFontFamily loadFont(String familyName) {
        PlatformFontFamily fontFamily;
        try {
            fontFamily = new PlatformFontFamily(familyName, fontProvider);
            return fontFamily;
        } catch (Exception e) {
            fontFamily = PlatformFontFamily.getFallbackFamily();
        }

        return fontFamily;
    }

    /**
     * Unlike loadFont, this does not pass fontProvider and returns null on failure, so callers
     * must check the result.
     */
    public static PlatformFontFamily tryLoadFont(String familyName) {
        try {
            PlatformFontFamily fontFamily = new PlatformFontFamily(familyName);
            return fontFamily;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false at the first code point that Font.textRequiresLayout reports as needing
     * complex layout; empty text returns true. The loop steps by char, so for a surrogate pair the
     * full code point is checked first and then the low surrogate alone.
     */
    public static boolean hasOnlyBasicChars(EditorFont font, String text) {
        for(int i = 0; i < text.length(); ++i) {
            int codePoint = text.codePointAt(i);
            char[] chars = Character.toChars(codePoint);
            if (Font.textRequiresLayout(chars, 0, chars.length)) {
                return false;
            }
        }

        return true;
    }
}
