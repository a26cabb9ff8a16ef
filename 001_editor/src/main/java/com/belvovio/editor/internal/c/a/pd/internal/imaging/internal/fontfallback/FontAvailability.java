package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.UnitConverter;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * What a font can show and how it measures: the vertical metrics of a font at its size, whether
 * it can display a text, and which font of the per-script fallback lists stands in when it
 * cannot.
 */
public final class FontAvailability {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    /**
     * Symbol fonts: their characters live in the private use area.
     */
    private static final String[] SYMBOL_FONTS = new String[]{
            "Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol", "Marlett", "MT Extra"};

    /**
     * Fonts that cover all scripts and are therefore never replaced.
     */
    private static final String[] UNICODE_FONTS = new String[]{"Arial Unicode MS"};

    private FontAvailability() {
    }

    private static LineMetrics lineMetrics(FontDescriptor font, int style) {
        Font face = font.getFamily().getFace(style);
        Font measured = face != null ? face.deriveFont(font.getSize()) : font.getNativeFont();
        return measured.getLineMetrics("Xg", CONTEXT);
    }

    /** The ascent of the font's face for the style, at the font size. */
    public static float getAscent(FontDescriptor font, int style) {
        return lineMetrics(font, style).getAscent();
    }

    public static float getDescent(FontDescriptor font, int style) {
        return lineMetrics(font, style).getDescent();
    }

    public static float getLeading(FontDescriptor font, int style) {
        return lineMetrics(font, style).getLeading();
    }

    /** Ascent, descent and leading together: the distance between two baselines. */
    public static float getLineHeight(FontDescriptor font, int style) {
        LineMetrics metrics = lineMetrics(font, style);
        return metrics.getAscent() + metrics.getDescent() + metrics.getLeading();
    }

    /**
     * The font size given in unit, in the page unit of the graphics (unit 1 without one): the
     * height the ascent is measured against.
     */
    public static float getAscent(float size, int unit, GraphicsContext2 gc) {
        return (float) UnitConverter.convertUnits(unit, gc == null ? 1 : gc.getPageUnit(), (double) size);
    }

    public static boolean canDisplay(FontDescriptor font, String text) {
        return font.getNativeFont().canDisplayUpTo(text) == -1;
    }

    /** Whether a family of that name is installed. */
    public static boolean isAvailable(String name) {
        try {
            new FontFamily(name);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The ellipsis becomes three dots only when the font cannot show the text and can show the
     * whole replacement. Otherwise the text comes back unchanged.
     */
    public static String prepareText(FontDescriptor font, String text) {
        if (text.contains("\u2026")) {
            if (font.getNativeFont().canDisplayUpTo(text) != -1) {
                String line = text.replace("\u2026", "...");
                if (font.getNativeFont().canDisplayUpTo(line) == -1) {
                    return line;
                }
            }
        }
        return text;
    }

    /**
     * For a symbol font the characters are moved into the private use area (0xF000 is or-ed in, so
     * 'A' becomes 0xF041), where the symbol fonts keep their glyphs. Other fonts get the text as is.
     */
    public static String filterText(String fontName, String text) {
        for (String name : SYMBOL_FONTS) {
            if (name.equalsIgnoreCase(fontName)) {
                char[] chars = text.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) (chars[i] | '\uf000');
                }
                return new String(chars);
            }
        }
        return text;
    }

    public static FontDescriptor findFontFor(FontDescriptor font, String text) {
        return findFallbackFont(font, text, 0);
    }

    /**
     * The font itself when it is a Unicode font or shows the whole text. Otherwise the first font of
     * the fallback lists that shows the whole text and belongs to a script found among the first
     * 100 characters from the first one the font cannot show; attempt skips that many such
     * candidates (the last named font of a script is taken even if attempts remain). The original
     * font comes back when no candidate fits.
     */
    public static FontDescriptor findFallbackFont(FontDescriptor font, String text, int attempt) {
        for (String name : UNICODE_FONTS) {
            if (name.equalsIgnoreCase(font.getFamilyName())) {
                return font;
            }
        }
        int first = font.getNativeFont().canDisplayUpTo(text);
        if (first == -1) {
            return font;
        }
        UnicodeScript[] scripts = UnicodeScript.values();
        boolean[] selected = new boolean[scripts.length];
        int marked = 0;
        int limit = Math.min(text.length(), 100);
        for (int c = first; c < limit && marked < selected.length; c++) {
            char ch = text.charAt(c);
            for (UnicodeScript script : scripts) {
                if (selected[script.ordinal()]) {
                    continue;
                }
                int[][] ranges = FontFallback.getRanges(script);
                if (ranges == null) {
                    continue;
                }
                for (int[] range : ranges) {
                    if (ch >= range[0] && ch <= range[1] || ch == ' ' && script == UnicodeScript.LATIN) {
                        selected[script.ordinal()] = true;
                        marked++;
                        break;
                    }
                }
            }
        }
        FontFallback fallback = FontFallback.getInstance();
        Font[][] fonts = fallback.getFonts();
        String[][] names = fallback.getFontNames();
        int skipped = 0;
        for (int i = 0; i < fonts.length; i++) {
            boolean scriptMatches = i < scripts.length ? selected[i] : marked > 0;
            if (!scriptMatches) {
                continue;
            }
            for (int j = 0; j < fonts[i].length; j++) {
                Font candidate = fonts[i][j];
                if (candidate == null || candidate.canDisplayUpTo(text) != -1) {
                    continue;
                }
                if (attempt <= skipped || j >= names[i].length - 1) {
                    String family = fonts[i].length > names[i].length ? candidate.getFamily() : names[i][j];
                    float scale = i < scripts.length ? fallback.getScale(scripts[i]) : 1.0F;
                    return new FontDescriptor(family, font.getEmSize() * scale, font.getStyle(), font.getUnit(),
                            font.getGdiCharSet(), font.isGdiVerticalFont());
                }
                skipped++;
            }
        }
        return font;
    }
}
