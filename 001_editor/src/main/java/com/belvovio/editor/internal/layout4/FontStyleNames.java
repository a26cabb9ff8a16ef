package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.HashMap;

/**
 * Maps font style names in several languages to codes. The English entries show 0 = regular, 1 =
 * bold, 2 = italic, 3 = bold italic.
 */
final class FontStyleNames {
    /**
     * Maps font style names to their FontStyle enumeration value representations.
     */
    private static HashMap<String, Integer> styleCodes = new HashMap<String, Integer>();

    static {
        // No name appears in two languages, so the order of these calls does not change any
        // mapping.
        addEnglishStyleNames();
        addFinnishStyleNames();
        addDutchStyleNames();
    }

    /// <summary>
    /// Gets a FontStyle enumeration value corresponding with the provided font style
    /// name.
    /// </summary>
    /// <param name="fontStyleName">Name of the font style.</param>
    /// <param name="context">Current execution context. Used for error handling.</param>
    /// <returns>A value of the FontStyle enumeration type corresponding with the
    /// specified font style name, or 0 if the name is unknown.</returns>
    static int getFontStyleCode(String fontStyleName, RtfImportContext context) {
        RefInt style = new RefInt(0);
        // This is an exact HashMap key match, so case and spacing must fit; "Bold" is not found.
        // Both "bold italic" and "bolditalic" are registered for that reason.
        boolean result = MapUtil.tryGetValue(styleCodes, fontStyleName, style);

        int re = style.get();
        if (!result) {
            context.warn(
                    65536,
                    StringFormatter.format("Invalid embedded font style name: {0}.", fontStyleName));

            // An unknown name is warned about and then mapped to 0, the same code as regular, so
            // callers cannot tell the two apart.
            re = 0;
        }

        return re;
    }

    /**
     * Adds a set of Finnish font style names.
     */
    private static void addFinnishStyleNames() {
        // Finnish font style names
        MapUtil.add(styleCodes, "normaali", 0);
        MapUtil.add(styleCodes, "säännöllinen", 0);
        MapUtil.add(styleCodes, "lihavoitu", 1);
        MapUtil.add(styleCodes, "kursivoitu", 2);
        MapUtil.add(styleCodes, "lihavoitukursivoitu", 3);
        MapUtil.add(styleCodes, "lihavoitu kursivoitu", 3);
    }

    /**
     * Adds a set of Dutch font style names.
     */
    private static void addDutchStyleNames() {
        // Dutch font style names
        MapUtil.add(styleCodes, "standaard", 0);
        MapUtil.add(styleCodes, "gedurfd", 1);
        MapUtil.add(styleCodes, "italiek", 2);
        MapUtil.add(styleCodes, "gedurfd italiek", 3);
    }

    /**
     * Adds a set of English font style names.
     */
    private static void addEnglishStyleNames() {
        // English font style names
        MapUtil.add(styleCodes, "normal", 0);
        MapUtil.add(styleCodes, "regular", 0);
        MapUtil.add(styleCodes, "bold", 1);
        MapUtil.add(styleCodes, "italic", 2);
        MapUtil.add(styleCodes, "bolditalic", 3);
        MapUtil.add(styleCodes, "bold italic", 3);
    }
}
