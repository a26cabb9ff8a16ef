/*
 * Reads two font names from table entries 221 and 212, treating the keyword none as absent. When
 * both names are absent, one shared empty instance is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.text.GlyphTable;

public class FontNames {
    private static FontNames EMPTY = new FontNames((String) null, (String) null);
    private String primary;
    private String secondary;

    private FontNames(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public static FontNames fromDictionary(GlyphTable table) {
        // getCss is called directly on each entry, so the table must hold both entries.
        String name0 = table.get(221).getCss();
        if (StringUtil.equals("none", name0)) {
            name0 = null;
        }

        String name1 = table.get(212).getCss();
        if (StringUtil.equals("none", name1)) {
            name1 = null;
        }

        // When both names are none, every caller gets the same EMPTY instance, whose getters
        // return null.
        return name0 == null && name1 == null ? EMPTY : new FontNames(name0, name1);
    }

    public String getPrimary() {
        return this.primary;
    }

    public String getSecondary() {
        return this.secondary;
    }
}
