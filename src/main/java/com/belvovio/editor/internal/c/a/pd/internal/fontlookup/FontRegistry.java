package com.belvovio.editor.internal.c.a.pd.internal.fontlookup;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FontRegistry {
    /**
     * Filled once when the class loads; a later font with the same name replaces the earlier one.
     */
    private static final Map<String, FontFamily> families = new HashMap<String, FontFamily>();

    static {
        for (FontFamily descriptor : new SystemFontCollection().getFontEntries()) {
            families.put(descriptor.getName(), descriptor);
        }
    }

    public static boolean isInstalled(String familyName) {
        return ConversionUtils2.isNonEmpty(familyName) && families.containsKey(familyName);
    }

    public static FontFamily find(String familyName) {
        // Exact, case-sensitive match on the name; null yields null.
        return familyName == null || !families.containsKey(familyName) ? null : families.get(familyName);
    }

    /**
     * Follows HashMap iteration order, so which family is returned is not defined.
     */
    public static FontFamily first() {
        Iterator iterator = families.values().iterator();
        if (iterator.hasNext()) {
            return (FontFamily) iterator.next();
        }
        return null;
    }
}
