package com.belvovio.editor.internal.c.a.pd.internal.fontlookup;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FontRegistry {
    /**
     * Filled once when the class loads; a later font with the same name replaces the earlier one.
     */
    private static final Map<String, FontDescriptor> families = new HashMap<String, FontDescriptor>();

    static {
        for (FontDescriptor descriptor : new SystemFontCollection().getFonts()) {
            families.put(descriptor.getName(), descriptor);
        }
    }

    public static boolean isInstalled(String familyName) {
        return ConversionUtils2.isValidName(familyName) && families.containsKey(familyName);
    }

    public static FontDescriptor find(String familyName) {
        // Exact, case-sensitive match on the name; null yields null.
        return familyName == null || !families.containsKey(familyName) ? null : families.get(familyName);
    }

    /**
     * Follows HashMap iteration order, so which family is returned is not defined.
     */
    public static FontDescriptor first() {
        Iterator iterator = families.values().iterator();
        if (iterator.hasNext()) {
            return (FontDescriptor) iterator.next();
        }
        return null;
    }
}
