package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styles;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;

import java.util.HashMap;
import java.util.Locale;

/**
 * Turns font subfamily names and PostScript name suffixes ("Bold", "Italic", "BoldItalic"...)
 * into FontStyle2 flags.
 */
public final class StyleFlagMap {
    private static final HashMap<String, Integer> FLAG_MAP = new HashMap<String, Integer>();

    static {
        FLAG_MAP.put("Regular", FontStyle2.Regular);
        FLAG_MAP.put("Normal", FontStyle2.Regular);
        FLAG_MAP.put("Bold", FontStyle2.Bold);
        FLAG_MAP.put("Italic", FontStyle2.Italic);
        FLAG_MAP.put("Oblique", FontStyle2.Italic);
        FLAG_MAP.put("Bold Italic", FontStyle2.Bold | FontStyle2.Italic);
        FLAG_MAP.put("Bold Oblique", FontStyle2.Bold | FontStyle2.Italic);
        FLAG_MAP.put("BoldItalic", FontStyle2.Bold | FontStyle2.Italic);
    }

    private StyleFlagMap() {
    }

    /**
     * The style flags of the common subfamily names, by exact name.
     */
    public static HashMap<String, Integer> getFlagMap() {
        return FLAG_MAP;
    }

    /**
     * The flag of one style word, ignoring case: bold gives Bold, italic or oblique gives Italic,
     * any other word gives Regular (0).
     */
    public static int lookupFlag(String word) {
        if (word == null) {
            return FontStyle2.Regular;
        }
        String key = word.toLowerCase(Locale.ROOT);
        if (key.equals("bold")) {
            return FontStyle2.Bold;
        }
        if (key.equals("italic") || key.equals("oblique")) {
            return FontStyle2.Italic;
        }
        return FontStyle2.Regular;
    }

    /**
     * The flags of a style suffix that may join several words, e.g. "BoldItalic" gives
     * Bold | Italic; a suffix without bold, italic or oblique gives Regular (0).
     */
    public static int parseStyleFlag(String suffix) {
        int flags = FontStyle2.Regular;
        if (suffix != null) {
            String value = suffix.toLowerCase(Locale.ROOT);
            if (value.contains("bold")) {
                flags |= FontStyle2.Bold;
            }
            if (value.contains("italic") || value.contains("oblique")) {
                flags |= FontStyle2.Italic;
            }
        }
        return flags;
    }
}
