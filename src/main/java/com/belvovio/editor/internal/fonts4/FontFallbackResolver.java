/*
 * Replaces a font family name with a substitute from a fixed table, or returns it unchanged when
 * the table has no entry for it. The table is built once when the class loads and is only read
 * after that.
 */
package com.belvovio.editor.internal.fonts4;

import com.belvovio.editor.internal.globalization.StringComparerBase;

import java.util.Map;
import java.util.TreeMap;

public class FontFallbackResolver {
    /**
     * A TreeMap ordered and matched by the comparer from StringComparerBase, so lookups follow
     * that comparer rather than String.equals.
     */
    private static Map<String, String> substitutions;

    public static String substitute(String name) {
        // One lookup only, never chained: Helv becomes MS Sans Serif, not Microsoft Sans Serif,
        // even though MS Sans Serif has its own entry.
        String substituted = substitutions.get(name);
        return substituted == null ? name : substituted;
    }

    static {
        substitutions = new TreeMap<>(StringComparerBase.createCultureIgnoreCase());
        substitutions.put("Arabic Transparent", "Arial");
        substitutions.put("Arabic Transparent Bold", "Arial Bold");
        substitutions.put("Arial Baltic", "Arial");
        substitutions.put("Arial CE", "Arial");
        substitutions.put("Arial Cyr", "Arial");
        substitutions.put("Arial Greek1", "Arial");
        substitutions.put("Arial TUR", "Arial");
        substitutions.put("Courier New Baltic", "Courier New");
        substitutions.put("Courier New CE", "Courier New");
        substitutions.put("Courier New Cyr", "Courier New");
        substitutions.put("Courier New Greek", "Courier New");
        substitutions.put("Courier New TUR", "Courier New");
        // Plain Courier maps here too, so it resolves to the same family as the Courier New
        // variants above.
        substitutions.put("Courier", "Courier New");
        substitutions.put("David Transparent", "David");
        substitutions.put("FangSong_GB2312", "FangSong");
        substitutions.put("Fixed Miriam Transparent", "Miriam Fixed");
        substitutions.put("Helv", "MS Sans Serif");
        substitutions.put("Helvetica", "Arial");
        substitutions.put("KaiTi_GB2312", "KaiTi");
        substitutions.put("Miriam Transparent", "Miriam");
        substitutions.put("MS Shell Dlg", "Microsoft Sans Serif");
        substitutions.put("MS Shell Dlg 2", "Tahoma");
        substitutions.put("Rod Transparent", "Rod");
        substitutions.put("Tahoma Armenian", "Tahoma");
        substitutions.put("Times", "Times New Roman");
        substitutions.put("Times New Roman Baltic", "Times New Roman");
        substitutions.put("Times New Roman CE", "Times New Roman");
        substitutions.put("Times New Roman Cyr", "Times New Roman");
        substitutions.put("Times New Roman Greek", "Times New Roman");
        substitutions.put("Times New Roman TUR", "Times New Roman");
        substitutions.put("Tms Rmn", "MS Serif");
        substitutions.put("MS Sans Serif", "Microsoft Sans Serif");
    }
}
