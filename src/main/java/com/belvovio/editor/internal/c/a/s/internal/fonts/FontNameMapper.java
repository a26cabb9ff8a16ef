/*
 * Maps legacy or regional font names to the family name used in their place, using a fixed table
 * filled once in the static initializer.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;

import java.util.Map;
import java.util.TreeMap;

public class FontNameMapper {
    /**
     * Ordered and matched by the comparer from StringComparer2.createCulture rather than by
     * natural String order, so whether a key matches depends on that comparer.
     */
    private static Map<String, String> ALIASES = new TreeMap<String, String>(
            StringComparer2.createCulture());

    static {
        ALIASES.put("Arabic Transparent", "Arial");
        ALIASES.put("Arabic Transparent Bold", "Arial Bold");
        ALIASES.put("Arial Baltic", "Arial");
        ALIASES.put("Arial CE", "Arial");
        ALIASES.put("Arial Cyr", "Arial");
        ALIASES.put("Arial Greek1", "Arial");
        ALIASES.put("Arial TUR", "Arial");
        ALIASES.put("Courier New Baltic", "Courier New");
        ALIASES.put("Courier New CE", "Courier New");
        ALIASES.put("Courier New Cyr", "Courier New");
        ALIASES.put("Courier New Greek", "Courier New");
        ALIASES.put("Courier New TUR", "Courier New");
        ALIASES.put("Courier", "Courier New");
        ALIASES.put("David Transparent", "David");
        ALIASES.put("FangSong_GB2312", "FangSong");
        ALIASES.put("Fixed Miriam Transparent", "Miriam Fixed");
        // Helv maps to MS Sans Serif, which has its own entry further down, but getAlias does not
        // follow that second step.
        ALIASES.put("Helv", "MS Sans Serif");
        ALIASES.put("Helvetica", "Arial");
        ALIASES.put("KaiTi_GB2312", "KaiTi");
        ALIASES.put("Miriam Transparent", "Miriam");
        ALIASES.put("MS Shell Dlg", "Microsoft Sans Serif");
        ALIASES.put("MS Shell Dlg 2", "Tahoma");
        ALIASES.put("Rod Transparent", "Rod");
        ALIASES.put("Tahoma Armenian", "Tahoma");
        ALIASES.put("Times", "Times New Roman");
        ALIASES.put("Times New Roman Baltic", "Times New Roman");
        ALIASES.put("Times New Roman CE", "Times New Roman");
        ALIASES.put("Times New Roman Cyr", "Times New Roman");
        ALIASES.put("Times New Roman Greek", "Times New Roman");
        ALIASES.put("Times New Roman TUR", "Times New Roman");
        ALIASES.put("Tms Rmn", "MS Serif");
        ALIASES.put("MS Sans Serif", "Microsoft Sans Serif");
    }

    /**
     * Performs a single lookup: Helv yields MS Sans Serif, not Microsoft Sans Serif. A name with
     * no entry is returned exactly as given.
     */
    public static String getAlias(String name) {
        String value = ALIASES.get(name);

        return value == null ? name : value;
    }
}
